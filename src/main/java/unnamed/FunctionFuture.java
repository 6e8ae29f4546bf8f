/*
 * Fallback future that recovers from a failure by applying the stored Guava Function to the
 * throwable and setting its return value directly as the result.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.ListenableFuture;

public final class FunctionFuture extends FallbackFuture {
    public FunctionFuture(ListenableFuture inputFuture, Class cls, Object callable) {
        super(inputFuture, cls, callable);
    }

    @Override
    public final void setResult(Object result) {
        set(result);
    }

    @Override
    public final Object applyFallback(Object callable, Throwable throwable) {
        return ((Function) callable).apply(throwable);
    }
}
