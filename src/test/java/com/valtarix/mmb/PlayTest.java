/*
 * Plays levels through the whole loop. Each test opens a level from the menu and drags a pillar to
 * reshape the bridge. It then taps the plane and renders until the result screen. Finally it
 * checks the outcome code, the labels and buttons shown, and the sounds played.
 */
package com.valtarix.mmb;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;

class PlayTest extends GameTest {

    @Test
    void dragPillarThenFlyAcrossWinsTheLevel() {
        // MaxLevel 1 opens button "2", levelid 1, which has three stars and a hint.
        prefs.putInteger("MaxLevel", 1);
        prefs.flush();
        game.setScreen(new Menu());
        GameScreen level = openLevel(2);
        assertEquals(1, level.levelid);
        assertEquals(3, level.stars.size);
        assertTrue(shows("Drag a pillar to bend the bridge through the key and the stars."));
        Piller piller = find(Piller.class, p -> true);
        // Copied, so the later value is compared with this one whatever the path does with its
        // array.
        Vector2 before = new Vector2(level.path.cached[128]);

        // This drag bends the bridge through the key and all three stars, so the win below counts
        // three.
        drag(piller, 87, 191);

        assertEquals(new Vector2(398, 507), level.path.controlPoints.get(piller.id));
        assertNotEquals(before, level.path.cached[128]);
        tap(level.hero);
        assertTrue(level.hero.isMoving());
        assertFalse(shows("Drag a pillar to bend the bridge through the key and the stars."));
        playUntilLeaving(level);
        // On a win the result's parameter is the number of stars collected.
        assertTrue(level.keytaken);
        assertEquals(0, level.stars.size);
        Dashboard result = (Dashboard) game.getScreen();
        assertTrue(result.success);
        assertEquals(3, result.parameter);
        // The sounds are mocks made by the mocked Gdx.audio, so their play calls can be verified.
        verify(Splash.assetLoader.get("key.mp3", Sound.class)).play();
        verify(Splash.assetLoader.get("win.mp3", Sound.class)).play();
    }

    @Test
    void theBridgeInTheWaterDrownsThePlane() {
        GameScreen level = openLevel(1);
        // Pulling the pillar 200 down puts the bridge in the water, which ends as COLLIDED with
        // the "R.I.P." notice.
        drag(find(Piller.class, p -> true), 0, -200);
        Dashboard result = fly(level);
        assertFalse(result.success);
        assertEquals(GameScreen.COLLIDED, result.parameter);
        assertTrue(shows("R.I.P."));
        assertNotNull(button("dead"));
        verify(Splash.assetLoader.get("loss.mp3", Sound.class)).play();
    }

    @Test
    void aSpikeOnTheWayKillsThePlane() {
        // MaxLevel 4 opens button "5", a level with a spike.
        prefs.putInteger("MaxLevel", 4);
        prefs.flush();
        game.setScreen(new Menu());
        GameScreen level = openLevel(5);
        drag(find(Piller.class, p -> true), -20, 289);
        Dashboard result = fly(level);
        assertEquals(GameScreen.COLLIDED, result.parameter);
        // After the crash the plane's circle still overlaps the first spike, since the plane
        // stopped where it hit.
        assertTrue(Intersector.overlaps(level.hero.getCollisionZone(), level.spikes.get(0).getCollisionZone()));
        assertTrue(shows("R.I.P."));
    }

    @Test
    void reachingTheEndWithoutTheKeyLoses() {
        GameScreen level = openLevel(1);
        // Raising the pillar 250 makes the bridge miss the key: reaching the end gives NOKEY, does
        // not advance MaxLevel and offers no next button.
        drag(find(Piller.class, p -> true), 0, 250);
        Dashboard result = fly(level);
        assertFalse(level.keytaken);
        assertFalse(result.success);
        assertEquals(GameScreen.NOKEY, result.parameter);
        assertTrue(shows("Uh Oh!"));
        assertNotNull(button("nokey"));
        assertEquals(0, prefs.getInteger("MaxLevel", 0));
        assertNull(button("next"));
    }

    @Test
    void aKeyTakenBeforeAPauseIsPutBackWhenTheLevelIsRebuilt() {
        GameScreen level = openLevel(1);
        tap(level.hero);
        // At most 1800 frames, a minute of play at 30 frames a second.
        for (int i = 0; i < 1800 && !level.keytaken; i++)
            game.render();
        assertTrue(level.keytaken);
        // After the pause and resume the key is back on the stage, and a later flight that misses
        // it still ends as NOKEY, so the earlier take no longer counts.
        game.pause();
        game.resume();
        assertTrue(level.key.hasParent());
        drag(find(Piller.class, p -> true), 0, 250);
        Dashboard result = fly(level);
        assertFalse(result.success);
        assertEquals(GameScreen.NOKEY, result.parameter);
    }
}
