// Stands in for an obfuscated libGDX screen; hands on to the real
// com.badlogic.gdx.ScreenAdapter.
package a;

import com.badlogic.gdx.ScreenAdapter;

public class r_2 extends ScreenAdapter {
    @Override
    public void resize(int width, int height) {
        d(width, height);
    }

    @Override
    public void render(float delta) {
        e(delta);
    }

    @Override
    public void hide() {
        f();
    }

    public void d(int width, int height) {
    }

    public void e(float delta) {
    }

    public void f() {
    }
}
