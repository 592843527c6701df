package app.launch;

import app.screen.LoadingScreen;

import game.collision.GameContext;

import z.e_2;

/**
 * Builds its first screen straight away and passes the music and sound flags on before h(...) gets
 * it.
 */
public class LaunchScreen extends e_2 {

    private boolean musicOn;
    private boolean soundOn;
    private GameContext game;

    public LaunchScreen(final GameContext game, boolean musicOn, boolean soundOn) {
        this.musicOn = musicOn;
        this.soundOn = soundOn;
        this.game = game;

        final LoadingScreen mainscreen = new LoadingScreen (game);
        mainscreen.applyAudioFlags(musicOn, soundOn);
        h(mainscreen);
    }
}
