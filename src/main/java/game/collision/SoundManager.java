/*
 * Controls the game's audio and vibration through one static instance. Effects are libGDX Sound
 * fields fetched from AudioEngine.instance: all of them at once by loadSounds, which startMusic
 * runs, or four of them by startLoopMusic. Until a field is fetched, its play method finds it null
 * and returns. Two Music tracks are kept: currentTrack, loaded through the AssetManager that is
 * passed to startMusic, and loopTrack, created lazily by startLoopMusic or playLoopMusic, both of
 * which first stop currentTrack. Effects, vibration and track loading all check the enabled flag,
 * which starts false, so setEnabled(true) must be called before any of them take place.
 */
package game.collision;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import assets.AudioEngine;
import assets.SoundIds;

public class SoundManager {

    /**
     * Created on first use by startLoopMusic or playLoopMusic and reused after that. stopLoopMusic
     * stops it, and the other methods leave it alone.
     */
    Music loopTrack;
    /**
     * Assigned only by startMusic. pauseMusic, resumeMusic and stopCurrentTrack act on it and do
     * nothing while it is null.
     */
    Music currentTrack;
    /**
     * Defaults to false, so no effect, vibration or track load happens until setEnabled(true) is
     * called.
     */
    private boolean enabled;

    /**
     * Created eagerly when the class loads. Because the constructor is private, this is the only
     * instance.
     */
    public static SoundManager instance = new SoundManager();

    private SoundManager() {
    }
    /**
     * Does nothing before startMusic has set currentTrack, or when currentTrack.isPlaying() is false.
     */
    private void stopCurrentTrack() {
        if (currentTrack != null && currentTrack.isPlaying()) {
            currentTrack.stop();
        }
    }

    /*
     * Sound effects
     */
    private Sound clickSound;
    private Sound coinSound;
    private Sound footstepSound;
    private Sound cheerSound;
    private Sound stepSound;
    private Sound buzzSound;
    private Sound tickSound;
    private Sound splashSound;
    private Sound swooshSound;
    private Sound ringSound;
    private Sound jumpSound;
    private Sound resultSound;
    private Sound bounceSound;
    private Sound hurtSound;
    private Sound popSound;
    private Sound spinSound;
    private Sound landSound;
    private Sound dropSound;
    private Sound alarmSound;
    private Sound walkSound;
    private Sound chimeSound;

    /**
     * Blocks until AudioEngine has finished its queued loads, then fetches each effect. Fields
     * that are already set, such as the four that startLoopMusic fetches, are kept as they are, so
     * a repeat call fetches nothing new.
     */
    private void loadSounds() {
        AudioEngine.instance.finishLoading();
        if (clickSound == null) clickSound = AudioEngine.instance.get(SoundIds.CLICK);
        if (coinSound == null) coinSound = AudioEngine.instance.get(SoundIds.COIN);
        if (bounceSound == null) bounceSound = AudioEngine.instance.get(SoundIds.BOUNCE);
        if (stepSound == null) stepSound = AudioEngine.instance.get(SoundIds.STEP);
        if (jumpSound == null) jumpSound = AudioEngine.instance.get(SoundIds.JUMP);
        if (resultSound == null) resultSound = AudioEngine.instance.get(SoundIds.RESULT);
        if (hurtSound == null) hurtSound = AudioEngine.instance.get(SoundIds.HURT);
        if (spinSound == null) spinSound = AudioEngine.instance.get(SoundIds.SPIN);
        if (popSound == null) popSound = AudioEngine.instance.get(SoundIds.POP);
        if (landSound == null) landSound = AudioEngine.instance.get(SoundIds.LAND);
        if (walkSound == null) walkSound = AudioEngine.instance.get(SoundIds.WALK);
        if (cheerSound == null) cheerSound = AudioEngine.instance.get(SoundIds.CHEER);
        if (alarmSound == null) alarmSound = AudioEngine.instance.get(SoundIds.ALARM);
        if (chimeSound == null) chimeSound = AudioEngine.instance.get(SoundIds.CHIME);
        if (splashSound == null) splashSound = AudioEngine.instance.get(SoundIds.SPLASH);
        if (tickSound == null) tickSound = AudioEngine.instance.get(SoundIds.TICK);
        if (ringSound == null) ringSound = AudioEngine.instance.get(SoundIds.RING);
        if (dropSound == null) dropSound = AudioEngine.instance.get(SoundIds.DROP);
        if (swooshSound == null) swooshSound = AudioEngine.instance.get(SoundIds.SWOOSH);
        if (buzzSound == null) buzzSound = AudioEngine.instance.get(SoundIds.BUZZ);
        if (footstepSound == null) footstepSound = AudioEngine.instance.get(SoundIds.FOOTSTEP);
    }

