package game.world;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;
import game.hero.MoveArea;

/** Hurts what touches it: spikes hit the player, obscurity (a pit's bottom) kills at once. */
public class Hazard extends MoveArea {

    public enum Kind {SPIKES, OBSCURITY}

    private final Kind kind;

    public Hazard(Kind kind, float x, float y, float w, float h, Stage stage) {
        super(x, y, stage);
        this.kind = kind;
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("hazard"));
        setSize(w, h);
    }

    public Kind getKind() {
        return kind;
    }
}
