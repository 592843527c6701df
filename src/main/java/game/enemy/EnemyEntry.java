package game.enemy;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.hero.Enemy;
import game.hero.MoveArea;

/**
 * A level's enemy: a walking body, the sensor that hurts the player and 3 points of health. It
 * chases the hero once he comes within 800 px, turns at walls and dies when its health is gone.
 */
public class EnemyEntry {

    private static final float SPEED = 250f;

    private final Enemy enemy;
    private final MoveArea sensor;
    private EnemyState state = EnemyState.IDLE;
    private int health = 3;

    public EnemyEntry(float x, float y, Stage stage) {
        enemy = new Enemy(x, y, stage);
        enemy.setSpeed(0);
        sensor = new MoveArea(x + 8f, y + 8f, stage);
        sensor.setSize(enemy.getWidth() - 16f, enemy.getHeight() - 16f);
        sensor.initBody();
    }

    public Enemy getEnemy() {
        return enemy;
    }

    public MoveArea getSensor() {
        return sensor;
    }

    public EnemyState getState() {
        return state;
    }

    /** Stops for half a second, or dies (fades out, then leaves play) when health runs out. */
    public void damage(int amount) {
        if (state == EnemyState.DEADING) {
            return;
        }
        health -= amount;
        enemy.setSpeed(0);
        if (health <= 0) {
            state = EnemyState.DEADING;
            enemy.velocity.setZero();
            enemy.setMaxFallSpeed(0);
            enemy.addAction(Actions.sequence(Actions.fadeOut(.5f), Actions.run(() -> enemy.setActive(false))));
        } else {
            state = EnemyState.HITTING;
            enemy.addAction(Actions.sequence(Actions.delay(.5f), Actions.run(() -> {
                if (state == EnemyState.HITTING) {
                    state = EnemyState.WALK;
                    enemy.setSpeed(SPEED);
                }
            })));
        }
    }

    /** Ran into something: turns around. */
    public void onHit() {
        enemy.turnAround();
    }

    /** A spring under it throws it up, and it sets off walking. */
    public void activate() {
        enemy.velocity.y = 1800f;
        if (state == EnemyState.IDLE) {
            state = EnemyState.WALK;
            enemy.setSpeed(SPEED);
        }
    }

    /** Chases the hero when he is near, stops when he is dead; then places the sensor. */
    public void updateTarget(float heroX, float heroY, boolean heroDead) {
        float dx = heroX - (enemy.getX() + enemy.getWidth() / 2);
        if (state == EnemyState.IDLE || state == EnemyState.WALK) {
            if (heroDead) {
                state = EnemyState.IDLE;
                enemy.setSpeed(0);
            } else if (Math.abs(dx) < 800f && Math.abs(heroY - enemy.getY() - enemy.getHeight() / 2) < 300f) {
                state = EnemyState.WALK;
                enemy.setSpeed(SPEED);
                enemy.syncFacing(dx > 0);
            }
        }
        update();
    }

    /** Keeps the sensor on the body. */
    public void update() {
        sensor.setPosition(enemy.getX() + 8f, enemy.getY() + 8f);
    }
}
