/*
 * Unit-level checks of collision handling on a fresh TestWorld built on the render thread for each
 * test. Objects go in through the world's hub, and step advances one frame and returns that
 * frame's CollisionResult. Each test asserts both the result flags and the changed state of the
 * hero, items, boxes, enemies or Game.instance flags.
 */
package game.collision;

import app.TestGame;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import game.collision.CollisionHandler.CollisionResult;
import game.enemy.EnemyEntry;
import game.enemy.EnemyState;
import game.hero.Bullet;
import game.hero.CrashBox;
import game.hero.Hero;
import game.hero.Item;
import game.scene.Game;
import game.scene.SpecialArea;
import game.world.AreaHolder;
import game.world.Box;
import game.world.Hazard;
import game.world.Trigger;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CollisionHandlerTest {

    @Test
    void pillsRaiseTheCounterAndLeaveTheLevel() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            // totalPills is static, so it is reset to make the count of 1 belong to this test
            // alone.
            Item.totalPills = 0;
            // Placed at 520,120, where a fresh world's hero collects it within two steps.
            Item pill = new Item(Item.Type.PILLS, 520, 120, w.stage);
            w.hub.addItem(pill);
            w.steps(2);
            assertEquals(1, Item.totalPills);
            assertEquals(1, w.counter.get());
            // A collected pill is removed: it has no stage any more.
            assertNull(pill.getStage());
            return null;
        });
    }

    @Test
    void lifeItemsAddLivesOnlyBelowFiveAndAmmoIsReported() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            Item live = new Item(Item.Type.LIVE, 520, 120, w.stage);
            w.hub.addItem(live);
            w.hero.setLives(5);
            // At five lives, a life item is neither taken nor spent.
            assertFalse(w.step().isLiveCollected());
            assertTrue(live.isCollectable());
            w.hero.setLives(3);
            // At three lives it is taken, lives go to four, and the item stops being collectable.
            assertTrue(w.step().isLiveCollected());
            assertEquals(4, w.hero.getLives());
            assertFalse(live.isCollectable());
            w.hub.addItem(new Item(Item.Type.LIVE_CASE, 520, 120, w.stage));
            w.hub.addItem(new Item(Item.Type.BULLETS, 520, 120, w.stage));
            // A life case and bullets are taken in one step: lives end at five and bullets are
            // reported.
            CollisionResult result = w.step();
            assertTrue(result.isBulletsCollected());
            assertEquals(5, w.hero.getLives());
            return null;
        });
    }

    @Test
    void hazardsSpareAnInvulnerablePlayerButEnemySensorsDoNot() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            // Two steps first, so the hero has settled before lives are set.
            w.steps(2);
            w.hero.setLives(3);
            w.hub.addHazard(new Hazard(Hazard.Kind.SPIKES, 450, 95, 200, 30, w.stage));
            // The first hit also makes the hero invulnerable, so spikes placed over him on the
            // next step do not count.
            assertTrue(w.step().isPlayerHit());
            assertTrue(w.hero.isInvulnerable());
            w.hub.addHazard(new Hazard(Hazard.Kind.SPIKES, w.hero.getX(), w.hero.getY(), 100, 100, w.stage));
            assertFalse(w.step().isPlayerHit());
            // With the hazards cleared, only the enemy placed on the hero can hit, and it does
            // despite invulnerability.
            w.hub.getHazards().clear();
            w.hub.addEnemy(new EnemyEntry(w.hero.getX(), w.hero.getY(), w.stage));
            assertTrue(w.step().isPlayerHit());
            return null;
        });
    }

    @Test
    void anObscurityHazardKills() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            w.hub.addHazard(new Hazard(Hazard.Kind.OBSCURITY, 400, 100, 300, 300, w.stage));
            // Obscurity kills on contact: the result reports death, and the hero enters DEADING.
            assertTrue(w.step().isDead());
            assertEquals(Hero.HeroState.DEADING, w.hero.getState());
            return null;
        });
    }

    @Test
    void aReadySpringUnderTheFootSensorLaunchesTheHeroOnce() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            Trigger spring = new Trigger(480, 100, w.stage);
            w.hub.addSpring(spring);
            // The hero stands at x 500, above the spring at 480,100. Up to five steps are run,
            // stopping as soon as the spring is spent.
            w.hero.setPosition(500, 148);
            for (int i = 0; i < 5 && spring.isReady(); i++) {
                w.step();
            }
            assertFalse(spring.isReady());
            // A single launch sets the upward velocity above 2000.
            assertTrue(w.hero.velocity.y > 2000);
            return null;
        });
    }

    @Test
    void aMovingFloorCarriesTheHero() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            // The floor is 400 wide and 32 high at 400,100, so its top is at y 132, where the hero
            // is placed. Its reported velocity of 120,0 matches the last two numbers given.
            w.hub.addMovingFloor(new AreaHolder(400, 100, 400, 32, 120, 0, w.stage));
            w.hero.setPosition(500, 132);
            CollisionResult result = null;
            for (int i = 0; i < 10; i++) {
                result = w.step();
            }
            assertEquals(120f, result.getFloorVelocityX());
            assertEquals(0f, result.getFloorVelocityY());
            assertEquals(120f, w.hero.velocity.x);
            // Carried at 120 for ten steps, the hero, started at x 500, ends past 510 and has the
            // floor's x velocity.
            assertTrue(w.hero.getX() > 510);
            return null;
        });
    }

    @Test
    void aSteelBoxBlocksTheHeroFromTheSideAndBearsHimOnTop() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            w.hub.addBox(new Box(Box.Kind.STEEL, 700, 100, w.stage));
            w.input.right = true;
            // Forty steps holding right bring the hero's right edge to the box's x of 700, within
            // 1.
            w.steps(40);
            assertEquals(700f, w.hero.getX() + w.hero.getWidth(), 1f);
            w.input.right = false;
            w.hero.setPosition(720, 260);
            w.steps(30);
            // Dropped from 260, the hero lands at 228, 128 above the box's y of 100, and stands
            // idle.
            assertEquals(228f, w.hero.getY(), 1f);
            assertEquals(Hero.HeroState.IDLE, w.hero.getState());
            return null;
        });
    }

    @Test
    void bulletsAndBouncingBoxesDamageEnemiesUntilDeading() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            EnemyEntry enemy = new EnemyEntry(1200, 100, w.stage);
            w.hub.addEnemy(enemy);
            // The bullet at 1220,150 overlaps the enemy at 1200,100.
            Bullet bullet = new Bullet(1220, 150, w.stage, true);
            w.hub.addBullet(bullet);
            w.step();
            assertFalse(bullet.isActive());
            // The bullet is spent on the hit, and the enemy becomes HITTING.
            assertEquals(EnemyState.HITTING, enemy.getState());
            Box box = new Box(Box.Kind.WOOD, 1200, 100, w.stage);
            w.hub.addBox(box);
            box.bounce(1, 0);
            // A box bouncing into the already hit enemy finishes it, and it becomes DEADING.
            w.step();
            assertEquals(EnemyState.DEADING, enemy.getState());
            Bullet late = new Bullet(1220, 150, w.stage, true);
            w.hub.addBullet(late);
            w.step();
            // A later bullet passes through the DEADING enemy and stays active.
            assertTrue(late.isActive());
            return null;
        });
    }

    @Test
    void theHammerBouncesABoxWhoseNeighbourBouncesThroughTheTimer() throws Exception {
        Box[] boxes = TestGame.run(() -> {
            TestWorld w = new TestWorld();
            w.hero.setPosition(450, 100);
            Box hit = new Box(Box.Kind.WOOD, 600, 100, w.stage);
            // The neighbour sits 128 to the right of the box that gets hit.
            Box next = new Box(Box.Kind.WOOD, 728, 100, w.stage);
            w.hub.addBox(hit);
            w.hub.addBox(next);
            w.input.fire = true;
            // Fire is held for at most 15 steps, until the hammer sets the first box bouncing.
            for (int i = 0; i < 15 && !hit.isBouncing(); i++) {
                w.step();
            }
            assertTrue(hit.isBouncing());
            w.steps(2);
            // Two steps later the neighbour is still still, so its bounce does not come from the
            // step.
            assertFalse(next.isBouncing());
            return new Box[]{hit, next};
        });
        // The sleep runs on the test thread, leaving the render thread free to run the timer that
        // bounces the neighbour.
        Thread.sleep(500);
        assertTrue(TestGame.run(() -> boxes[1].isBouncing()));
    }

    @Test
    void theHammerBreaksACrashBoxWhichReleasesACritter() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            w.hero.setPosition(450, 100);
            CrashBox crashBox = new CrashBox(600, 100, w.stage);
            w.hub.addCrashBox(crashBox);
            w.input.fire = true;
            // Fire is held for at most 15 steps, until the hammer breaks the box.
            for (int i = 0; i < 15 && crashBox.isActive(); i++) {
                w.step();
            }
            assertFalse(crashBox.isActive());
            // Breaking the box adds exactly one critter and sets the hammer-done flag.
            assertEquals(1, w.hub.getCritters().size);
            assertTrue(Game.instance.hummerDone);
            return null;
        });
    }

    @Test
    void tutorialAreasFireInOrderOnce() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            // The tutorial is started first, so the special areas react.
            Game.instance.startTutorial();
            SpecialArea jump = new SpecialArea(SpecialArea.Kind.JUMP_1, 450, 100, 200, 200, 1, w.stage);
            SpecialArea area = new SpecialArea(SpecialArea.Kind.JUMP_1_AREA, 1500, 100, 200, 200, 1, w.stage);
            w.hub.addSpecialArea(jump);
            w.hub.addSpecialArea(area);
            w.step();
            assertTrue(jump.isActive());
            // The JUMP_1 area at 450 is active after a step from the start position, but it has
            // not fired.
            assertFalse(Game.instance.jump1Used);
            w.hero.setPosition(1550, 101);
            // The hero at 1550,101 is inside the JUMP_1_AREA, which spans 1500 to 1700. It fires
            // once: the flag is set, the area turns off and an Image hint is on the stage.
            w.step();
            assertTrue(Game.instance.jump1AreaUsed);
            assertFalse(area.isActive());
            assertTrue(w.stage.getActors().select(a -> a instanceof Image).iterator().hasNext());
            w.hero.setPosition(500, 101);
            // Back at 500,101, inside JUMP_1, the later area fires in turn and turns off.
            w.step();
            assertTrue(Game.instance.jump1Used);
            assertFalse(jump.isActive());
            return null;
        });
    }
}
