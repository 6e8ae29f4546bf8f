/*
 * Singleton whose getVersion returns VersionInfo.getCurrent().
 */
package unnamed;

public final class Registry {
    public static final Registry INSTANCE = new Registry();

    public final int getVersion() {
        return VersionInfo.getCurrent();
    }
}
