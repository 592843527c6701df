// Stands in for an obfuscated libGDX stage; hands on to the real
// com.badlogic.gdx.scenes.scene2d.Stage.
package i0;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class h_2 extends Stage {
    public h_2(Viewport viewport) {
        super(viewport);
    }

    public void T(b_2 actor) {
        addActor((Actor) actor);
    }

    public void S(float delta) {
        act(delta);
    }

    public void b0() {
        draw();
    }

    public Port l0() {
        return new Port(getViewport());
    }

    public j.a_2 g0() {
        Camera camera = getCamera();
        return new j.a_2(camera);
    }

    /** Small handle on the stage's Viewport. */
    public static class Port {
        private final Viewport viewport;

        public Port(Viewport viewport) {
            this.viewport = viewport;
        }

        public void o(int width, int height, boolean centre) {
            viewport.update(width, height, centre);
        }

        public float e() {
            return viewport.getWorldHeight();
        }
    }
}
