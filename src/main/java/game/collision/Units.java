/*
 * Converts a percentage of the window's current pixel size to pixels: unitX(10) on a 1280-wide
 * window gives 128.
 */
package game.collision;

import com.badlogic.gdx.Gdx;

/**
 * Percentages of the drawing area.
 */
public class Units {

    public static float unitX(float percent) {
        return Gdx.graphics.getWidth() * percent / 100f;
    }

    public static float unitY(float percent) {
        return Gdx.graphics.getHeight() * percent / 100f;
    }
}
