/*
 * Resolver whose resolve returns null for every string.
 */
package unnamed;

public final class NullResolver implements Resolver {
    @Override
    public final ResolvedValue resolve(String str) {
        return null;
    }
}
