// Stands in for obfuscated libGDX random helpers; hands on to the real
// com.badlogic.gdx.math.MathUtils.
package e0;

import com.badlogic.gdx.math.MathUtils;

public final class h_2 {
    private h_2() {
    }

    public static float k(float start, float end) {
        return MathUtils.random(start, end);
    }

    public static int m(int start, int end) {
        return MathUtils.random(start, end);
    }
}
