// Stands in for an obfuscated libGDX actor interface; hands on to the real
// com.badlogic.gdx.scenes.scene2d.Actor (the implementing object is an Actor).
package i0;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;

public interface b_2 {
    default float O() {
        return ((Actor) this).getWidth();
    }

    default float E() {
        return ((Actor) this).getHeight();
    }

    default float P() {
        return ((Actor) this).getX();
    }

    default float R() {
        return ((Actor) this).getY();
    }

    default void n0(float x, float y) {
        ((Actor) this).setPosition(x, y);
    }

    default void s0(float w, float h) {
        ((Actor) this).setSize(w, h);
    }

    default void x0(float x) {
        ((Actor) this).setX(x);
    }

    default void y0(float y) {
        ((Actor) this).setY(y);
    }

    default void r(Action action) {
        ((Actor) this).addAction(action);
    }

    default void q(float delta) {
        ((Actor) this).act(delta);
    }

    default void p0(float degrees) {
        ((Actor) this).setRotation(degrees);
    }

    default void u() {
        ((Actor) this).clearActions();
    }

    default void t() {
        ((Actor) this).clear();
    }

    default boolean b0() {
        return ((Actor) this).remove();
    }

    default void v0(boolean visible) {
        ((Actor) this).setVisible(visible);
    }

    default boolean z0(int index) {
        return ((Actor) this).setZIndex(index);
    }

    default boolean s(EventListener listener) {
        return ((Actor) this).addListener(listener);
    }
}
