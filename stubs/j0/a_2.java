// Stands in for obfuscated libGDX action helpers; hands on to the real
// com.badlogic.gdx.scenes.scene2d.actions.Actions.
package j0;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public final class a_2 {
    private a_2() {
    }

    public static AlphaAction b(float alpha) {
        return Actions.alpha(alpha);
    }

    public static AlphaAction c(float alpha, float duration) {
        return Actions.alpha(alpha, duration);
    }

    public static AlphaAction e(float duration) {
        return Actions.fadeOut(duration);
    }

    public static DelayAction h(float duration) {
        return Actions.delay(duration);
    }

    public static RepeatAction i(Action action) {
        return Actions.forever(action);
    }

    public static SequenceAction y(Action a1, Action a2) {
        return Actions.sequence(a1, a2);
    }

    public static SequenceAction z(Action a1, Action a2, Action a3) {
        return Actions.sequence(a1, a2, a3);
    }

    public static SequenceAction A(Action a1, Action a2, Action a3, Action a4) {
        return Actions.sequence(a1, a2, a3, a4);
    }

    public static MoveByAction k(float x, float y, float duration) {
        return Actions.moveBy(x, y, duration);
    }

    public static RunnableAction u(Runnable runnable) {
        return Actions.run(runnable);
    }
}
