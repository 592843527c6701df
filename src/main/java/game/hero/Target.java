/*
 * The level's exit, sized by its atlas region, with its origin centred so that scaling grows it
 * about the middle. Hit tests use its bounds. Once the level is won, animate() is called each
 * frame: the first call queues the closing actions, and every call advances them. dispose()
 * cancels those actions and takes the actor off the stage.
 */
package game.hero;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * The level's exit. Once the level is won it plays its closing animation and turns inactive.
 */
public class Target extends MoveArea {

    /**
     * Ensures the closing sequence is queued only once, however many frames call animate().
     */
    private boolean animating;

    public Target(float x, float y, Stage stage) {
        super(x, y, stage);
        setRegion(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion("target"));
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public float getCenterX() {
        return getX() + getWidth() / 2;
    }

    public float getTopY() {
        return getY() + getHeight();
    }

    public boolean overlaps(float x, float y) {
        // All edges count as inside.
        return x >= getX() && x <= getX() + getWidth() && y >= getY() && y <= getTopY();
    }

    public void animate(float delta) {
        if (!animating) {
            animating = true;
            // Grows to 115% over 0.3 s, fades out over 0.6 s, then goes inactive.
            addAction(Actions.sequence(Actions.scaleTo(1.15f, 1.15f, .3f), Actions.fadeOut(.6f),
                    Actions.run(() -> setActive(false))));
        }
        // The actions advance only through this act call.
        act(delta);
    }

    public void dispose() {
        clearActions();
        remove();
    }
}
