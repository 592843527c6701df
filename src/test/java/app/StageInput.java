package app;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * Finds actors on the app's stage and taps them through the stage (call on the render thread).
 */
public final class StageInput {

    /** Every actor on the stage, parents before children. */
    public static Array<Actor> actors() {
        Array<Actor> actors = new Array<>(TestGame.game().getStage().getActors());
        for (int i = 0; i < actors.size; i++) {
            if (actors.get(i) instanceof Group) {
                actors.addAll(((Group) actors.get(i)).getChildren());
            }
        }
        return actors;
    }

    /** The first shown image of the atlas region, or label with the text, on the stage; null if none. */
    public static Actor find(String name) {
        TextureRegion region = AudioEngine.instance.getAtlas(SoundIds.UI).findRegion(name);
        for (Actor a : actors()) {
            if (shown(a) && (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() == region
                    || a instanceof Label && ((Label) a).getText().toString().equals(name))) {
                return a;
            }
        }
        return null;
    }

    private static boolean shown(Actor actor) {
        return actor == null || actor.isVisible() && shown(actor.getParent());
    }

    /** Touches down and up on the actor's centre, in screen coordinates. */
    public static void click(Actor actor) {
        touch(actor, true);
        touch(actor, false);
    }

    /** Touches down (held until touched up) on the actor's centre, in screen coordinates. */
    public static void touch(Actor actor, boolean down) {
        Stage stage = actor.getStage();
        Vector2 p = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        if (down) {
            stage.touchDown((int) p.x, (int) p.y, 0, 0);
        } else {
            stage.touchUp((int) p.x, (int) p.y, 0, 0);
        }
    }
}
