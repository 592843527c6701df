// Stands in for an obfuscated libGDX event holder; hands on to the real
// com.badlogic.gdx.scenes.scene2d.InputEvent.
package i0;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class f_2 {
    public final InputEvent event;

    public f_2(InputEvent event) {
        this.event = event;
    }
}
