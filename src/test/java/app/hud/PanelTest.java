/*
 * Checks two HUD panels built on the live game stage. ThinkBubble's pill count and panel
 * visibility follow the arguments of update. GunRoundHud.setShown shows and hides the pause panel.
 */
package app.hud;

import static app.StageInput.actors;
import static app.StageInput.find;
import static app.TestGame.game;
import static app.TestGame.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import org.junit.jupiter.api.Test;

import game.collision.LocalizedText;

class PanelTest {

    @Test
    void theThinkBubbleShowsThePillsStillMissingOnlyWhileActive() throws Exception {
        run(() -> {
            ThinkBubble bubble = new ThinkBubble(game().getStage());
            // The first TypingLabel in stage order is taken as the bubble's counter. Its
            // grandparent is the panel whose visibility is checked.
            TypingLabel pills = (TypingLabel) actors().select(a -> a instanceof TypingLabel).iterator().next();
            Actor panel = pills.getParent().getParent();
            bubble.update(300, 300, true, 4);
            // The count given to update reaches the label as the PILLS variable, as a string.
            assertEquals("4", pills.getVariables().get("PILLS"));
            assertTrue(panel.isVisible());
            // Passing false for the active flag hides the panel, even with pills still missing.
            bubble.update(0, 0, false, 4);
            assertFalse(panel.isVisible());
            // Detaches the panel from the shared stage and gives run its return value.
            return panel.remove();
        });
    }

    @Test
    void setShownShowsAndHidesThePausePanel() throws Exception {
        run(() -> {
            GunRoundHud hud = new GunRoundHud(game(), 3, 10, 3, 5);
            hud.setShown(true);
            // Looks the title up by its localized text, so it works in any default locale.
            Actor title = find(LocalizedText.pauseText());
            assertTrue(title.getParent().isVisible());
            // While the pause panel is up, no loading text is shown.
            assertNull(find(LocalizedText.loadingText()));
            hud.setShown(false);
            assertFalse(title.getParent().isVisible());
            hud.dispose();
            return null;
        });
    }
}
