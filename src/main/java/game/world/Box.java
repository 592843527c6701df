package game.world;

import java.util.EnumSet;

import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;
import game.hero.MoveArea;
import game.util.ObjectList;

/**
 * A 128 x 128 box. It stays where it is placed until bounced (it hops away from the hit and
 * lands back in place) or, for a movable box, until it loses support (then it falls and slides).
 * The player stands on its solid.
 */
public class Box extends MoveArea {

    public enum Kind {
        WOOD("box"), STEEL("solid"), CRATE("box");

        private final String region;

        Kind(String region) {
            this.region = region;
        }
    }

    public static class Kinds {
        /** Bullets stop at them and bounce them. */
        public static final EnumSet<Kind> DESTRUCTIBLE = EnumSet.of(Kind.WOOD);
        /** A bouncing neighbour bounces them. */
        public static final EnumSet<Kind> BOUNCY = EnumSet.of(Kind.WOOD, Kind.CRATE);
        /** The player pushes them. */
        public static final EnumSet<Kind> MOVABLE = EnumSet.of(Kind.CRATE);
        /** Their solid is a floor to the player; a STEEL box blocks him on every side. */
        public static final EnumSet<Kind> STANDABLE = EnumSet.of(Kind.WOOD, Kind.CRATE);
    }

    private final Kind kind;
    private final ObjectList<Solid> solids = new ObjectList<>();
    private boolean bouncing, supported = true;
    private float homeX, homeY;

    public Box(Kind kind, float x, float y, Stage stage) {
        super(x, y, stage);
        this.kind = kind;
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion(kind.region));
        setSize(128f, 128f);
        Solid solid = new Solid(x, y, 128f, 128f, false, stage);
        solid.setVisible(false);
        solids.add(solid);
    }

    public Kind getKind() {
        return kind;
    }

    /**
     * Hops away from fromX, higher and farther the stronger the hit (1: a hammer or a bullet,
     * 10: a bouncing neighbour), and lands back where it was. A bouncing box ignores further hits.
     */
    public void bounce(int strength, float fromX) {
        if (bouncing) {
            return;
        }
        bouncing = true;
        homeX = getX();
        homeY = getY();
        velocity.set(getX() + getWidth() / 2 < fromX ? -60f * strength : 60f * strength, 400f + 40f * strength);
    }

    public boolean isBouncing() {
        return bouncing;
    }

    public ObjectList<Solid> getSolids() {
        return solids;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (bouncing) {
            applyPhysics();
            if (getY() <= homeY) {
                setPosition(homeX, homeY);
                velocity.setZero();
                bouncing = false;
            }
        } else if (!supported) {
            applyPhysics();
        }
        solids.first().setPosition(getX(), getY());
    }
}
