package game.scene;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import assets.AudioEngine;
import assets.SoundIds;

/**
 * The tutorial session of level 1: which special areas have fired, and the hints they show. A
 * jump hint appears where its JUMP_n_AREA is and goes when the player reaches JUMP_n; the hammer
 * hint stays until a crash box is hit; the right hint until a LEFT_1 area.
 */
public class Game {

    public static final Game instance = new Game();

    public boolean tutorialEnabled;
    public boolean jump1AreaUsed, jump2AreaUsed, jump3AreaUsed, jump1Used, jump2Used, jump3Used;
    public boolean hummerAreaUsed, hummerDone, rightActive;
    /** The level's stage, which the hints are shown on. */
    public Stage stage;

    private final Image[] jumpHints = new Image[3];
    private Image hummerHint, rightHint;

    public void startTutorial() {
        tutorialEnabled = true;
        jump1AreaUsed = jump2AreaUsed = jump3AreaUsed = false;
        jump1Used = jump2Used = jump3Used = false;
        hummerAreaUsed = hummerDone = rightActive = false;
    }

    public void spawnJump1(float x, float y, int direction) {
        jumpHints[0] = showHint("hint_jump", x, y, direction);
    }

    public void spawnJump2(float x, float y, int direction) {
        jumpHints[1] = showHint("hint_jump", x, y, direction);
    }

    public void spawnJump3(float x, float y, int direction) {
        jumpHints[2] = showHint("hint_jump", x, y, direction);
    }

    public void jump1() {
        hideHint(jumpHints[0]);
    }

    public void jump2() {
        hideHint(jumpHints[1]);
    }

    public void jump3() {
        hideHint(jumpHints[2]);
    }

    public void hummer() {
        Vector3 view = stage.getCamera().position;
        hummerHint = showHint("hint_hammer", view.x, view.y + 200f, 1);
    }

    /** A crash box was hit: the hammer lesson is done. */
    public void finish() {
        hummerDone = true;
        hideHint(hummerHint);
    }

    public void activateRight() {
        Vector3 view = stage.getCamera().position;
        rightHint = showHint("hint_right", view.x, view.y + 200f, 1);
    }

    public void deactivateRight() {
        rightActive = false;
        hideHint(rightHint);
    }

    private Image showHint(String region, float x, float y, int direction) {
        Image hint = new Image(AudioEngine.instance.getAtlas(SoundIds.GAME_ATLAS).findRegion(region));
        hint.setOrigin(hint.getWidth() / 2, hint.getHeight() / 2);
        hint.setPosition(x - hint.getWidth() / 2, y - hint.getHeight() / 2);
        hint.setScaleX(direction < 0 ? -1 : 1);
        hint.getColor().a = 0;
        hint.addAction(Actions.fadeIn(.3f));
        stage.addActor(hint);
        return hint;
    }

    private void hideHint(Image hint) {
        if (hint != null) {
            hint.addAction(Actions.sequence(Actions.fadeOut(.3f), Actions.removeActor()));
        }
    }
}
