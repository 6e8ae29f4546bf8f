/*
 * Cache loader that ignores the requested key and returns whatever the wrapped callable produces,
 * so every key loads the same value source.
 */
package unnamed;

import com.google.common.cache.CacheLoader;

import java.util.concurrent.Callable;

public final class CallableCacheLoader extends CacheLoader {
    public final Callable callable;

    public CallableCacheLoader(Callable callable) {
        this.callable = callable;
    }

    @Override // com.google.common.cache.CacheLoader
    public final Object load(Object obj) throws Exception {
        return this.callable.call();
    }
}
