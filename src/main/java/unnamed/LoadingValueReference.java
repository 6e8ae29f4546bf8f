/*
 * Stands in for a cache entry's value while a CacheLoader runs: reads of the value, weight and
 * activity go to the delegate reference, while the new value arrives through valueFuture.
 * loadFuture loads synchronously when there is no old value, or else asks the loader to reload
 * from the old one; waitForValue blocks until valueFuture completes.
 */
package unnamed;

import com.google.common.base.Stopwatch;
import com.google.common.cache.CacheLoader;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ExecutionException;

public final class LoadingValueReference implements CacheValueReference {
    /**
     * Volatile, so a swap made in notifyNewValue is seen by threads reading through get, getWeight
     * and isActive.
     */
    public volatile CacheValueReference delegate;
    public final Stopwatch stopwatch;
    public final SettableFuture valueFuture;

    public LoadingValueReference() {
        this(com.google.common.cache.j.x);
    }

    public LoadingValueReference(CacheValueReference delegate) {
        this.valueFuture = SettableFuture.create();
        this.stopwatch = Stopwatch.createUnstarted();
        this.delegate = delegate;
    }

    @Override
    public boolean isActive() {
        return this.delegate.isActive();
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public void notifyNewValue(Object newValue) {
        // A null value leaves valueFuture pending and only resets the delegate.
        if (newValue != null) {
            this.valueFuture.set(newValue);
        } else {
            this.delegate = com.google.common.cache.j.x;
        }
    }

    public ListenableFuture loadFuture(Object key, CacheLoader cacheLoader) {
        ListenableFuture failedFuture;
        try {
            this.stopwatch.start();
            Object oldValue = this.delegate.get();
            if (oldValue == null) {
                Object newValue = cacheLoader.load(key);
                // set returns false when valueFuture was already completed, for instance by
                // notifyNewValue, so the value then goes back in its own finished future.
                return this.valueFuture.set(newValue) ? this.valueFuture : Futures.immediateFuture(newValue);
            }
            ListenableFuture reloadFuture = cacheLoader.reload(key, oldValue);
            // A reload that gives null yields a future of null; valueFuture is left untouched on
            // this path.
            if (reloadFuture == null) {
                return Futures.immediateFuture(null);
            }
            return Futures.transform(reloadFuture, new IndexedFunction(4, this), MoreExecutors.directExecutor());
        } catch (Throwable t) {
            // Any failure, including one thrown by the loader, is stored in valueFuture if it is
            // still open, so waitForValue rethrows it wrapped in ExecutionException; the interrupt
            // flag is set again because throwing InterruptedException cleared it.
            if (this.valueFuture.setException(t)) {
                failedFuture = this.valueFuture;
            } else {
                failedFuture = Futures.immediateFailedFuture(t);
            }
            if (t instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return failedFuture;
        }
    }

    @Override
    public CacheValueReference copyFor(ReferenceQueue referenceQueue, Object value, CacheEntry cacheEntry) {
        return this;
    }

    @Override
    public Object waitForValue() throws ExecutionException {
        return Uninterruptibles.getUninterruptibly(this.valueFuture);
    }

    @Override
    public int getWeight() {
        return this.delegate.getWeight();
    }

    @Override
    public CacheEntry getEntry() {
        return null;
    }

    @Override
    public Object get() {
        return this.delegate.get();
    }
}
