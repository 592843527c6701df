/*
 * Exercises the shared SoundManager inside TestGame.run. With sound disabled, starting either
 * music must load nothing and leave both tracks null. Once sound is enabled, startMusic loads the
 * level track into the given AssetLoader, and pause, resume and the loop music switch which track
 * plays.
 */
package game.collision;

import app.TestGame;
import assets.AssetLoader;
import assets.AudioEngine;
import assets.SoundIds;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SoundManagerTest {

    @Test
    void loadsNothingUntilEnabledThenMusicActsOnTheLoadedTracks() throws Exception {
        TestGame.run(() -> {
            SoundManager sound = SoundManager.instance;
            // The app's menu may have started the loop music already.
            sound.stopLoopMusic();
            // The singleton keeps these fields between uses, so they are cleared to let the null
            // checks below see only what this test does.
            sound.loopTrack = null;
            sound.currentTrack = null;
            AssetLoader level = new AssetLoader();
            sound.setEnabled(false);
            sound.startLoopMusic();
            sound.startMusic(level);
            assertNull(sound.loopTrack);
            assertNull(sound.currentTrack);
            assertEquals(0, level.getLoadedAssets());

            sound.setEnabled(true);
            AudioEngine.instance.loadLogo();
            sound.startMusic(level);
            assertTrue(level.isLoaded(SoundIds.musicTrack().fileName));
            assertTrue(AudioEngine.assets.isLoaded(SoundIds.JUMP.fileName));
            assertTrue(sound.currentTrack.isPlaying());
            sound.pauseMusic();
            assertFalse(sound.currentTrack.isPlaying());
            sound.resumeMusic();
            assertTrue(sound.currentTrack.isPlaying());

            // Starting the loop music stops the level track, so only one of the two is playing at
            // a time.
            sound.startLoopMusic();
            assertFalse(sound.currentTrack.isPlaying());
            assertTrue(sound.loopTrack.isPlaying());
            sound.stopLoopMusic();
            assertFalse(sound.loopTrack.isPlaying());
            // The level track was loaded into this loader, so releasing the loader frees it at the
            // end.
            level.release();
            return null;
        });
    }
}
