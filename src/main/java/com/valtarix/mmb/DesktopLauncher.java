package com.valtarix.mmb;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config=new Lwjgl3ApplicationConfiguration();
        config.setTitle(MMB.TITLE);
        config.setWindowedMode(MMB.WIDTH, MMB.HEIGHT);
        new Lwjgl3Application(new MMB(), config);
    }
}
