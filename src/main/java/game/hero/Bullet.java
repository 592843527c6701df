/*
 * Extends MoveArea. fire resets its position, speed and one-second life so an existing bullet can
 * be reused, and act moves it each frame until its life runs out.
 */
package game.hero;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;

/** A shot flying straight ahead for a second; pooled, so an inactive bullet is fired again. */
public class Bullet extends MoveArea {

    private static final float SPEED = 1500f;

    private float life;

    public Bullet(float x, float y, Stage stage, boolean faceRight) {
        super(x, y, stage);
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("bullet"));
        fire(x, y, faceRight);
    }

    public void fire(float x, float y, boolean faceRight) {
        setPosition(x, y);
        velocity.set(faceRight ? SPEED : -SPEED, 0);
        life = 1f;
        setActive(true);
        setVisible(true);
    }

    public void deactivate() {
        setActive(false);
        setVisible(false);
    }

    /** The bullet hit something. */
    public void destroy() {
        deactivate();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (isActive()) {
            // Only x changes, because fire sets velocity.y to 0; at 1500 px/s a bullet covers
            // about 1500 px over its life.
            moveBy(velocity.x * delta, 0);
            life -= delta;
            // Deactivating also hides it, leaving it ready for the next fire.
            if (life <= 0) {
                deactivate();
            }
        }
    }
}
