/*
 * Drives a Hero through TestWorld frames and checks its movement and states. It covers ground and
 * air jumps, walking both ways and standing idle. It also covers walking off the ground's right
 * end at x 4000, and spike hits that knock the hero back or kill it, depending on lives left.
 */
package game.hero;

import app.TestGame;
import game.collision.CollisionHandler;
import game.collision.TestWorld;
import game.world.Hazard;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HeroTest {

    @Test
    void jumpsFromTheGroundThenOnceInTheAir() throws Exception {
        // The world is returned from the first run so the second run can continue it after a
        // real-time pause.
        TestWorld w = TestGame.run(() -> {
            TestWorld world = new TestWorld();
            world.step();
            assertTrue(world.hero.getBodySprite().isVisible());
            world.steps(3);
            world.input.jump = true;
            world.step();
            // On the frame the jump input is first held, the vertical speed must be exactly 1300.
            assertEquals(1300f, world.hero.velocity.y);
            world.input.jump = false;
            world.steps(6);
            return world;
        });
        Thread.sleep(200); // the air jump opens 100 ms after the ground jump
        TestGame.run(() -> {
            float vy = w.hero.velocity.y;
            w.input.jump = true;
            w.step();
            // The air jump must add more than 900 to the falling speed; the following frame only
            // lowers it, and the hero is falling again.
            assertTrue(w.hero.velocity.y > vy + 900);
            vy = w.hero.velocity.y;
            w.step();
            assertTrue(w.hero.velocity.y < vy);
            assertEquals(Hero.HeroState.FALL_DOWN, w.hero.getState());
            return null;
        });
    }

    @Test
    void walksLeftThenRight() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            w.input.left = true;
            w.steps(20);
            float x = w.hero.getX();
            assertTrue(x < 450);
            assertFalse(w.hero.isFacingRight());
            w.input.left = false;
            w.input.right = true;
            w.steps(20);
            assertTrue(w.hero.getX() > x + 50 && w.hero.isFacingRight());
            return null;
        });
    }

    @Test
    void standsIdleOnTheGround() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            w.steps(10);
            assertEquals(Hero.HeroState.IDLE, w.hero.getState());
            assertEquals(100f, w.hero.getY());
            return null;
        });
    }

    @Test
    void walksOffALedgeAndFalls() throws Exception {
        TestGame.run(() -> {
            TestWorld w = new TestWorld();
            // The hero starts 150 units before the ground's right edge; 40 frames moving right
            // must carry it past x 4000 and below y 50.
            w.hero.setPosition(3850, 100);
            w.input.right = true;
            w.steps(40);
            assertTrue(w.hero.getX() > 4000 && w.hero.getY() < 50);
            return null;
        });
    }

    @Test
    void aHitWithLivesAboveOneKnocksBack() throws Exception {
        TestGame.run(() -> {
            TestWorld w = hitWithLives(3);
            assertEquals(Hero.HeroState.HITTING, w.hero.getState());
            assertEquals(2, w.hero.getLives());
            assertTrue(w.hero.velocity.y > 900 && w.hero.velocity.x < 0);
            assertEquals(Hero.HeroState.HIT, stateAfter(w, Hero.HeroState.HITTING));
            return null;
        });
    }

    @Test
    void aHitAtOneLifeDies() throws Exception {
        TestGame.run(() -> {
            TestWorld w = hitWithLives(1);
            assertEquals(Hero.HeroState.DEADING, w.hero.getState());
            assertEquals(0, w.hero.getLives());
            assertEquals(Hero.HeroState.DEAD, stateAfter(w, Hero.HeroState.DEADING));
            return null;
        });
    }

    private static TestWorld hitWithLives(int lives) {
        TestWorld w = new TestWorld();
        w.steps(3);
        w.hero.setLives(lives);
        // The spikes span x 450..650 from y 95, overlapping the hero at (500, 100), so the next
        // frame hits. They are removed right after so no later frame hits again.
        w.hub.addHazard(new Hazard(Hazard.Kind.SPIKES, 450, 95, 200, 30, w.stage));
        w.step();
        w.hub.getHazards().clear();
        return w;
    }

    /** Steps until the timed state ends and returns the state it switched itself to. */
    private static Hero.HeroState stateAfter(TestWorld w, Hero.HeroState timed) {
        // Capped at 120 frames, two seconds at 60 fps, so a state that never ends is returned
        // instead of looping forever.
        for (int i = 0; i < 120 && w.hero.getState() == timed; i++) {
            w.stage.act(1 / 60f);
            if (w.hero.getState() == timed) {
                w.hero.updateState(w.input, CollisionHandler.resolveCollisions(w.hub, w.counter));
            }
        }
        return w.hero.getState();
    }
}
