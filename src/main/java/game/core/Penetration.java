package game.core;

import com.badlogic.gdx.math.Vector2;

/**
 * The vector that moved one area out of another.
 */
public class Penetration extends Vector2 {

    public Penetration(float x, float y) {
        super(x, y);
    }
}
