/*
 * Creates the java.util.logging Logger for the given class's name on first request and caches it,
 * so later calls read the volatile field without taking the lock.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzbl;

import java.util.logging.Logger;

public final class CachedLoggerHolder {
    public final String className;
    public final zzbl lock = new zzbl();
    public volatile Logger logger;

    public CachedLoggerHolder(Class cls) {
        this.className = cls.getName();
    }

    public final Logger getLogger() {
        Logger logger = this.logger;
        if (logger != null) {
            return logger;
        }
        Logger current;
        // Double-checked creation of the logger
        synchronized (this.lock) {
            // Re-reading under the lock keeps a thread that waited from overwriting a logger that
            // another thread already stored.
            current = this.logger;
            if (current == null) {
                return this.logger = Logger.getLogger(this.className);
            }
        }
        return current;
    }
}
