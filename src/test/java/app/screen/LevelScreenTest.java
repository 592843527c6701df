/*
 * Plays real levels through the running app. Each test resets saved progress, opens a LevelScreen,
 * and then alternates between posting actions to the render thread and polling from the test
 * thread until the world reacts. Actors are found by walking the whole stage, the hero is moved by
 * setting its position directly, and input goes through the on-screen buttons. One test puts
 * recording proxies into SoundManager's sound fields by reflection to see which sound plays, then
 * restores the originals.
 */
package app.screen;

import static app.StageInput.actors;
import static app.StageInput.click;
import static app.StageInput.find;
import static app.StageInput.touch;
import static app.TestGame.clearProgress;
import static app.TestGame.game;
import static app.TestGame.run;
import static app.TestGame.waitFrames;
import static app.TestGame.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import game.collision.LocalizedText;
import game.collision.Progress;
import game.collision.SoundManager;
import game.hero.Bullet;
import game.hero.Hero;
import game.hero.Item;
import game.hero.Target;
import game.scene.Game;
import game.scene.SpecialArea;

class LevelScreenTest {

    /** Starts the level on fresh progress with the ammo and waits until the hero stands. */
    private static void start(int level, int ammo) throws Exception {
        // A level is only started once the startup loading screen has gone.
        waitUntil(() -> !(game().getScreen() instanceof LoadingScreen));
        run(() -> {
            // Progress is cleared before the ammo is set; the other order would wipe the ammo
            // again.
            clearProgress();
            Progress.instance.setAmmo(ammo);
            game().setScreen(new LevelScreen(game(), level));
            return null;
        });
        // The hero appears only after the level has spawned it. The 30 extra frames let it settle
        // before the test acts.
        waitUntil(() -> hero() != null);
        waitFrames(30);
    }

