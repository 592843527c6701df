package app.launch;

import a0.d_2;

import k.p_2;

import z.e_2;

/**
 * Builds its first screen straight away and passes the music and sound flags on before h(...) gets
 * it.
 */
public class LaunchScreen extends e_2 {

    private boolean musicOn;
    private boolean soundOn;
    private d_2 game;

    public LaunchScreen(final d_2 game, boolean musicOn, boolean soundOn) {
        this.musicOn = musicOn;
        this.soundOn = soundOn;
        this.game = game;

        final p_2 mainscreen = new p_2 (game.i());
        mainscreen.a(musicOn, soundOn);
        h(mainscreen);
    }
}
