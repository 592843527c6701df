/*
 * Loads level files through LevelModel into an EventHub and checks what they contain. One test
 * walks levels 1 to 60 and asserts each can be won: there must be a hero, a target standing on
 * ground whose top is y 128, and ground gaps of at most 250. It also needs at least 85 percent of
 * pills over some solid or box. The other test counts each line keyword in two level files and
 * compares those counts with the hub's lists.
 */
package game.hero;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;

import app.TestGame;
import assets.AssetLoader;
import assets.AudioEngine;
import game.scene.SpecialArea;
import game.world.Box;
import game.world.Solid;

class LevelModelTest {

    /**
     * Spawns every kind except bonus, with a fresh AssetLoader, so both tests see hubs built the
     * same way.
     */
    private static EventHub load(int index, Stage stage) {
        LevelModel model = new LevelModel(index, stage, new AssetLoader());
        EventHub hub = new EventHub();
        model.spawnTiles(hub);
        model.spawnEnemies(index, hub);
        model.spawnCrashBoxes(hub);
        model.spawnPickups(index, hub);
        model.spawnSpecialAreas(hub);
        model.spawnSolids(hub);
        return hub;
    }

    /**
     * True when a's left x lies within top's horizontal span and a's bottom is 0 to 400 above
     * top's upper edge. For example, top at y 0 with height 128 and a at y 200 gives 72, which
     * counts.
     */
    private static boolean above(Actor a, Actor top) {
        float y = a.getY() - top.getY() - top.getHeight();
        return a.getX() >= top.getX() && a.getX() <= top.getX() + top.getWidth() && y >= 0 && y <= 400;
    }

    private static <T> int count(Iterable<T> list, java.util.function.Predicate<T> test) {
        int n = 0;
        for (T t : list) {
            n += test.test(t) ? 1 : 0;
        }
        return n;
    }

    /** Every level: a hero, a target on a solid, ground gaps of at most 250 and enough reachable pills. */
    @Test
    void everyLevelCanBeWon() throws Exception {
        TestGame.run(() -> {
            AudioEngine.instance.loadLogo();
            AudioEngine.instance.finishLoading();
            Stage stage = new Stage(new FitViewport(1920, 1080));
            // One stage serves every level, so the hub and stage are cleared at the end of each
            // pass.
            for (int n = 1; n <= 60; n++) {
                EventHub hub = load(n, stage);
                assertNotNull(hub.getHero(), "level " + n);
                Target target = hub.getTarget();
                Array<Actor> tops = new Array<>();
                Array<Solid> ground = new Array<>();
                for (Solid s : hub.getSolids()) {
                    tops.add(s);
                    // Only a solid whose top is exactly y 128 counts as ground.
                    if (s.getY() + s.getHeight() == 128) {
                        ground.add(s);
                    }
                }
                for (Box b : hub.getBoxes()) {
                    tops.add(b);
                }
                assertTrue(target.getY() == 128 && count(ground, s -> above(target, s)) > 0, "level " + n);
                // Sorting by left x makes each gap the distance from one ground solid's right edge
                // to the next one's left edge. For example, a solid at x 0 with width 500 and the
                // next at x 700 give a gap of 200.
                ground.sort((a, b) -> Float.compare(a.getX(), b.getX()));
                for (int i = 1; i < ground.size; i++) {
                    assertTrue(ground.get(i).getX() - ground.get(i - 1).getX() - ground.get(i - 1).getWidth() <= 250, "level " + n);
                }
                int pills = 0, reachable = 0;
                for (Item item : hub.getItems()) {
                    if (item.getType() == Item.Type.PILLS) {
                        pills++;
                        reachable += count(tops, s -> above(item, s)) > 0 ? 1 : 0;
                    }
                }
                // Math.round sets the threshold: 10 pills need round(8.5) = 9 reachable, while 3
                // pills need round(2.55) = 3, so all of them.
                assertTrue(pills > 0 && reachable >= Math.round(pills * 0.85f), "level " + n);
                hub.clearAll();
                stage.clear();
            }
            stage.dispose();
            return null;
        });
    }

    /** Each kind of line lands in its list; the tutorial's special areas come in order along x. */
    @Test
    void spawnsEachKindIntoItsList() throws Exception {
        TestGame.run(() -> {
            AudioEngine.instance.loadLogo();
            AudioEngine.instance.finishLoading();
            Stage stage = new Stage(new FitViewport(1920, 1080));
            for (int n : new int[] {1, 60}) {
                Map<String, Integer> c = new HashMap<>();
                // Every keyword starts at zero, so a kind absent from the file is compared as 0
                // rather than null.
                for (String word : "box enemy crash item bonus special solid oneway hazard spring floor".split(" ")) {
                    c.put(word, 0);
                }
                for (String line : Gdx.files.internal("levels/level" + n + ".txt").readString().split("\n")) {
                    // A line's first space-separated word is its keyword; lines with other first
                    // words are counted too but never checked.
                    c.merge(line.split(" ")[0], 1, Integer::sum);
                }
                EventHub hub = load(n, stage);
                // Bonus items come only from this separate spawnBonus call, so the item list is
                // compared with item plus bonus lines.
                new LevelModel(n, stage, new AssetLoader()).spawnBonus(hub);
                assertEquals(c.get("box"), hub.getBoxes().size);
                assertEquals(c.get("enemy"), hub.getEnemies().size);
                assertEquals(c.get("crash"), hub.getCrashBoxes().size);
                assertEquals(c.get("item") + c.get("bonus"), hub.getItems().size);
                assertEquals(c.get("special"), hub.getSpecialAreas().size);
                assertEquals(c.get("solid") + c.get("oneway"), hub.getSolids().size);
                assertEquals((int) c.get("oneway"), count(hub.getSolids(), Solid::isOneWay));
                assertEquals(c.get("hazard"), hub.getHazards().size);
                assertEquals(c.get("spring"), hub.getSprings().size);
                assertEquals(c.get("floor"), hub.getMovingFloors().size);
                if (n == 60) {
                    // Level 60 must use every kind of line except special and bonus.
                    c.forEach((word, v) -> assertTrue(v > 0 || word.equals("special") || word.equals("bonus"), word));
                } else {
                    assertEquals(0, hub.getEnemies().size);
                    hub.getSpecialAreas().sort((a, b) -> Float.compare(a.getX(), b.getX()));
                    SpecialArea.Kind[] kinds = new SpecialArea.Kind[9];
                    for (int i = 0; i < 9; i++) {
                        kinds[i] = hub.getSpecialAreas().get(i).getKind();
                    }
                    assertEquals("[JUMP_1_AREA, JUMP_1, JUMP_2_AREA, JUMP_2, JUMP_3_AREA, JUMP_3, HUMMER_HIT, RIGHT_1, LEFT_1]",
                            Arrays.toString(kinds));
                }
                hub.clearAll();
                stage.clear();
            }
            stage.dispose();
            return null;
        });
    }
}
