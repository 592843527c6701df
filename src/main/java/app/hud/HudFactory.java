package app.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.screen.LevelScreen;
import app.screen.LevelSelectScreen;
import app.screen.StageScreen;
import game.collision.GameContext;
import game.collision.Progress;
import widget.WidgetFactory;

/**
 * GunRoundHud's buttons. The pause, close and resume buttons do nothing of their own: LevelScreen
 * and GunRoundHud give them their listeners.
 */
public class HudFactory {

    /** The side of a panel's buttons. */
    private static final float PANEL_BUTTON = 160f;

    /** The pause button. */
    public static ImageButton pauseButton(TextureAtlas atlas, float width) {
        return WidgetFactory.button(atlas, "btn_pause", Math.min(width * .06f, 128f));
    }

    /** A panel's close button. */
    public static ImageButton closeButton(TextureAtlas atlas, float width) {
        return WidgetFactory.button(atlas, "btn_close", Math.min(width * .05f, 96f));
    }

    /** The resume button. */
    public static ImageButton resumeButton(GameContext game, TextureAtlas atlas, int level) {
        return WidgetFactory.button(atlas, "btn_resume", PANEL_BUTTON);
    }

    /** Back to the main menu. */
    public static ImageButton homeButton(final GameContext game, TextureAtlas atlas) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_home", PANEL_BUTTON), game,
                () -> new StageScreen(game));
    }

    /** Plays the level again. */
    public static ImageButton retryButton(final GameContext game, TextureAtlas atlas, final int level) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_retry", PANEL_BUTTON), game,
                () -> new LevelScreen(game, level));
    }

    /** The level list at the highest level reached. */
    public static ImageButton levelsButton(final GameContext game, TextureAtlas atlas, final boolean playMusic) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_levels", PANEL_BUTTON), game,
                () -> new LevelSelectScreen(game, Progress.instance.getMaxLevel(), playMusic));
    }
}
