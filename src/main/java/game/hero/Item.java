package game.hero;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

import assets.AudioEngine;
import assets.SoundIds;

/** A pickup: a life, a life case (full lives), ammo or a pill (the level's goal). */
public class Item extends MoveArea {

    public enum Type {
        LIVE("live"), LIVE_CASE("live_case"), BULLETS("bullets"), PILLS("pill");

        private final String region;

        Type(String region) {
            this.region = region;
        }
    }

    /** The pills made since the level reset it. */
    public static int totalPills;

    private final Type type;

    public Item(Type type, float x, float y, Stage stage) {
        super(x, y, stage);
        this.type = type;
        TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS);
        setRegion(atlas.findRegion(type.region));
        if (type == Type.PILLS) {
            setAnimation(new Animation<>(.1f, atlas.findRegions(type.region), Animation.PlayMode.LOOP));
            totalPills++;
        }
    }

    public Type getType() {
        return type;
    }

    /** Still in the level. */
    public boolean isCollectable() {
        return getStage() != null;
    }

    /** Taken: the item leaves the level. */
    @Override
    public boolean remove() {
        setActive(false);
        return super.remove();
    }
}
