package app.launch;

import app.screen.LoadingScreen;

import game.collision.GameContext;

/**
 * Builds its first screen straight away and passes the music and sound flags on before setScreen(...)
 * gets it.
 */
public class LaunchScreen {

    private boolean musicOn;
    private boolean soundOn;
    private GameContext game;

    public LaunchScreen(final GameContext game, boolean musicOn, boolean soundOn) {
        this.musicOn = musicOn;
        this.soundOn = soundOn;
        this.game = game;

        final LoadingScreen loadingScreen = new LoadingScreen (game);
        loadingScreen.applyAudioFlags(musicOn, soundOn);
        game.setScreen(loadingScreen);
    }
}
