// Stands in for an obfuscated libGDX table; hands on to the real
// com.badlogic.gdx.scenes.scene2d.ui.Table.
package k0;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class o_2 extends Table implements i0.b_2 {
    public b_2 Y0(i0.b_2 actor) {
        return new b_2(add((Actor) actor));
    }

    public b_2 X0() {
        return new b_2(add());
    }

    public void p1() {
        row();
    }

    public void q1(Drawable background) {
        setBackground(background);
    }

    public void G0() {
        clearChildren();
    }
}
