// Stands in for an obfuscated libGDX label; hands on to the real
// com.badlogic.gdx.scenes.scene2d.ui.Label.
package k0;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class g_2 extends Label implements i0.b_2 {
    public g_2(CharSequence text, a_2 style) {
        super(text, style);
    }

    public void R0(CharSequence text) {
        setText(text);
    }

    /** Stands in for Label.LabelStyle. */
    public static class a_2 extends Label.LabelStyle {
        public a_2(BitmapFont font, Color color) {
            super(font, color);
        }
    }
}
