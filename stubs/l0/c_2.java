// Stands in for an obfuscated libGDX click listener; hands on to the real
// com.badlogic.gdx.scenes.scene2d.utils.ClickListener.
package l0;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import i0.f_2;

public class c_2 extends ClickListener {
    public void l(f_2 event, float x, float y) {
    }

    public boolean i(f_2 event, float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        l(new f_2(), x, y);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean handled = super.touchDown(event, x, y, pointer, button);
        return i(new f_2(), x, y, pointer, button) || handled;
    }
}
