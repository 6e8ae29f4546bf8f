/*
 * Coroutine context that carries a throwable alongside a wrapped context and otherwise behaves
 * exactly like that context. Its fold, get, minusKey and plus all forward unchanged. The exception
 * is reachable only through its field, so the contexts returned by minusKey or plus are plain
 * delegate results without it.
 */
package unnamed;

public final class CompletionExceptionContext implements CoroutineContext {
    public final CoroutineContext delegate;
    public final Throwable exception;

    public CompletionExceptionContext(CoroutineContext coroutineContext, Throwable th) {
        this.delegate = coroutineContext;
        this.exception = th;
    }

    @Override // unnamed.CoroutineContext
    public final Object fold(Object obj, IBlockFunction iBlockFunction) {
        return this.delegate.fold(obj, iBlockFunction);
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContextElement get(CoroutineContextKey key) {
        return this.delegate.get(key);
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext minusKey(CoroutineContextKey key) {
        return this.delegate.minusKey(key);
    }

    @Override // unnamed.CoroutineContext
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.delegate.plus(coroutineContext);
    }
}