    /**
     * Each effect is started on a new thread per call. The enabled and null checks run on the
     * caller's thread, so a sound not yet fetched is skipped silently. The volume passed to
     * setVolume differs per sound: 0.75f here, 0.65f for hurt, 0.7f for splash.
     */
    public void playJumpSound() {
        if (!enabled || jumpSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long id = jumpSound.play();
                jumpSound.setVolume(id, 0.75f);
            }
        }).start();
    }

    public void playWalkSound() {
        if (!enabled || walkSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                walkSound.play();
            }
        }).start();
    }

    public void playBounceSound() {
        if (!enabled || bounceSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                bounceSound.play();
            }
        }).start();
    }

    public void playCoinSound() {
        if (!enabled || coinSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                coinSound.play();
            }
        }).start();
    }

    public void playHurtSound() {
        if (!enabled || hurtSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long id = hurtSound.play();
                hurtSound.setVolume(id, 0.65f);
            }
        }).start();
    }

    public void playFootstepSound() {
        if (!enabled || footstepSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                footstepSound.play();
            }
        }).start();
    }

    public void playSplashSound() {
        if (!enabled || splashSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long id = splashSound.play();
                splashSound.setVolume(id, 0.7f);
            }
        }).start();
    }


    public void playLandSound() {
        if (!enabled || landSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                landSound.play();
            }
        }).start();
    }


    public void playClickSound() {
        if (!enabled || clickSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                clickSound.play();
            }
        }).start();
    }

    public void playCheerSound() {
        if (!enabled || cheerSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                cheerSound.play();
            }
        }).start();
    }

    public void playSwooshSound() {
        if (!enabled || swooshSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                swooshSound.play();
            }
        }).start();
    }

    public void playDropSound() {
        if (!enabled || dropSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                dropSound.play();
            }
        }).start();
    }

    public void playSpinSound() {
        if (!enabled || spinSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                spinSound.play();
            }
        }).start();
    }

    public void playChimeSound() {
        if (!enabled || chimeSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                chimeSound.play();
            }
        }).start();
    }

    public void playAlarmSound() {
        if (!enabled || alarmSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                alarmSound.play();
            }
        }).start();
    }

    public void playTickSound() {
        if (!enabled || tickSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                tickSound.play();
            }
        }).start();
    }

    /**
     * Before the sound starts, vibrates once for 100 + 100 = 200 ms through the pattern helper.
     * Both the vibration and the sound need enabled set and buzzSound loaded.
     */
    public void playBuzzSound() {
        if (!enabled || buzzSound == null) return;

        vibrate(new long[]{0, 100, 200, 100});

        new Thread(new Runnable() {
            @Override
            public void run() {
                buzzSound.play();
            }
        }).start();
    }

    public void playRingSound() {
        if (!enabled || ringSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ringSound.play();
            }
        }).start();
    }

    /**
     * Has no enabled check, so a track loaded earlier resumes even after setEnabled(false).
     */
    public void resumeMusic() {
        if (currentTrack != null && !currentTrack.isPlaying()) {
            currentTrack.play();
        }
    }

    /**
     * Only stores the flag and does not start or stop any track.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void stopLoopMusic() {
        if (loopTrack != null && loopTrack.isPlaying()) {
            loopTrack.stop();
        }
    }

    /**
     * The time is passed straight to libGDX as milliseconds.
     */
    public void vibrate(int time) {
        if (!enabled) {
            return;
        }

        Gdx.input.vibrate(time);
    }

    public void vibratePattern() {
        if (!enabled) {
            return;
        }

        // vibrate(long[]) adds the entries 200, 300 and 400 into a single 900 ms vibration.
        long[] pattern = {0, 200, 200, 300, 200, 400};
        vibrate(pattern);
    }

    /** libGDX vibrates for one span only: the pattern's on-times (its odd entries) added up. */
    private static void vibrate(long[] pattern) {
        long total = 0;
        // For {0, 100, 200, 100} the loop adds 100 and 100, for 200 ms. An empty or one-entry
        // pattern adds nothing and gives 0.
        for (int n = 1; n < pattern.length; n += 2) {
            total += pattern[n];
        }
        Gdx.input.vibrate((int) total);
    }

    public void vibrateShort() {
        if (!enabled) {
            return;
        }

        // A fixed 45 ms pulse.
        Gdx.input.vibrate(45);
    }

    /**
     * stopCurrentTrack() runs before the enabled check, so it applies even when sound is
     * disabled. When disabled, loopTrack gets pause() only if it was already created, and nothing is
     * loaded.
     */
    public void startLoopMusic() {
        stopCurrentTrack();

        if (!enabled) {
            if (loopTrack != null) {
                loopTrack.pause();
            }
            return;
        }

        // Created once with setLooping(true) and setVolume(0.7f). Later calls reuse the same object.
        if (loopTrack == null) {
            // The track is queued and fetched right away. These setup calls run only on the first
            // enabled call.
            AudioEngine.instance.load(SoundIds.LOOP_MUSIC);
            loopTrack = AudioEngine.instance.get(SoundIds.LOOP_MUSIC);
            loopTrack.setLooping(true);
            loopTrack.setVolume(0.7f);
        }
        // stop() resets a loop that is already playing, so the play() below starts it over from
        // the beginning each time.
        if (loopTrack.isPlaying()) {
            loopTrack.stop();
        }
        // Only the drop, step, jump and result effects are fetched here. The others stay null
        // until loadSounds runs from startMusic.
        if (dropSound == null) {
            dropSound = AudioEngine.instance.get(SoundIds.DROP);
        }
        if (stepSound == null) {
            stepSound = AudioEngine.instance.get(SoundIds.STEP);
        }
        if (jumpSound == null) {
            jumpSound = AudioEngine.instance.get(SoundIds.JUMP);
        }
        if (resultSound == null) {
            resultSound = AudioEngine.instance.get(SoundIds.RESULT);
        }
        loopTrack.play();
    }

    /**
     * Unlike startLoopMusic, this returns when disabled without calling pause() on loopTrack. It also
     * loads no effects.
     */
    public void playLoopMusic(boolean restart) {
        stopCurrentTrack();

        if (!enabled) {
            return;
        }

        if (loopTrack == null) {
            AudioEngine.instance.load(SoundIds.LOOP_MUSIC);
            loopTrack = AudioEngine.instance.get(SoundIds.LOOP_MUSIC);
            loopTrack.setLooping(true);
            loopTrack.setVolume(0.7f);

        } else if (loopTrack.isPlaying() && restart) {
            loopTrack.stop();
        }

        loopTrack.play();
    }

    /**
     * Loads every effect through loadSounds, then loads the track from SoundIds.musicTrack()
     * through the given loader, blocking until both are ready. Does nothing while disabled.
     */
    public void startMusic(AssetManager loader) {
        if (!enabled) {
            return;
        }

        loadSounds();

        // The same track is passed to load and get, so the music taken from the loader is the one
        // handed to it two lines earlier.
        AssetDescriptor<Music> track = SoundIds.musicTrack();
        loader.load(track);
        // Blocks until the loader's queue is finished, so the get below finds the track already
        // loaded.
        loader.finishLoading();

        currentTrack = loader.get(track);
        // Uses the same looping and 0.7f volume settings that loopTrack is given.
        currentTrack.setLooping(true);
        currentTrack.setVolume(0.7f);
        currentTrack.play();
    }

    public void pauseMusic() {
        if (currentTrack != null && currentTrack.isPlaying()) {
            currentTrack.pause();
        }
    }

    /**
     * popSound is fetched only by loadSounds, so this stays silent until startMusic has run while
     * sound was enabled.
     */
    public void playPopSound() {
        if (!enabled || popSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                popSound.play();
            }
        }).start();
    }

    /**
     * An accepted result plays stepSound, and any other result plays resultSound. If the chosen
     * sound is missing, nothing is heard. Unlike the other effects, this one plays on the caller's
     * thread and starts no new Thread.
     */
    public void playResultSound(boolean accepted) {
        if (!enabled) {
            return;
        }
        Sound sound;
        if (accepted) {
            sound = stepSound;
            if (sound == null) return;
        } else {
            sound = resultSound;
            if (sound == null) return;
        }

        sound.play();
    }
}
