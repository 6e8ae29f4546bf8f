/*
 * A job node that disposes its wrapped Disposable when cancelled and always reports itself as not
 * cancelling.
 */
package unnamed;

public final class DisposeOnErrorObserver extends JobNode {
    public final Disposable observer;

    public DisposeOnErrorObserver(Disposable disposable) {
        this.observer = disposable;
    }

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onCancel(Throwable cause) {
        this.observer.dispose();
    }
}
