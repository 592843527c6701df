/*
 * Exercises the menu screens through the live app: the launch path through LoadingScreen to
 * StageScreen, paging and locked buttons in the level list, the sound toggle, and starting a level
 * from its button. show resets progress and sets the highest level reached before opening a
 * screen, so that each test starts from known progress.
 */
package app.screen;

import static app.StageInput.click;
import static app.StageInput.find;
import static app.TestGame.clearProgress;
import static app.TestGame.game;
import static app.TestGame.run;
import static app.TestGame.waitFrames;
import static app.TestGame.waitUntil;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import org.junit.jupiter.api.Test;

import app.launch.LaunchScreen;
import assets.AudioEngine;
import game.collision.Progress;

class MenuTest {

    /** Fresh progress with the level reached, then the screen on show for two frames. */
    private static void show(int levelReached, boolean levelList) throws Exception {
        waitUntil(() -> !(game().getScreen() instanceof LoadingScreen));
        run(() -> {
            clearProgress();
            Progress.instance.setLevelReached(levelReached);
            game().setScreen(levelList ? new LevelSelectScreen(game()) : new StageScreen(game()));
            return null;
        });
        // Two frames let the new screen lay out its actors before find is used.
        waitFrames(2);
    }

    @Test
    void startShowsTheLoadingScreenThenTheMenuOnceLoaded() throws Exception {
        waitUntil(() -> !(game().getScreen() instanceof LoadingScreen));
        run(() -> {
            // Building a LaunchScreen is enough to queue assets and switch the game to
            // LoadingScreen; both are checked right away, on the same render-thread call.
            new LaunchScreen(game(), true, true);
            assertTrue(AudioEngine.assets.getQueuedAssets() > 0);
            return assertInstanceOf(LoadingScreen.class, game().getScreen());
        });
        // Once the queued assets finish, the game moves on by itself to the StageScreen.
        waitUntil(() -> game().getScreen() instanceof StageScreen);
        run(() -> {
            assertTrue(AudioEngine.assets.isFinished());
            assertNotNull(find("btn_play"));
            return null;
        });
    }

    @Test
    void playOpensTheLevelListOnThePageOfTheHighestLevel() throws Exception {
        show(20, false);
        run(() -> {
            click(find("btn_play"));
            return assertInstanceOf(LevelSelectScreen.class, game().getScreen());
        });
        run(() -> {
            // With level 20 reached, the list opens on the page holding levels 16 and 20, and
            // level 1 is not shown.
            assertNotNull(find("16"));
            assertNotNull(find("20"));
            assertNull(find("1"));
            return null;
        });
    }

    @Test
    void arrowsTurnPagesAndShakeWhenDisabledAsClosedLevelsDo() throws Exception {
        show(20, true);
        run(() -> {
            Actor next = find("navi_next");
            click(next);
            // Next on the last page shakes the arrow's parent, and the page stays: 16 is still
            // shown.
            assertTrue(next.getParent().hasActions());
            Actor closed = find("level_closed");
            click(closed);
            // A locked level button shakes the same way.
            assertTrue(closed.hasActions());
            assertNotNull(find("16"));
            click(find("navi_prev"));
            return null;
        });
        // Two frames let the previous page replace the last one.
        waitFrames(2);
        run(() -> {
            assertNotNull(find("1"));
            Actor prev = find("navi_prev");
            click(prev);
            // Previous on the first page shakes in turn, and next then returns to the page with
            // 16.
            assertTrue(prev.getParent().hasActions());
            click(find("navi_next"));
            return null;
        });
        waitFrames(2);
        assertNotNull(run(() -> find("16")));
    }

    @Test
    void theSoundToggleSwitchesAndSavesTheSetting() throws Exception {
        show(1, false);
        run(() -> {
            Actor toggle = find("btn_sound_on");
            click(toggle);
            assertFalse(Progress.instance.isSoundEnabled());
            // Switched off, the parent button is checked; a second click turns sound back on.
            assertTrue(((Button) toggle.getParent()).isChecked());
            click(toggle);
            assertTrue(Progress.instance.isSoundEnabled());
            return null;
        });
    }

    @Test
    void aLevelButtonShowsItsStarsAndStartsTheLevel() throws Exception {
        show(20, false);
        run(() -> {
            // Stars are set before the list is rebuilt, so the new screen shows them in its 2/45
            // label.
            Progress.instance.setStars(17, 2);
            game().setScreen(new LevelSelectScreen(game()));
            return null;
        });
        waitFrames(2);
        run(() -> {
            assertNotNull(find("2/45"));
            // Clicking the label with the level's number opens that level.
            click(find("17"));
            return assertInstanceOf(LevelScreen.class, game().getScreen());
        });
    }
}
