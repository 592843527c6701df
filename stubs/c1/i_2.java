// Stands in for an obfuscated typing label; hands on to the real
// com.rafaskoberg.gdx.typinglabel.TypingLabel (typing-label 1.3.0).
package c1;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;

public class i_2 extends TypingLabel implements i0.b_2 {
    public i_2(CharSequence text, Label.LabelStyle style) {
        super(text, style);
    }

    public void l1(String name, String value) {
        setVariable(name, value);
    }

    public boolean a1() {
        return hasEnded();
    }

    public void d1() {
        skipToTheEnd();
    }

    public void h1() {
        restart();
    }

    public void f1() {
        cancelSkipping();
    }

    public void R0(CharSequence text) {
        setText(text);
    }
}
