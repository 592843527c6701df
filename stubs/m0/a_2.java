// Stands in for an obfuscated libGDX array; hands on to the real
// com.badlogic.gdx.utils.Array.
package m0;

import com.badlogic.gdx.utils.Array;

public class a_2<T> extends Array<T> {
    @SafeVarargs
    public final void b(T... items) {
        addAll(items);
    }

    /** Stands in for Array.ArrayIterable. */
    public static class b_2<T> extends Array.ArrayIterable<T> {
        public b_2(Array<T> array) {
            super(array);
        }
    }
}
