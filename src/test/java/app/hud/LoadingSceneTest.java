/*
 * Checks LoadingScene's row of pills on its own 1920×1080 stage. It collects the first ten
 * MoveArea actors the scene added, steps the scene at several progress values, and compares each
 * pill's active flag with the rounding rule. It then checks that full progress, or dispose, leaves
 * the stage empty.
 */
package app.hud;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import app.TestGame;
import assets.AudioEngine;
import game.hero.MoveArea;

class LoadingSceneTest {

    /** Pill i is lit once round(progress * 10) reaches i; at full progress the scene leaves the stage. */
    @Test
    void pillsLightWithProgressAndAllLeaveAtTheEnd() throws Exception {
        TestGame.run(() -> {
            AudioEngine.instance.loadLogo();
            // Blocks until the logo assets queued by loadLogo are loaded, before the scene is
            // built from them.
            AudioEngine.instance.finishLoading();
            Stage stage = new Stage(new FitViewport(1920, 1080));
            LoadingScene scene = new LoadingScene(stage);
            Array<MoveArea> pills = new Array<>();
            for (Actor actor : stage.getActors()) {
                // Only the first ten MoveAreas, in stage order, are treated as the pills.
                if (actor instanceof MoveArea && pills.size < 10) {
                    pills.add((MoveArea) actor);
                }
            }
            for (float progress : new float[] {0f, 0.14f, 0.36f, 0.5f, 0.96f}) {
                scene.update(0.016f, progress);
                for (int i = 0; i < 10; i++) {
                    // At 0.36, round(3.6) is 4, so pills 0 to 4 must be lit and 5 to 9 dark. At
                    // 0.14 only pills 0 and 1 are lit. Pill 0 is expected lit even at progress 0.
                    assertEquals(i == 0 || Math.round(progress * 10) >= i, pills.get(i).isActive(), progress + " " + i);
                }
            }
            scene.update(0.016f, 1f);
            assertEquals(0, stage.getActors().size);
            // Disposed halfway, the scene takes its pills off the stage too.
            scene = new LoadingScene(stage);
            scene.update(0.016f, 0.5f);
            // Dispose is called at half progress, while the pills are still on the stage.
            scene.dispose();
            assertEquals(0, stage.getActors().size);
            stage.dispose();
            return null;
        });
    }
}
