// Stands in for an obfuscated libGDX asset descriptor; hands on to the real
// com.badlogic.gdx.assets.AssetDescriptor idea (file name plus type), used by b.e_2.
package b;

public class a_2<T> {
    public final String fileName;
    public final Class<T> type;

    public a_2(String fileName, Class<T> type) {
        this.fileName = fileName;
        this.type = type;
    }
}
