package com.valtarix.mmb;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * First screen: loads the background, the sounds, the texture atlas and the skin, then opens the
 * level menu. The assets are shared by every screen and disposed in MMB.dispose().
 */
public class Splash extends ScreenAdapter {
    public static AssetManager assetLoader;
    public static Skin skin;
    public static TextureAtlas atlas;

    @Override
    public void show() {
        assetLoader = new AssetManager();
        assetLoader.load("background.png", Texture.class);
        assetLoader.load("key.mp3", Sound.class);
        assetLoader.load("win.mp3", Sound.class);
        assetLoader.load("loss.mp3", Sound.class);
        assetLoader.load("star.mp3", Sound.class);
        // The skin brings its atlas, mmb.atlas beside it, as a dependency.
        assetLoader.load("mmb.json", Skin.class);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (assetLoader.update()) {
            atlas = assetLoader.get("mmb.atlas", TextureAtlas.class);
            skin = assetLoader.get("mmb.json", Skin.class);
            ((Game) Gdx.app.getApplicationListener()).setScreen(new Menu());
        }
    }

    @Override
    public void resize(int width, int height) {
        MMB.VIEWPORT.update(width, height, true);
    }
}
