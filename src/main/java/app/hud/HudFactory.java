package app.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import app.screen.LevelScreen;
import app.screen.LevelSelectScreen;
import app.screen.StageScreen;
import game.collision.GameContext;
import game.collision.Progress;
import k0.e_2;
import widget.WidgetFactory;

/**
 * GunRoundHud's buttons. The pause, close and resume buttons do nothing of their own: LevelScreen
 * and GunRoundHud give them their listeners.
 */
public class HudFactory {

    /** The side of a panel's buttons. */
    private static final float PANEL_BUTTON = 160f;

    /** The pause button. */
    public static e_2 footerLabel(TextureAtlas atlas, float width) {
        return WidgetFactory.button(atlas, "btn_pause", Math.min(width * .06f, 128f));
    }

    /** A panel's close button. */
    public static e_2 touchLabel(TextureAtlas atlas, float width) {
        return WidgetFactory.button(atlas, "btn_close", Math.min(width * .05f, 96f));
    }

    /** The resume button. */
    public static e_2 confirmLabel(GameContext game, TextureAtlas atlas, int level) {
        return WidgetFactory.button(atlas, "btn_resume", PANEL_BUTTON);
    }

    /** Back to the main menu. */
    public static e_2 cornerIcon(final GameContext game, TextureAtlas atlas) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_home", PANEL_BUTTON), game,
                () -> new StageScreen(game));
    }

    /** Plays the level again. */
    public static e_2 ammoIcon(final GameContext game, TextureAtlas atlas, final int level) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_retry", PANEL_BUTTON), game,
                () -> new LevelScreen(game, level));
    }

    /** The level list at the highest level reached. */
    public static e_2 timerIcon(final GameContext game, TextureAtlas atlas, final boolean playMusic) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_levels", PANEL_BUTTON), game,
                () -> new LevelSelectScreen(game, Progress.instance.getMaxLevel(), playMusic));
    }
}
