package game.collision;

import com.badlogic.gdx.graphics.Color;

public class Palette {
    /** Dark, translucent: the shadow copy of a title. */
    public static final Color SHADOW = new Color(0f, 0f, 0f, 0.55f);
}
