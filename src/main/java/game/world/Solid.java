package game.world;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;
import game.hero.MoveArea;

/** A block of the level: a wall or ground, or a one-way floor. */
public class Solid extends MoveArea {

    private final boolean oneWay;

    public Solid(float x, float y, float w, float h, boolean oneWay, Stage stage) {
        super(x, y, stage);
        this.oneWay = oneWay;
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion(oneWay ? "oneway" : "solid"));
        setSize(w, h);
    }

    /** A one-way floor: it stops the player only from above, and bullets pass it. */
    public boolean isOneWay() {
        return oneWay;
    }
}
