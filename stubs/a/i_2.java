// Stands in for obfuscated libGDX input and GL access; hands on to the real
// com.badlogic.gdx.Gdx.input and Gdx.gl (read at call time).
package a;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;

public final class i_2 {
    public static final In d = new In();
    public static final Gl g = new Gl();

    private i_2() {
    }

    /** Hands on to Gdx.input. */
    public static class In {
        public void k(InputProcessor processor) {
            Gdx.input.setInputProcessor(processor);
        }

        public void c(int milliseconds) {
            Gdx.input.vibrate(milliseconds);
        }

        /** libGDX 1.12 has no pattern call: vibrates for the total on-time (odd indexes). */
        public void j(long[] pattern, int repeat) {
            long total = 0;
            for (int n = 1; n < pattern.length; n += 2) {
                total += pattern[n];
            }
            if (total > 0) {
                Gdx.input.vibrate((int) total);
            }
        }
    }

    /** Hands on to Gdx.gl. */
    public static class Gl {
        public void glClearColor(float r, float g, float b, float a) {
            Gdx.gl.glClearColor(r, g, b, a);
        }

        public void glClear(int mask) {
            Gdx.gl.glClear(mask);
        }
    }
}
