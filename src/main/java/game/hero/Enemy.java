package game.hero;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;

/** A critter walking at its speed the way it faces, under gravity. */
public class Enemy extends MoveArea {

    private float turnDelay;

    public Enemy(float x, float y, Stage stage) {
        super(x, y, stage);
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("enemy"));
        setOrigin(getWidth() / 2, getHeight() / 2);
        setSpeed(200f);
        setMaxFallSpeed(2500f);
    }

    /** Walks the other way. A turn holds for a second, so a lasting contact turns it once. */
    public void turnAround() {
        if (turnDelay > 0) {
            return;
        }
        turnDelay = 1f;
        syncFacing(!isFacingRight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        turnDelay -= delta;
        setFacingRight(isFacingRight());
        applyPhysics();
        setScaleX(isFacingRight() ? 1 : -1);
    }
}
