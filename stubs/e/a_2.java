// Stands in for an obfuscated libGDX music handle; hands on to the real
// com.badlogic.gdx.audio.Music.
package e;

import com.badlogic.gdx.audio.Music;

public class a_2 {
    private final Music music;

    public a_2(Music music) {
        this.music = music;
    }

    public boolean J() {
        return music.isPlaying();
    }

    public void h() {
        music.play();
    }

    public void p() {
        music.stop();
    }

    public void b() {
        music.pause();
    }

    public void k(boolean looping) {
        music.setLooping(looping);
    }

    public void M(float volume) {
        music.setVolume(volume);
    }
}
