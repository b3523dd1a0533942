package com.valtarix.mmb;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.pay.PurchaseSystem;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config=new Lwjgl3ApplicationConfiguration();
        config.setTitle(MMB.TITLE);
        config.setWindowedMode(MMB.WIDTH, MMB.HEIGHT);
        new Lwjgl3Application(new MMB(){
            @Override
            public void create() {
                super.create();
                openStore();
            }
        }, config);
    }

    /**
     * Installs the desktop's stand-in store as gdx-pay's manager and restores purchases through
     * IAPMod; the stand-in takes no store key, so its value is empty.
     */
    static void openStore() {
        PurchaseSystem.setManager(new StandInStore());
        IAPMod.initiate(PurchaseSystem.storeName(), "");
    }
}