    /**
     * Keeps actors() order, parents before children, and returns an empty array when nothing
     * matches.
     */
    private static <T> Array<T> all(Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor actor : actors()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
        }
        return found;
    }

    private static Hero hero() {
        Array<Hero> heroes = all(Hero.class);
        // Null until the level has spawned its hero.
        return heroes.isEmpty() ? null : heroes.first();
    }

    /** Places the hero and lets the world run a few frames. */
    private static void put(float x, float y) throws Exception {
        run(() -> {
            hero().setPosition(x, y);
            return null;
        });
        // Three frames let collisions react to the new position before the caller checks anything.
        waitFrames(3);
    }

    private static void die() throws Exception {
        // Keeps x and drops the hero to y -380, then waits for the level failed text to appear.
        put(hero().getX(), -380);
        waitUntil(() -> find(LocalizedText.levelFailedText()) != null);
    }

    @Test
    void theLevelLoadsSpawnsAndShowsItsTitle() throws Exception {
        start(2, 0);
        run(() -> {
            assertNotNull(find("Level 2"));
            assertNull(find(LocalizedText.loadingText()));
            // Level 2 holds one target and eight items.
            assertEquals(1, all(Target.class).size);
            assertEquals(8, all(Item.class).size);
            return null;
        });
    }

    @Test
    void movingJumpingAndFiringMoveTheHeroSpendAmmoAndShoot() throws Exception {
        start(2, 20);
        float x = run(() -> hero().getX()), y = run(() -> hero().getY());
        run(() -> { touch(find("btn_right"), true); return null; });
        waitUntil(() -> hero().getX() > x + 100);
        run(() -> { touch(find("btn_right"), false); touch(find("btn_jump"), true); return null; });
        waitUntil(() -> hero().getY() > y + 100);
        run(() -> { touch(find("btn_jump"), false); return null; });
        // Landing is detected as returning to exactly the starting y.
        waitUntil(() -> hero().getY() == y);
        // The gun click switches to firing before fire is held for five frames.
        run(() -> { click(find("btn_gun")); touch(find("btn_fire"), true); return null; });
        waitFrames(5);
        run(() -> {
            touch(find("btn_fire"), false);
            assertTrue(all(Bullet.class).select(Bullet::isActive).iterator().hasNext());
            // No label reads 20 any more, so the ammo count of 20 went down.
            assertNull(find("20"));
            return null;
        });
    }

    @Test
    void pauseStopsTheWorldAndResumeRestartsIt() throws Exception {
        start(2, 0);
        // Right is held from here until the end of the test, across the pause.
        float start = run(() -> {
            touch(find("btn_right"), true);
            return hero().getX();
        });
        waitUntil(() -> hero().getX() > start);
        run(() -> {
            click(find("btn_pause"));
            // Paused, the direction buttons are hidden, so find returns null for them.
            assertNull(find("btn_right"));
            assertNotNull(find(LocalizedText.pauseText()));
            return null;
        });
        float x = run(() -> hero().getX());
        // Three hundred milliseconds of wall time without any movement shows that the world is
        // stopped.
        Thread.sleep(300);
        assertEquals(x, run(() -> hero().getX()));
        // The pause title is captured before resuming: once it is hidden, find no longer returns
        // it, but its parent's visibility can still be read.
        Actor title = run(() -> {
            Actor pause = find(LocalizedText.pauseText());
            click(find("btn_resume"));
            return pause;
        });
        waitUntil(() -> hero().getX() > x);
        run(() -> {
            touch(find("btn_right"), false);
            assertFalse(title.getParent().isVisible());
            return null;
        });
    }

    /** A sound that adds its name to played each time it plays. */
    private static Sound noting(String name, List<String> played) {
        // Every method returning long, such as play, returns 0; every other method returns null.
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class},
                (sound, method, args) -> {
                    if (method.getName().equals("play")) played.add(name);
                    // 0L here stands for the sound id that play returns.
                    return method.getReturnType() == long.class ? 0L : null;
                });
    }

    /** Puts the sound in SoundManager's field and hands back the one it held. */
    private static Object swap(String field, Object sound) throws Exception {
        Field f = SoundManager.class.getDeclaredField(field);
        f.setAccessible(true);
        // The previous value is handed back so that the caller can restore it.
        Object held = f.get(SoundManager.instance);
        f.set(SoundManager.instance, sound);
        return held;
    }

    @Test
    void thePillsOfTheGoalAndTheTargetWinAndTheProgressIsSaved() throws Exception {
        start(2, 7);
        // The pills are listed on the render thread, then the hero is set down on each one in
        // turn.
        for (Item pill : run(() -> all(Item.class).select(i -> i.getType() == Item.Type.PILLS))) {
            put(pill.getX(), pill.getY());
        }
        Target target = run(() -> all(Target.class).first());
        // The hero is placed on the target's top, 40 left of its centre.
        put(target.getCenterX() - 40, target.getTopY());
        waitUntil(() -> find(LocalizedText.victoryText()) != null);
        // The first earned star pops in with the chime, not the failure buzz.
        List<String> played = new CopyOnWriteArrayList<>();
        // Swapped in after the victory text appears and before any star sound plays; the wait then
        // ends on the first recorded play.
        Object chime = run(() -> swap("chimeSound", noting("chime", played)));
        Object buzz = run(() -> swap("buzzSound", noting("buzz", played)));
        waitUntil(() -> !played.isEmpty());
        // Exactly one entry, chime, so no buzz played before the first star.
        assertEquals(List.of("chime"), played);
        run(() -> {
            swap("chimeSound", chime);
            // The original sounds go back, so later tests play real audio.
            return swap("buzzSound", buzz);
        });
        // All six pills well within the time: the pills and time stars, not the kills star.
        assertEquals(2, (int) run(() -> Progress.instance.getStars(2)));
        // Reads the saved file straight from disk under .prefs, rather than through Gdx.app's
        // Preferences, to check that it was flushed.
        Preferences saved = new Lwjgl3Preferences(new Lwjgl3FileHandle(
                new File(".prefs", "platformer.progress"), Files.FileType.External));
        // Finishing level 2 unlocks level 3. The ammo of 7 is saved unchanged, combo matches the
        // hero's lives, and stars2 holds the two stars.
        assertEquals(3, saved.getInteger("level"));
        assertEquals(7, saved.getInteger("ammo"));
        assertEquals((int) run(() -> hero().getLives()), saved.getInteger("combo"));
        assertEquals(2, saved.getInteger("stars2"));
        // Leaving the level takes the result scene's guns and sparks off the stage.
        Array<Actor> left = run(() -> {
            // hide is called explicitly before the lookups. Both are captured before the screen
            // changes.
            game().getScreen().hide();
            Array<Actor> found = Array.with(find("gun"), find("particle"));
            game().setScreen(new StageScreen(game()));
            return found;
        });
        // Neither a gun nor a particle was left on the stage after hide.
        assertEquals(Array.with(null, null), left);
    }

    @Test
    void dyingShowsTheFailedPanelWhoseButtonsRetryAndGoHome() throws Exception {
        start(2, 0);
        die();
        // The failed screen is kept so the test can check that retry builds a new one.
        Object failed = run(() -> game().getScreen());
        run(() -> { click(find("btn_retry")); return null; });
        assertNotSame(failed, run(() -> game().getScreen()));
        // Retry restarts the level, so the test waits for the new hero and lets it settle before
        // dying again.
        waitUntil(() -> hero() != null);
        waitFrames(30);
        die();
        run(() -> {
            // Touching down on close is enough to be back on the StageScreen.
            touch(find("btn_close"), true);
            return assertInstanceOf(StageScreen.class, game().getScreen());
        });
    }

    @Test
    void levelOneRunsTheTutorialHints() throws Exception {
        start(1, 0);
        // Level 1 switches the tutorial on.
        assertTrue(run(() -> Game.instance.tutorialEnabled));
        for (SpecialArea area : run(() -> all(SpecialArea.class))) {
            // Steps into each special area 20 right and 10 above its corner. The jump hint must
            // show once the JUMP_1_AREA is entered.
            put(area.getX() + 20, area.getY() + 10);
            if (area.getKind() == SpecialArea.Kind.JUMP_1_AREA) {
                assertNotNull(run(() -> find("hint_jump")));
            }
        }
        run(() -> {
            assertTrue(Game.instance.jump3Used);
            assertTrue(Game.instance.hummerAreaUsed);
            assertNotNull(find("hint_hammer"));
            // After every area has been visited, the jump 3 and hammer flags are set, the hammer
            // hint is up and the right-hint flag is off.
            assertFalse(Game.instance.rightActive);
            return null;
        });
    }
}
