package effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * Sparks flying out of one point and fading; they are taken off the stage when the burst ends.
 */
public class ParticleBurst {

    private static final float LIFE = 1.2f;
    private static final float GRAVITY = 900f;

    private final Array<Image> sparks = new Array<>();
    private final Array<Vector2> velocities = new Array<>();
    private final boolean falling;
    private float time;

    /** Sparks that fall as they fade. */
    public ParticleBurst(Stage stage, int count, float x, float y) {
        this(stage, count, x, y, true);
    }

    /** With falling false the sparks fly straight. */
    public ParticleBurst(Stage stage, int count, float x, float y, boolean falling) {
        this.falling = falling;
        TextureRegion region = AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("particle");
        for (int i = 0; i < count; i++) {
            Image spark = new Image(region);
            spark.setBounds(x, y, 24, 24);
            stage.addActor(spark);
            sparks.add(spark);
            velocities.add(new Vector2(MathUtils.random(200f, 600f), 0).rotateDeg(MathUtils.random(360f)));
        }
    }

    public void update(float delta) {
        if (time >= LIFE) {
            return;
        }
        time += delta;
        for (int i = 0; i < sparks.size; i++) {
            Vector2 velocity = velocities.get(i);
            if (falling) {
                velocity.y -= GRAVITY * delta;
            }
            Image spark = sparks.get(i);
            spark.moveBy(velocity.x * delta, velocity.y * delta);
            spark.getColor().a = Math.max(0f, 1f - time / LIFE);
        }
        if (time >= LIFE) {
            dispose();
        }
    }

    /** Takes the sparks off the stage; the burst does it itself when it ends. */
    public void dispose() {
        for (Image spark : sparks) {
            spark.remove();
        }
    }
}
