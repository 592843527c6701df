// Stands in for an obfuscated libGDX sound handle; hands on to the real
// com.badlogic.gdx.audio.Sound.
package e;

import com.badlogic.gdx.audio.Sound;

public class b_2 {
    private final Sound sound;

    public b_2(Sound sound) {
        this.sound = sound;
    }

    public long h() {
        return sound.play();
    }

    public void v(long id, float volume) {
        sound.setVolume(id, volume);
    }
}
