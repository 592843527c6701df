// Stands in for an obfuscated libGDX drawable; hands on to the real
// com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable.
package l0;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class j_2 extends TextureRegionDrawable {
    public j_2(TextureRegion region) {
        super(region);
    }
}
