/*
 * Desktop entry point: opens a 1280×720 LWJGL3 window titled with LocalizedText.cityTitle() and
 * runs GameContext in it.
 */
package app.launch;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import game.collision.GameContext;
import game.collision.LocalizedText;

public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(1280, 720);
        config.setTitle(LocalizedText.cityTitle());
        new Lwjgl3Application(new GameContext(), config);
    }
}
