/*
 * Singleton Callable whose call() builds and returns a fresh zzy on every invocation, caching
 * nothing.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzy;

import java.util.concurrent.Callable;

public final class InstanceCallable implements Callable {

    public static final InstanceCallable INSTANCE = new InstanceCallable();

    @Override
    public final Object call() {
        return new zzy();
    }
}
