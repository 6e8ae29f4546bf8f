/*
 * Holds two shared static objects, created once when the class loads.
 */
package unnamed;

public final class CoroutineDefaults {
    public static final IndexedFactory bufferPool = new IndexedFactory(7);
    public static final kotlinx.coroutines.flow.o eventFlow = new kotlinx.coroutines.flow.o();
}
