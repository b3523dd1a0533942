/*
 * Sets the game up at startup. It applies the shared 960x720 fill viewport, builds the one Stage
 * that the screens reuse, reads the saved preferences, starts looping background music and hands
 * control to the Splash screen. The static fields are read and written directly by other screens.
 * dispose frees the music, the stage and the assets held statically by Splash, then exits the
 * application.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class MMB extends Game {
    public static final String TITLE = "Move My Bridge",fullVerStrg="mflromuvsnblei";
    public static final int WIDTH = 960;
    public static final int HEIGHT = 720;
    /**
     * Menu's resize and Path's shape renderer also use this viewport, so their layouts are in
     * 960x720 world units whatever the window size.
     */
    public static final Viewport VIEWPORT = new FillViewport(WIDTH,HEIGHT, new OrthographicCamera());
    public static Music bgmusic;
    public static Preferences prefs;
    public static Stage stage;
    public static int volume,player;
    public static boolean fullVersion=false;

    @Override
    public void create() {
        VIEWPORT.apply();
        stage = new Stage(VIEWPORT);
        prefs = Gdx.app.getPreferences("com.valtarix.mmbuni.prefs");
        bgmusic=Gdx.audio.newMusic(Gdx.files.internal("bg.mp3"));
        // Volume is stored as 0 or 1 and passed straight to setVolume, so it works as mute or
        // unmute; the menu flips it with 1-volume.
        volume=prefs.getInteger("Volume",1);
        player=prefs.getInteger("Player",0);
        // The flag is set only when the saved Edition string contains fullVerStrg; the default
        // "FREE" leaves it false.
        fullVersion=(prefs.getString("Edition","FREE").contains(fullVerStrg));
        bgmusic.setLooping(true);
        bgmusic.setVolume(volume);
        bgmusic.play();
        setScreen(new Splash());
    }

    @Override
    public void dispose () {
        super.dispose();
        bgmusic.dispose();
        stage.dispose();
        Splash.assetLoader.dispose();
        Splash.skin.dispose();
        Splash.atlas.dispose();
        Gdx.app.exit();
    }

}
