/*
 * Tests of the level menu on the headless game that GameTest starts. Each test saves preferences
 * if needed and opens a new Menu. It then finds widgets by their text or by their skin style, taps
 * them through the stage and checks the notices, locks, styles and saved values that result.
 */
package com.valtarix.mmb;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

class MenuTest extends GameTest {

    /**
     * Styles are compared by identity, so this must return the very object from the shared skin
     * that the menu gave its buttons.
     */
    TextButton.TextButtonStyle style(String name) {
        return Splash.skin.get(name, TextButton.TextButtonStyle.class);
    }

    @Test
    void levelsPastTheReachedOneAreLockedInTheFreeEdition() {
        // Level0 holds two stars for the button "1", and MaxLevel 1 opens up to button "2", which
        // has no stars yet; "3" is locked, and button "2" opens levelid 1, one less than its
        // number.
        prefs.putInteger("Level0", 2);
        prefs.putInteger("MaxLevel", 1);
        prefs.flush();
        // A new Menu is opened so the screen shows the values just saved and not those present at
        // start.
        game.setScreen(new Menu());
        // The free edition shows one page of 25 buttons.
        assertNotNull(textButton("25"));
        assertNull(textButton("26"));
        assertEquals(style("2star"), textButton("1").getStyle());
        assertEquals(style("0star"), textButton("2").getStyle());
        assertEquals(style("locked"), textButton("3").getStyle());

        // A locked button shows a notice instead of opening the level, and OK returns to the menu.
        tap(textButton("3"));
        assertTrue(shows("Complete Previous Levels"));
        tap(textButton("OK"));
        assertTrue(shows("Select Level"));
        assertEquals(1, openLevel(2).levelid);
    }

    @Test
    void pagingAndInfiniteModeAreForTheFullVersionOnly() {
        // The first page has no previous arrow.
        assertNull(button("prev"));
        tap(button("next"));
        assertTrue(shows("Full Version Only"));
        tap(textButton("OK"));
        assertNotNull(textButton("1"));

        tap(textButton("Infinite Mode"));
        assertTrue(shows("Full Version Only"));
        assertInstanceOf(Menu.class, game.getScreen());
    }

    @Test
    void settingsOffersThePlanesTheFullVersionAndHelp() {
        tap(button("settings"));
        assertTrue(shows("Settings"));
        assertNotNull(textButton("Buy Full Version"));
        tap(button("player3"));
        assertTrue(shows("Full Version Only"));
        // A refused plane leaves the choice at 0 and saves no Player key.
        assertEquals(0, MMB.player);
        assertFalse(prefs.contains("Player"));

        tap(textButton("OK"));
        tap(button("settings"));
        tap(textButton("Help"));
        assertTrue(shows("* Spikes are dangerous, avoid them!"));
        tap(textButton("Close"));
        assertTrue(shows("Select Level"));
    }

    @Test
    void theVolumeButtonMutesAndSavesTheMusic() {
        // Music starts at volume 1, so the button shows "unmute"; each tap flips the volume, saves
        // it, sets the music and swaps the drawable.
        Button volume = button("unmute");
        tap(volume);
        assertEquals(0, MMB.volume);
        // The default 1 makes this pass only if 0 was really stored.
        assertEquals(0, prefs.getInteger("Volume", 1));
        verify(MMB.bgmusic).setVolume(0);
        assertSame(Splash.skin.getDrawable("mute"), volume.getStyle().up);
        tap(volume);
        assertEquals(1, prefs.getInteger("Volume", 0));
        assertSame(Splash.skin.getDrawable("unmute"), volume.getStyle().up);
    }

    @Test
    void aTapOnTheLevelButtonBesideItsNumberOpensTheLevel() {
        // Level art with a margin under the number, as a row of stars would have.
        Splash.skin.getDrawable("0star").setBottomHeight(20);
        game.setScreen(new Menu());
        TextButton one = textButton("1");
        game.render();
        // Five pixels above the button's bottom, inside the 20-pixel margin; y is flipped because
        // the stage's touch calls take screen coordinates with y growing downward.
        Vector2 at = one.localToStageCoordinates(new Vector2(one.getWidth() / 2, 5));
        MMB.stage.touchDown((int) at.x, MMB.HEIGHT - (int) at.y, 0, 0);
        MMB.stage.touchUp((int) at.x, MMB.HEIGHT - (int) at.y, 0, 0);
        assertEquals(0, ((GameScreen) game.getScreen()).levelid);
    }
}
