// Stands in for an obfuscated libGDX image button; hands on to the real
// com.badlogic.gdx.scenes.scene2d.ui.ImageButton.
package k0;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class e_2 extends ImageButton implements i0.b_2 {
    public e_2(Drawable up) {
        super(up);
    }

    public void z1(boolean disabled) {
        setDisabled(disabled);
    }
}
