/*
 * Chains an asynchronous step after an earlier future's result: the variant fixed at construction
 * picks whether the step starts a loader or a collector, each obtained through get() on one of the
 * provider's fields.
 */
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncResultFunction implements AsyncFunction {
    public final int variant;
    public final ads_mobile_sdk.ul2 provider;

    public AsyncResultFunction(ads_mobile_sdk.ul2 signalProvider, int i) {
        this.variant = i;
        this.provider = signalProvider;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        // Only variant 1 takes the collector path through field c; variants 0 and 2 and every
        // other value take the loader path through field b. The input is cast but not otherwise
        // used, so a non-Boolean input on a loader path throws ClassCastException before any load
        // starts.
        switch (this.variant) {
            case 0:
                Boolean u = (Boolean) obj;
                AsyncLoader loader = (AsyncLoader) this.provider.b.get();
                return loader.load();
            case 1:
                ads_mobile_sdk.ym3 signal = (ads_mobile_sdk.ym3) obj;
                AsyncCollector collector = (AsyncCollector) this.provider.c.get();
                return collector.collect();
            case 2:
                Boolean u2 = (Boolean) obj;
                AsyncLoader loader2 = (AsyncLoader) this.provider.b.get();
                return loader2.load();
            default:
                Boolean u3 = (Boolean) obj;
                AsyncLoader loader3 = (AsyncLoader) this.provider.b.get();
                return loader3.load();
        }
    }
}
