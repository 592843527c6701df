/*
 * Builds a small level for tests and advances it one 1/60 s frame at a time. The level has a
 * stage, an EventHub holding one ground solid and an exit target, and a hero. Tests set the public
 * input flags, call step or steps, and read the results from hero, hub and counter.
 */
package game.collision;

import app.hud.GameHud.ControlState;
import assets.AudioEngine;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import game.collision.CollisionHandler.CollisionResult;
import game.enemy.EnemyEntry;
import game.hero.EventHub;
import game.hero.Hero;
import game.hero.Target;
import game.world.Solid;

import java.util.concurrent.atomic.AtomicInteger;

/** A level as LevelScreen runs it: ground 0..4000 up to y 100, the hero at (500, 100), an exit far right. */
public final class TestWorld {

    public final Stage stage = new Stage(new FitViewport(1920, 1080));
    public final EventHub hub = new EventHub();
    public final ControlState input = new ControlState();
    public final AtomicInteger counter = new AtomicInteger();
    public final Hero hero;

    public TestWorld() {
        AudioEngine.instance.loadLogo();
        AudioEngine.instance.finishLoading();
        hub.addSolid(new Solid(0, 0, 4000, 100, false, stage));
        hub.setTarget(new Target(3700, 100, stage));
        hero = new Hero(500, 100, stage);
        hub.setHero(hero);
    }

    /** One frame of LevelScreen's PLAY branch. */
    public CollisionResult step() {
        stage.act(1 / 60f);
        for (EnemyEntry entry : hub.getEnemies()) {
            // Each frame, every enemy is aimed at the hero's centre and told whether the hero is
            // dead, before collisions are resolved.
            entry.updateTarget(hero.getCenterX(), hero.getY() + hero.getHeight() / 2, hero.getState() == Hero.HeroState.DEAD);
        }
        // The same counter is passed every frame, so whatever the handler counts into it adds up
        // over the world's life.
        CollisionResult result = CollisionHandler.resolveCollisions(hub, counter);
        hero.updateState(input, result);
        return result;
    }

    public void steps(int n) {
        for (int i = 0; i < n; i++) {
            step();
        }
    }
}
