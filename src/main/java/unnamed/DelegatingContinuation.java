/*
 * Wraps a continuation under a fixed coroutine context: results pass straight to the delegate,
 * getContext reports the context given here, and the delegate becomes the caller frame only if it
 * implements CallerFrame; otherwise the chain ends with null.
 */
package unnamed;

public final class DelegatingContinuation implements Continuation2, CallerFrame {
    public final CoroutineContext context;
    public final Continuation2 delegate;

    public DelegatingContinuation(Continuation2 delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    @Override
    public final CallerFrame getCallerFrame() {
        final Continuation2 continuation2 = delegate;
        CallerFrame frame = null;
        if (continuation2 instanceof CallerFrame) frame = (CallerFrame) continuation2;
        return frame;
    }
}
