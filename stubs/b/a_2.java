// Stands in for an obfuscated libGDX asset descriptor: a file name and the type it is loaded as,
// which b.e_2 loads and hands back.
package b;

public class a_2<T> {
    public final String fileName;
    public final Class<T> type;

    public a_2(String fileName, Class<T> type) {
        this.fileName = fileName;
        this.type = type;
    }
}
