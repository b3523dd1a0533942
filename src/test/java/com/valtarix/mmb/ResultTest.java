/*
 * Opens Dashboard directly with a level id, a success flag and a parameter (stars or a failure
 * code). It checks the label chosen for each star count and the best stars and reached level saved
 * in preferences. It also checks where the next, replay and list buttons lead.
 */
package com.valtarix.mmb;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The result screen as GameScreen opens it at the end of a level. */
class ResultTest extends GameTest {

    @Test
    void aWinShowsTheStarsAndSavesTheBestAndTheNextLevel() {
        // Two stars on levelid 0 show "Great", save Level0 2 and MaxLevel 1, and draw one full and
        // one blank star.
        game.setScreen(new Dashboard(0, true, 2, null));
        game.render();
        assertTrue(shows("Great"));
        assertEquals(2, prefs.getInteger("Level0", 0));
        assertEquals(1, prefs.getInteger("MaxLevel", 0));
        assertNotNull(button("starfull"));
        assertNotNull(button("starblank"));
        assertNotNull(button("replay"));

        // A worse win keeps the best stars, and the reached level stays.
        game.setScreen(new Dashboard(0, true, 1, null));
        assertTrue(shows("Good"));
        assertEquals(2, prefs.getInteger("Level0", 0));
        assertEquals(1, prefs.getInteger("MaxLevel", 0));

        // Next opens the following level, levelid 1.
        tap(button("next"));
        assertEquals(1, ((GameScreen) game.getScreen()).levelid);
    }

    @Test
    void replayAndLevelListLeaveTheResult() {
        // A failed result offers no next button; replay reopens the same levelid 3.
        game.setScreen(new Dashboard(3, false, GameScreen.NOKEY, null));
        assertNull(button("next"));
        tap(button("replay"));
        assertEquals(3, ((GameScreen) game.getScreen()).levelid);
        game.setScreen(new Dashboard(3, true, 3, null));
        assertTrue(shows("Superb"));
        tap(button("list"));
        assertInstanceOf(Menu.class, game.getScreen());
    }

    @Test
    void theFreeEditionEndsAfterLevel25() {
        // Winning levelid 24 raises MaxLevel to 25, but next then leads to GameOver, since the
        // free edition has no more levels; one frame is rendered to draw it.
        prefs.putInteger("MaxLevel", 24);
        prefs.flush();
        game.setScreen(new Dashboard(24, true, 3, null));
        assertEquals(25, prefs.getInteger("MaxLevel", 0));
        tap(button("next"));
        assertInstanceOf(GameOver.class, game.getScreen());
        game.render();
    }
}
