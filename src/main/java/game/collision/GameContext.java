package game.collision;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

import app.launch.LaunchScreen;

/**
 * The app: one stage of the world size, shared by every screen.
 */
public class GameContext extends Game {

    public float width;
    public float height;
    public GameSettings settings;

    private Stage stage;

    @Override
    public void create() {
        width = 1920;
        height = 1080;
        settings = new GameSettings();
        stage = new Stage(new FitViewport(width, height));
        new LaunchScreen(this, true, true);
    }

    public Stage getStage() {
        return stage;
    }

    /** Empties the stage and centres the camera on the world. */
    public void resetStage() {
        stage.clear();
        stage.getCamera().position.set(width / 2, height / 2, 0);
    }
}
