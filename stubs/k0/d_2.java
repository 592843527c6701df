// Stands in for an obfuscated libGDX image; hands on to the real
// com.badlogic.gdx.scenes.scene2d.ui.Image.
package k0;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class d_2 extends Image implements i0.b_2 {
    public d_2(TextureRegion region) {
        super(region);
    }
}
