/*
 * Resolves one process-wide registry lazily, using double-checked locking on a volatile field. The
 * first caller may get an instance from a reflectively loaded class. If that class is absent, its
 * factory method throws, or it returns null, the caller gets EMPTY_INSTANCE instead. Every later
 * call returns the cached instance without locking.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ExtensionRegistryLite {
    public static final ExtensionRegistryLite EMPTY_INSTANCE = new ExtensionRegistryLite();
    public static volatile ExtensionRegistryLite globalInstance;
    public final Map extensionsMap = Collections.emptyMap();

    public static ExtensionRegistryLite getInstance() {
        // The volatile field is read once into a local, so the fast path costs a single volatile
        // read.
        ExtensionRegistryLite result = globalInstance;
        if (result == null) {
            synchronized (ExtensionRegistryLite.class) {
                // Re-read under the lock so that only the first thread to get here builds the
                // instance; later threads see its result.
                result = globalInstance;
                if (result == null) {
                    Class cls = ExtensionRegistryFactory.reflectiveClass;
                    ExtensionRegistryLite reflective = null;
                    if (cls != null) {
                        try {
                            // Calls a static, no-argument getEmptyRegistry on the loaded class.
                            reflective = (ExtensionRegistryLite) cls.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        } catch (Exception e) {
                            // fall back to the empty registry
                        }
                    }
                    if (reflective != null) {
                        result = reflective;
                    } else {
                        result = EMPTY_INSTANCE;
                    }
                    globalInstance = result;
                }
            }
        }
        return result;
    }

    public ExtensionRegistryLite() {
    }
}
