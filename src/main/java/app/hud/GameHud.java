package app.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import assets.AudioEngine;
import assets.SoundIds;
import game.collision.GameSettings;
import widget.WidgetFactory;

/**
 * On-screen controls (left, right, jump, fire, gun) and their keys: the arrows, space or up to
 * jump, X to fire, Z to take the gun out or put it away.
 */
public class GameHud {

    private final Stage stage;
    private final Group controls = new Group();
    private final ImageButton left, right, jump, fire, gun;
    private final ControlState state = new ControlState();
    private boolean jumpHeld;

    public GameHud(Stage stage, GameSettings settings) {
        this.stage = stage;
        TextureAtlas atlas = AudioEngine.instance.getAtlas(SoundIds.UI);
        float size = 160 * settings.uiScale;
        float margin = 40 * settings.uiScale;
        float width = stage.getViewport().getWorldWidth();
        left = button(atlas, "btn_left", margin, margin, size);
        right = button(atlas, "btn_right", margin * 2 + size, margin, size);
        gun = button(atlas, "btn_gun", width - (margin + size) * 3, margin, size);
        fire = button(atlas, "btn_fire", width - (margin + size) * 2, margin, size);
        jump = button(atlas, "btn_jump", width - margin - size, margin, size);
        stage.addActor(controls);
        refresh();
    }

    private ImageButton button(TextureAtlas atlas, String region, float x, float y, float size) {
        ImageButton button = WidgetFactory.button(atlas, region, size);
        button.setPosition(x, y);
        controls.addActor(button);
        return button;
    }

    /**
     * Reads the controls once a frame, and shows them again after hide(); jump holds only on the
     * frame it is pressed.
     */
    public ControlState poll(boolean ammoAvailable) {
        controls.setVisible(true);
        boolean jumpNow = jump.isPressed() || Gdx.input.isKeyPressed(Keys.SPACE) || Gdx.input.isKeyPressed(Keys.UP);
        // A click on the gun button checks or unchecks it; Z does the same.
        if (Gdx.input.isKeyJustPressed(Keys.Z)) {
            gun.toggle();
        }
        state.left = left.isPressed() || Gdx.input.isKeyPressed(Keys.LEFT);
        state.right = right.isPressed() || Gdx.input.isKeyPressed(Keys.RIGHT);
        state.jump = jumpNow && !jumpHeld;
        state.run = gun.isChecked();
        state.fire = fire.isPressed() || Gdx.input.isKeyPressed(Keys.X);
        state.fireReady = gun.isChecked() && ammoAvailable;
        jumpHeld = jumpNow;
        return state;
    }

    /** Keeps the controls on screen and above the level as the camera moves. */
    public void refresh() {
        Camera camera = stage.getCamera();
        controls.setPosition(camera.position.x - camera.viewportWidth / 2, camera.position.y - camera.viewportHeight / 2);
        controls.toFront();
    }

    public void update(float delta) {
        controls.act(delta);
    }

    public void hide() {
        controls.setVisible(false);
    }

    public void dispose() {
        controls.clear();
        controls.remove();
    }

    public static class ControlState {
        public boolean left, right, jump, run, fire, fireReady;

        public boolean isLeftPressed() {
            return left;
        }

        public boolean isRightPressed() {
            return right;
        }

        public boolean isJumpPressed() {
            return jump;
        }

        public boolean isRunPressed() {
            return run;
        }

        public boolean isFirePressed() {
            return fire;
        }

        public boolean isFireReady() {
            return fireReady;
        }
    }
}
