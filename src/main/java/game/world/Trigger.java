package game.world;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import assets.AudioEngine;
import assets.SoundIds;
import game.hero.MoveArea;

/**
 * A spring: what stands on it while it is ready is launched, which uses it up for a second. Its
 * area is the block that stops the player on every side.
 */
public class Trigger extends MoveArea {

    private final MoveArea area;
    private boolean ready = true;

    public Trigger(float x, float y, Stage stage) {
        super(x, y, stage);
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("spring"));
        area = new MoveArea(x, y, stage);
        area.setSize(getWidth(), getHeight());
        area.setVisible(false);
    }

    public boolean isReady() {
        return ready;
    }

    public void consume() {
        ready = false;
        addAction(Actions.sequence(Actions.delay(1f), Actions.run(() -> ready = true)));
    }

    public MoveArea getArea() {
        return area;
    }
}
