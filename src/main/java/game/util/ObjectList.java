/*
 * A libGDX Array with two nested iterable types that add nothing to Array.ArrayIterable beyond
 * wrapping the given list.
 */
package game.util;

import com.badlogic.gdx.utils.Array;

public class ObjectList<T> extends Array<T> {

    public static class ObjectListIterator<T> extends Array.ArrayIterable<T> {
        public ObjectListIterator(Array<T> list) {
            super(list);
        }
    }

    public static class ObjectListCursor<T> extends Array.ArrayIterable<T> {
        public ObjectListCursor(Array<T> list) {
            super(list);
        }
    }
}
