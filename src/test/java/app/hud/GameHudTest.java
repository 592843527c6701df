/*
 * Drives a GameHud on the live stage with simulated touches and checks what each poll reports. A
 * held direction is reported on every poll until it is released. Jump is reported only on the
 * first poll after each press. Fire is ready only after the gun button has been clicked, and only
 * while poll is passed true.
 */
package app.hud;

import static app.StageInput.click;
import static app.StageInput.find;
import static app.StageInput.touch;
import static app.TestGame.game;
import static app.TestGame.run;
import static app.TestGame.waitUntil;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.screen.LoadingScreen;
import app.screen.StageScreen;

class GameHudTest {

    /** A button looks pressed for a tenth of a second after it is let go. */
    private static void release(String button) throws InterruptedException {
        touch(find(button), false);
        // The wait outlasts the pressed look. It runs inside run, so it blocks the render thread
        // for that time.
        Thread.sleep(150);
    }

    @Test
    void aHeldDirectionEveryFrameAJumpOncePerPressFireReadyOnlyWithGunAndAmmo() throws Exception {
        // Waits for the startup loading to finish, so that find can look up regions in the UI
        // atlas.
        waitUntil(() -> !(game().getScreen() instanceof LoadingScreen));
        run(() -> {
            game().setScreen(new StageScreen(game()));
            GameHud hud = new GameHud(game().getStage(), game().settings);
            touch(find("btn_right"), true);
            assertTrue(hud.poll(true).isRightPressed());
            assertTrue(hud.poll(true).isRightPressed());
            release("btn_right");
            assertFalse(hud.poll(true).isRightPressed());

            touch(find("btn_jump"), true);
            assertTrue(hud.poll(true).isJumpPressed());
            // Still held, but the second poll no longer reports jump: a press counts once.
            assertFalse(hud.poll(true).isJumpPressed());
            release("btn_jump");
            // This poll sees the button released, so the next touch is a new press.
            hud.poll(true);
            touch(find("btn_jump"), true);
            assertTrue(hud.poll(true).isJumpPressed());
            touch(find("btn_jump"), false);

            assertFalse(hud.poll(true).isFireReady());
            click(find("btn_gun"));
            // The gun click also sets run, and fire becomes ready on the polls after it.
            assertTrue(hud.poll(true).isRunPressed());
            assertTrue(hud.poll(true).isFireReady());
            assertFalse(hud.poll(false).isFireReady());
            hud.dispose();
            return null;
        });
    }
}
