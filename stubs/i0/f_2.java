// Stands in for an obfuscated libGDX input event: the listeners of l0.c_2 are handed one and read
// nothing from it.
package i0;

public class f_2 {
}
