package game.hero;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;
import game.util.ObjectList;

/**
 * A cage holding a critter: it falls, the player pushes it while it is enabled, and a hit breaks
 * it and frees the critter. Its box, a little larger, tells when two crash boxes touch.
 */
public class CrashBox extends MoveArea {

    private final MoveArea box;
    private boolean enabled = true;

    public CrashBox(float x, float y, Stage stage) {
        super(x, y, stage);
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("crash_box"));
        setMaxFallSpeed(2500f);
        box = new MoveArea(x - 4, y - 4, stage);
        box.setSize(getWidth() + 8, getHeight() + 8);
        box.initBody();
    }

    /**
     * Breaks the crash box: it leaves the level and its critter, added to critters, leaps out away
     * from fromX, higher for a stronger hit (1: a hammer or a bullet, 10: a bouncing box).
     */
    public void hit(int strength, float fromX, ObjectList<Enemy> critters, boolean byBox) {
        Enemy critter = new Enemy(getX() + getWidth() / 2 - 48f, getY(), getStage());
        setActive(false);
        remove();
        box.remove();
        critter.syncFacing(getX() + getWidth() / 2 >= fromX);
        critter.velocity.y = 300f + 50f * strength;
        critters.add(critter);
    }

    /** Slides away from fromX. */
    public void push(float fromX, int strength) {
        velocity.x = (getX() + getWidth() / 2 < fromX ? -80f : 80f) * strength;
    }

    public boolean canPush() {
        return enabled;
    }

    public MoveArea getBox() {
        return box;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        applyPhysics();
        box.setPosition(getX() - 4, getY() - 4);
    }
}
