package game.collision;

import a.i_2;
import assets.AudioEngine;
import assets.SoundIds;
import b.e_2;
import e.a_2;
import e.b_2;

/**
 * Single shared instance with a private constructor. enabled starts false, so every play and
 * vibrate method does nothing until setEnabled(true) is called. The pause and resume methods do
 * not check enabled.
 */
public class SoundManager {

    a_2 loopTrack;
    a_2 currentTrack;
    private boolean enabled;

    public static SoundManager instance = new SoundManager();

    private SoundManager() {
    }
    /**
     * Does nothing before startMusic has set currentTrack, or when currentTrack.J() is false.
     */
    private void pauseCurrentTrack() {
        if (currentTrack != null && currentTrack.J()) {
            currentTrack.p();
        }
    }

    /*
     * Sound effects
     */
    private b_2 clickSound;
    private b_2 coinSound;
    private b_2 footstepSound;
    private b_2 cheerSound;
    private b_2 stepSound;
    private b_2 buzzSound;
    private b_2 tickSound;
    private b_2 splashSound;
    private b_2 swooshSound;
    private b_2 ringSound;
    private b_2 jumpSound;
    private b_2 resultSound;
    private b_2 bounceSound;
    private b_2 hurtSound;
    private b_2 popSound;
    private b_2 spinSound;
    private b_2 landSound;
    private b_2 dropSound;
    private b_2 alarmSound;
    private b_2 walkSound;
    private b_2 chimeSound;

