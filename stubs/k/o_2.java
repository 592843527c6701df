// Stands in for an obfuscated libGDX texture atlas; hands on to the real
// com.badlogic.gdx.graphics.g2d.TextureAtlas.
package k;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class o_2 extends TextureAtlas {
    public o_2(FileHandle packFile) {
        super(packFile);
    }

    public AtlasRegion t(String name) {
        return findRegion(name);
    }
}
