package game.scene;

import com.badlogic.gdx.scenes.scene2d.Stage;

import game.hero.MoveArea;

/** An unseen area of the tutorial that shows or ends a hint when the player enters it. */
public class SpecialArea extends MoveArea {

    public enum Kind {JUMP_1, JUMP_2, JUMP_3, JUMP_1_AREA, JUMP_2_AREA, JUMP_3_AREA, HUMMER_HIT, LEFT_1, RIGHT_1}

    private final Kind kind;
    private final int direction;

    /** Also hands the tutorial the stage its hints go on. */
    public SpecialArea(Kind kind, float x, float y, float w, float h, int direction, Stage stage) {
        super(x, y, stage);
        this.kind = kind;
        this.direction = direction;
        setSize(w, h);
        setVisible(false);
        Game.instance.stage = stage;
    }

    public Kind getKind() {
        return kind;
    }

    /** Which way the hint points: 1 right, -1 left. */
    public int getDirection() {
        return direction;
    }

    /** Used up: the area leaves the level. */
    public void consume() {
        remove();
    }
}