    /**
     * finishLoading() runs before any get(). Each field is fetched only while it is still null, so
     * calling this again keeps the references it already has.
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
     * caller's thread, so a sound not yet fetched is skipped silently. The value passed to v
     * differs per sound: 0.75f here, 0.65f for hurt, 0.7f for splash.
     */
    public void playJumpSound() {
        if (!enabled || jumpSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long id = jumpSound.h();
                jumpSound.v(id, 0.75f);
            }
        }).start();
    }

    public void playWalkSound() {
        if (!enabled || walkSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                walkSound.h();
            }
        }).start();
    }

    public void playBounceSound() {
        if (!enabled || bounceSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                bounceSound.h();
            }
        }).start();
    }

    public void playCoinSound() {
        if (!enabled || coinSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                coinSound.h();
            }
        }).start();
    }

    public void playHurtSound() {
        if (!enabled || hurtSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long id = hurtSound.h();
                hurtSound.v(id, 0.65f);
            }
        }).start();
    }

    public void playFootstepSound() {
        if (!enabled || footstepSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                footstepSound.h();
            }
        }).start();
    }

    public void playSplashSound() {
        if (!enabled || splashSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long id = splashSound.h();
                splashSound.v(id, 0.7f);
            }
        }).start();
    }


    public void playLandSound() {
        if (!enabled || landSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                landSound.h();
            }
        }).start();
    }


    public void playClickSound() {
        if (!enabled || clickSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                clickSound.h();
            }
        }).start();
    }

    public void playCheerSound() {
        if (!enabled || cheerSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                cheerSound.h();
            }
        }).start();
    }

    public void playSwooshSound() {
        if (!enabled || swooshSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                swooshSound.h();
            }
        }).start();
    }

    public void playDropSound() {
        if (!enabled || dropSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                dropSound.h();
            }
        }).start();
    }

    public void playSpinSound() {
        if (!enabled || spinSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                spinSound.h();
            }
        }).start();
    }

    public void playChimeSound() {
        if (!enabled || chimeSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                chimeSound.h();
            }
        }).start();
    }

    public void playAlarmSound() {
        if (!enabled || alarmSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                alarmSound.h();
            }
        }).start();
    }

    public void playTickSound() {
        if (!enabled || tickSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                tickSound.h();
            }
        }).start();
    }

    /**
     * Both the vibration and the sound depend on buzzSound: if buzzSound is null, neither happens.
     * The vibration call runs on the caller's thread before the sound thread starts.
     */
    public void playFailSound() {
        if (!enabled || buzzSound == null) return;

        i_2.d.j(new long[]{0, 100, 200, 100}, -1);

        new Thread(new Runnable() {
            @Override
            public void run() {
                buzzSound.h();
            }
        }).start();
    }

    public void playRingSound() {
        if (!enabled || ringSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ringSound.h();
            }
        }).start();
    }

    /**
     * Not gated by enabled, so it acts on currentTrack even while sound is disabled.
     */
    public void resumeMusic() {
        if (currentTrack != null && !currentTrack.J()) {
            currentTrack.h();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void pauseLoopMusic() {
        if (loopTrack != null && loopTrack.J()) {
            loopTrack.p();
        }
    }

    /**
     * Vibration obeys the same enabled flag as sound.
     */
    public void vibrate(int time) {
        if (!enabled) {
            return;
        }

        i_2.d.c(time);
    }

    public void vibratePattern() {
        if (!enabled) {
            return;
        }

        long[] pattern = {0, 200, 200, 300, 200, 400};
        i_2.d.j(pattern, -1);
    }

    public void vibrateShort() {
        if (!enabled) {
            return;
        }

        i_2.d.c(45);
    }

    /**
     * pauseCurrentTrack() runs before the enabled check, so it applies even when sound is
     * disabled. When disabled, loopTrack gets b() only if it was already created, and nothing is
     * loaded.
     */
    public void startLoopMusic() {
        pauseCurrentTrack();

        if (!enabled) {
            if (loopTrack != null) {
                loopTrack.b();
            }
            return;
        }

        // Created once with k(true) and M(0.7f). Later calls reuse the same object.
        if (loopTrack == null) {
            AudioEngine.instance.load(SoundIds.LOOP_MUSIC);
            loopTrack = AudioEngine.instance.get(SoundIds.LOOP_MUSIC);
            loopTrack.k(true);
            loopTrack.M(0.7f);
        }
        if (loopTrack.J()) {
            loopTrack.p();
        }
        // Fills these four effects here too, so playDropSound, playJumpSound and playResultSound
        // can work without startMusic and loadSounds having run.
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
        loopTrack.h();
    }

    /**
     * Unlike startLoopMusic, this returns when disabled without calling b() on loopTrack. It also
     * loads no effects.
     */
    public void playLoopMusic(boolean restart) {
        pauseCurrentTrack();

        if (!enabled) {
            return;
        }

        if (loopTrack == null) {
            AudioEngine.instance.load(SoundIds.LOOP_MUSIC);
            loopTrack = AudioEngine.instance.get(SoundIds.LOOP_MUSIC);
            loopTrack.k(true);
            loopTrack.M(0.7f);

        } else if (loopTrack.J() && restart) {
            loopTrack.p();
        }

        loopTrack.h();
    }

    /**
     * Does nothing when disabled, so loadSounds() then never runs, and effects it fetches stay
     * null. loadSounds() waits on finishLoading() before the track is set up. currentTrack is
     * replaced on every call, and the previous object is not touched here.
     */
    public void startMusic(e_2 mixer) {
        if (!enabled) {
            return;
        }

        loadSounds();

        // The same sk is passed to f0 and E, so the track taken from the mixer is the one handed
        // to it two lines earlier.
        b.a_2<a_2> sk = SoundIds.musicTrack();
        mixer.f0(sk);
        mixer.D();

        currentTrack = mixer.E(sk);
        currentTrack.k(true);
        currentTrack.M(0.7f);
        currentTrack.h();
    }

    public void pauseMusic() {
        if (currentTrack != null && currentTrack.J()) {
            currentTrack.b();
        }
    }

    public void playPopSound() {
        if (!enabled || popSound == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                popSound.h();
            }
        }).start();
    }

    /**
     * Runs on the caller's thread, unlike the other effects. true selects stepSound and false
     * selects resultSound. If the chosen sound is null, it returns silently.
     */
    public void playResultSound(boolean noPills) {
        if (!enabled) {
            return;
        }
        b_2 sound;
        if (noPills) {
            sound = stepSound;
            if (sound == null) return;
        } else {
            sound = resultSound;
            if (sound == null) return;
        }

        sound.h();
    }
}
