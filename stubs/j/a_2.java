// Stands in for an obfuscated libGDX camera snapshot; hands on to the real
// com.badlogic.gdx.graphics.Camera (OrthographicCamera) values.
package j;

import com.badlogic.gdx.graphics.Camera;

public class a_2 {
    public float j;
    public float k;
    public final Pos a_4 = new Pos();

    public a_2(Camera camera) {
        j = camera.viewportWidth;
        k = camera.viewportHeight;
        a_4.a = camera.position.x;
        a_4.b = camera.position.y;
    }

    /** Camera position (x, y). */
    public static class Pos {
        public float a;
        public float b;
    }
}
