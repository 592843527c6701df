// Stands in for an obfuscated libGDX asset manager; hands on to the real
// com.badlogic.gdx.assets.AssetManager (music and sound come back wrapped).
package b;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class e_2 extends AssetManager {
    private final ObjectMap<String, Object> wrappers = new ObjectMap<>();

    public void f0(a_2<?> d) {
        if (d.type == e.a_2.class) {
            load(d.fileName, Music.class);
        } else if (d.type == e.b_2.class) {
            load(d.fileName, Sound.class);
        } else {
            load(d.fileName, d.type);
        }
    }

    public void D() {
        finishLoading();
    }

    public <T> T E(a_2<T> d) {
        if (d.type == e.a_2.class || d.type == e.b_2.class) {
            Object wrapper = wrappers.get(d.fileName);
            if (wrapper == null) {
                if (d.type == e.a_2.class) {
                    wrapper = new e.a_2(get(d.fileName, Music.class));
                } else {
                    wrapper = new e.b_2(get(d.fileName, Sound.class));
                }
                wrappers.put(d.fileName, wrapper);
            }
            return d.type.cast(wrapper);
        }
        return get(d.fileName, d.type);
    }
}
