/*
 * Static builders of menu widgets made from a texture atlas. Most buttons come from button() and
 * get their behaviour from opens(). Its click listener vibrates, plays a sound and switches the
 * GameContext's screen to one the supplier builds at click time, so each click gets a new screen.
 * The sound toggle keeps Progress and SoundManager in line with its checked state. Each level
 * button adds its saved stars to a shared counter, so a caller that builds a row of them gets the
 * total.
 */
package widget;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.screen.LevelScreen;
import app.screen.LevelSelectScreen;
import app.screen.StageScreen;
import assets.AudioEngine;
import game.collision.GameContext;
import game.collision.Progress;
import game.collision.SoundManager;

/**
 * The menus' widgets, and the square buttons every panel is made of.
 */
public class WidgetFactory {

    /** A square button showing the atlas region. */
    public static ImageButton button(TextureAtlas atlas, String region, float size) {
        // The region is used only as the up image, and setSize sets the size.
        ImageButton button = new ImageButton(new TextureRegionDrawable(atlas.findRegion(region)));
        button.setSize(size, size);
        return button;
    }

    /** A click on the actor shows the screen the supplier builds at that moment. */
    public static <T extends Actor> T opens(T actor, final GameContext game, final Supplier<Screen> screen) {
        actor.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundManager.instance.vibrateShort();
                SoundManager.instance.playResultSound(true);
                // The supplier runs here, on each click, not when the widget is built.
                game.setScreen(screen.get());
            }
        });
        return actor;
    }

    public static ImageButton createPlayButton(GameContext game, TextureAtlas atlas, float size) {
        return opens(button(atlas, "btn_play", size), game, () -> new LevelSelectScreen(game));
    }

    /**
     * Shows and switches the saved sound setting; the sound manager and, with loopMusic, the menu's
     * music follow it.
     */
    public static ImageButton createToggleButton(GameContext game, TextureAtlas atlas, final boolean loopMusic) {
        final ImageButton toggle = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btn_sound_on")));
        // Checked means sound off, so the off image is shown while checked.
        toggle.getStyle().imageChecked = new TextureRegionDrawable(atlas.findRegion("btn_sound_off"));
        // This is set before the listener is added, so the initial state does not run the
        // listener.
        toggle.setChecked(!Progress.instance.isSoundEnabled());
        toggle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Unchecked means sound on.
                boolean on = !toggle.isChecked();
                Progress.instance.setSoundEnabled(on);
                SoundManager.instance.setEnabled(on);
                // Turning sound off always stops the loop music; turning it on restarts it only
                // when loopMusic is set.
                if (!on) {
                    SoundManager.instance.stopLoopMusic();
                } else if (loopMusic) {
                    SoundManager.instance.startLoopMusic();
                }
            }
        });
        return toggle;
    }

    /** Quits the app. */
    public static ImageButton createExitButton(TextureAtlas atlas, float size) {
        ImageButton exit = button(atlas, "btn_exit", size);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                Gdx.app.exit();
            }
        });
        return exit;
    }

    /** A bar with the back button to the main menu. */
    public static Table createTopBar(GameContext game, TextureAtlas atlas) {
        // 12% of the screen height, capped at 128: a height of 720 gives 86.4, and a height of
        // 1200 gives 144, capped to 128.
        float size = Math.min(game.height * .12f, 128f);
        Table bar = new Table();
        // The back button leads to StageScreen, and its cell is sized to match the button.
        bar.add(opens(button(atlas, "btn_back", size), game, () -> new StageScreen(game))).width(size).height(size);
        // Sizes the table to fit its one cell.
        bar.pack();
        return bar;
    }

    public static ImageButton createPrevButton(TextureAtlas atlas, float size) {
        return button(atlas, "navi_prev", size);
    }

    public static ImageButton createNextButton(TextureAtlas atlas, float size) {
        return button(atlas, "navi_next", size);
    }

    /** An open level: its number over the stars saved for it, which are added to starCount. */
    public static Table createLevelButton(GameContext game, final int level, TextureAtlas atlas,
            AtomicInteger starCount) {
        int stars = Progress.instance.getStars(level);
        // addAndGet adds to the counter, so totals build up across calls until the caller resets
        // it.
        starCount.addAndGet(stars);

        Table button = new Table();
        button.setBackground(new TextureRegionDrawable(atlas.findRegion("level_open")));
        // A Table lets only its children be touched by default, so this is needed for clicks on
        // the background to reach the listener.
        button.setTouchable(Touchable.enabled);
        // The number spans the three star columns of the first row and takes up the free space.
        button.add(new Label(String.valueOf(level), new Label.LabelStyle(AudioEngine.instance.getInfoFont(), Color.WHITE)))
                .colspan(3).expand();
        button.row();
        for (int i = 0; i < 3; i++) {
            // The first `stars` slots are lit: 2 stars give on, on, off, and any value of 3 or
            // more lights all three.
            button.add(new Image(atlas.findRegion(i < stars ? "star_on" : "star_off"))).size(48).pad(4);
        }
        // Clicking the button opens LevelScreen for this level.
        return opens(button, game, () -> new LevelScreen(game, level));
    }
}
