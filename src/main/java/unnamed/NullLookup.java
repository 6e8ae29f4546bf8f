/*
 * StringLookup whose lookup returns null for every pair of arguments, shared through a single
 * INSTANCE.
 */
package unnamed;

public final class NullLookup implements StringLookup {
    public static final NullLookup INSTANCE = new NullLookup();

    @Override
    public final String getOrNull(String s1, String s2) {
        return null;
    }
}
