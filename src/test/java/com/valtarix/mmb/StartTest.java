/*
 * Checks the start sequence from GameTest: the menu is shown, 26 levels are counted, and the music
 * loops and plays at the saved volume. It restarts with a saved volume of 0, and it checks that
 * dispose frees the music, the stage actors and the loaded assets.
 */
package com.valtarix.mmb;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Music;

class StartTest extends GameTest {

    @Test
    void startLoadsTheAssetsPlaysTheMusicAtTheSavedVolumeAndOpensTheMenu() {
        assertInstanceOf(Menu.class, game.getScreen());
        assertTrue(shows("Select Level"));
        assertEquals(26, LevelFetcher.levelCount());
        // bgmusic is a mock from the mocked Gdx.audio, so its calls can be verified.
        verify(MMB.bgmusic).setLooping(true);
        verify(MMB.bgmusic).setVolume(1);
        verify(MMB.bgmusic).play();

        prefs.putInteger("Volume", 0);
        prefs.flush();
        game.dispose();
        // start(false) keeps the preferences, so the saved volume of 0 is read.
        start(false);
        verify(MMB.bgmusic).setVolume(0);
    }

    @Test
    void quittingDisposesTheMusicTheStageAndTheAssets() {
        Music music = MMB.bgmusic;
        game.dispose();
        verify(music).dispose();
        assertEquals(0, MMB.stage.getActors().size);
        assertEquals(0, Splash.assetLoader.getLoadedAssets());
    }
}
