/*
 * Supplies the asynchronous fallback step for a catching future. The fallback object is applied as
 * an AsyncFunction to the caught Throwable, and the future it returns becomes this future's result
 * by delegation rather than by value.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncTransformFuture extends CatchingFuture {

    @Override
    public final Object doTransform(final Object o, final Throwable t) throws Exception {
        final AsyncFunction asyncFunction = (AsyncFunction) o;
        final ListenableFuture apply = asyncFunction.apply(t);
        // A null return is rejected with a NullPointerException whose message includes the
        // function, so setResult never receives null.
        Preconditions.checkNotNull(apply, "AsyncFunction.apply returned null instead of a Future. Did you mean to return immediateFuture(null)? %s", asyncFunction);
        return apply;
    }

    @Override
    public final void setResult(final Object o) {
        this.setFuture((ListenableFuture) o);
    }

    public AsyncTransformFuture(ListenableFuture future, Class exceptionType, Object fallback) {
        super(future, exceptionType, fallback);
    }
}
