/*
 * Starts a real LWJGL3 application around a GameContext subclass on a daemon thread the first time
 * it is needed, and runs test code on that application's render thread. run posts a Callable with
 * Gdx.app.postRunnable and blocks the caller on a CompletableFuture for at most 60 s. waitUntil
 * and waitFrames are polling loops built on run. start must have returned before Gdx.app is used.
 */
package app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import game.collision.GameContext;

/**
 * Starts the real app (a GameContext in the LWJGL3 backend) once per test run and runs a test's
 * body on its render thread.
 */
public final class TestGame {

    /**
     * Null until the first start. It is counted down once the game's create has finished; after
     * that, callers only wait on it.
     */
    private static CountDownLatch created;

    /**
     * Synchronized so that concurrent first calls create a single application: a later caller
     * finds the latch already set and only awaits it.
     */
    private static synchronized void start() throws InterruptedException {
        if (created == null) {
            created = new CountDownLatch(1);
            Thread thread = new Thread(() -> {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(1280, 720);
                new Lwjgl3Application(new GameContext() {
                    @Override
                    public void create() {
                        super.create();
                        // Counted down after super.create, so runnables posted by run only reach a
                        // game that has finished creating.
                        created.countDown();
                    }
                }, config);
            });
            // The Lwjgl3Application constructor runs the main loop until the window closes, so the
            // thread is a daemon and does not keep the JVM alive after the tests.
            thread.setDaemon(true);
            thread.start();
        }
        // The latch stays set even if this times out, so a later call waits again instead of
        // starting a second application.
        if (!created.await(60, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the LWJGL3 backend did not start");
        }
    }

    public static <T> T run(Callable<T> body) throws Exception {
        start();
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(body.call());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        try {
            return result.get(60, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // Assertion failures are Errors and come out of the second branch unchanged; checked
            // exceptions from the body come out of the first.
            if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
            throw (Error) e.getCause();
        }
    }

    /** Polls from the test thread until the condition, read on the render thread, holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!run(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the condition did not hold within 30 s");
            }
            Thread.sleep(10);
        }
    }

    /** Waits until the app has rendered n more frames. */
    public static void waitFrames(int n) throws Exception {
        // With a frame id of 100 and n of 30, last is 130, and the wait ends on the first poll
        // that reads 130 or more.
        long last = run(() -> Gdx.graphics.getFrameId()) + n;
        waitUntil(() -> Gdx.graphics.getFrameId() >= last);
    }

    /** Forgets the saved progress (call on the render thread). */
    public static void clearProgress() {
        Preferences progress = Gdx.app.getPreferences("platformer.progress");
        progress.clear();
        progress.flush();
    }

    public static GameContext game() {
        return (GameContext) Gdx.app.getApplicationListener();
    }
}
