/*
 * Builds the end-of-level image buttons. Each one is sized from the game width by size and passed,
 * with the game and a lambda that constructs the target screen, to WidgetFactory.opens. The back
 * button's lambda builds a LevelSelectScreen. Replay, next and last all go through levelButton and
 * differ only in the atlas region and the level number given to LevelScreen.
 */
package app.hud;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.screen.LevelScreen;
import app.screen.LevelSelectScreen;
import game.collision.GameContext;
import widget.WidgetFactory;

/**
 * LevelScene's buttons.
 */
public class ButtonFactory {

    /**
     * The side is 8% of the game width, capped at 160: at GameContext's width of 1920 it is 153.6,
     * and the cap applies from a width of 2000 up.
     */
    private static float size(GameContext game) {
        return Math.min(game.width * .08f, 160f);
    }

    /** Back to the level list. */
    public static ImageButton createBackButton(final GameContext game, TextureAtlas atlas) {
        return WidgetFactory.opens(WidgetFactory.button(atlas, "btn_levels", size(game)), game,
                () -> new LevelSelectScreen(game));
    }

    public static ImageButton createReplayButton(GameContext game, TextureAtlas atlas, int level) {
        return levelButton(game, atlas, "btn_retry", level);
    }

    public static ImageButton createNextLevelButton(GameContext game, TextureAtlas atlas, int next) {
        return levelButton(game, atlas, "btn_next", next);
    }

    /** Takes the next button's place on the last level, whose number it is handed. */
    public static ImageButton createLastLevelButton(GameContext game, TextureAtlas atlas, int level) {
        return levelButton(game, atlas, "btn_last", level);
    }

    private static ImageButton levelButton(final GameContext game, TextureAtlas atlas, String region,
            final int level) {
        // The screen is built inside the lambda, not here, so when it is constructed is up to
        // WidgetFactory.opens; the final level is captured by the lambda.
        return WidgetFactory.opens(WidgetFactory.button(atlas, region, size(game)), game,
                () -> new LevelScreen(game, level));
    }
}
