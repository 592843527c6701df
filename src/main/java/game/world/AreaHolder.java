package game.world;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;
import game.hero.MoveArea;

/** A moving floor: it moves at its velocity, which reverses every 2 s. */
public class AreaHolder extends MoveArea {

    private float time;

    public AreaHolder(float x, float y, float w, float h, float vx, float vy, Stage stage) {
        super(x, y, stage);
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("floor"));
        setSize(w, h);
        velocity.set(vx, vy);
    }

    /** The floor itself, whose velocity the player rides. */
    public MoveArea getArea() {
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        time += delta;
        if (time >= 2f) {
            time -= 2f;
            velocity.scl(-1);
        }
        moveBy(velocity.x * delta, velocity.y * delta);
    }
}
