/*
 * Continuation frame that wraps another continuation and resumes it with a result passed through
 * ResultUtils.recoverResult. resumeCancellable resumes through the intercepted continuation, while
 * resumeUndispatched calls resumeWith on the wrapped continuation directly.
 */
package unnamed;

public class ResumableFrame extends BaseContinuationImpl2 implements CallerFrame {
    public final Continuation2 continuation;

    public ResumableFrame(Continuation2 continuation, ExecutionContext context) {
        super(context, true);
        this.continuation = continuation;
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final CallerFrame getCallerFrame() {
        Continuation2 cont = continuation;
        return (cont instanceof CallerFrame) ? (CallerFrame) cont : null;
    }

    @Override
    public void resumeCancellable(Object result) {
        ControlButtonFactory.resumeCancellable(ContinuationUtils.intercepted(continuation), ResultUtils.recoverResult(result));
    }

    @Override
    public void resumeUndispatched(Object result) {
        continuation.resumeWith(ResultUtils.recoverResult(result));
    }
}
