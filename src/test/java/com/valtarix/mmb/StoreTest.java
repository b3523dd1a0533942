/*
 * Buys the full edition from the settings screen. Before each test, the app logger is replaced
 * with a mock and StandInStore is installed. The tests check the observer's log lines and the
 * MMB.fullVersion flag. They also restart the game with preferences kept, to see what lasts.
 */
package com.valtarix.mmb;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseSystem;

/** The purchase of the full edition, through the stand-in store joined as the desktop start joins it. */
class StoreTest extends GameTest {
    /**
     * Set before the store opens, so the install message is recorded.
     */
    ApplicationLogger log = mock(ApplicationLogger.class);

    @BeforeEach
    void openStore() {
        Gdx.app.setApplicationLogger(log);
        DesktopLauncher.openStore();
    }

    void buyFullVersion() {
        tap(button("settings"));
        tap(textButton("Buy Full Version"));
    }

    @Test
    void buyingFromTheStoreWithoutPayingKeepsTheFreeEdition() {
        // With nothing paid the store cancels the purchase: the game stays free and saves no
        // Edition key.
        verify(log).log("MMB", "PurchaseObserver: handleInstall successful.");
        buyFullVersion();
        verify(log).log("MMB", "PurchaseObserver: Purchase Cancelled.");
        assertFalse(MMB.fullVersion);
        assertFalse(prefs.contains("Edition"));

        // A restart and a new install restore nothing, so the free edition stays.
        game.dispose();
        start(false);
        DesktopLauncher.openStore();
        assertFalse(MMB.fullVersion);
    }

    @Test
    void aPaidPurchaseUnlocksTheFullEdition() {
        ((StandInStore) PurchaseSystem.getManager()).paid(IAPMod.testFullVer);
        // The identifier is paid first, so the store answers the purchase with a transaction.
        buyFullVersion();
        assertTrue(MMB.fullVersion);

        game.dispose();
        start(false);
        // The full edition lasts through a restart that keeps preferences, without reopening the
        // store.
        assertTrue(MMB.fullVersion);
        tap(button("settings"));
        assertNull(textButton("Buy Full Version"));
        // Only the full edition may pick plane 3: it is saved as Player 3, and the next level's
        // plane uses that region.
        tap(button("player3"));
        assertEquals(3, prefs.getInteger("Player", 0));
        tap(textButton("Close"));
        assertSame(Splash.atlas.findRegion("player3"), openLevel(1).hero.texture);
    }

    @Test
    void aRestoredPurchaseOpensThePagesAndInfiniteMode() {
        ((StandInStore) PurchaseSystem.getManager()).paid(IAPMod.testFullVer);
        // The restore reports the paid transaction, which unlocks the edition without a purchase.
        PurchaseSystem.purchaseRestore();
        assertTrue(MMB.fullVersion);
        game.setScreen(new Menu());
        assertNotNull(textButton("3"));

        tap(button("next"));
        // In the full edition page two holds level 26 and is the last page.
        assertNotNull(textButton("26"));
        assertNull(button("next"));
        tap(button("prev"));
        assertNotNull(textButton("1"));

        tap(textButton("Infinite Mode"));
        GameScreen infinite = (GameScreen) game.getScreen();
        // Infinite mode has levelid -1; replay keeps the same level data, and next makes different
        // data.
        assertEquals(-1, infinite.levelid);
        fly(infinite);
        tap(button("replay"));
        GameScreen replay = (GameScreen) game.getScreen();
        assertEquals(infinite.jsonString, replay.jsonString);
        fly(replay);
        tap(button("next"));
        assertNotEquals(infinite.jsonString, ((GameScreen) game.getScreen()).jsonString);
    }
}
