// Stands in for obfuscated libGDX colour constants; hands on to the real
// com.badlogic.gdx.graphics.Color.
package j;

import com.badlogic.gdx.graphics.Color;

public final class b_2 {
    public static final Color e = Color.WHITE;
    public static final Color z = Color.GOLD;
    public static final Color h = Color.BLACK;

    private b_2() {
    }
}
