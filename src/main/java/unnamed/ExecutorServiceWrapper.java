/*
 * Adapts a plain ExecutorService to Guava's listening executor interface. Guava's submit methods
 * wrap each task and pass it to execute, which hands it to the wrapped delegate. Which constructor
 * is used fixes the mode for the object's lifetime. Every overridden method switches on that mode.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AbstractListeningExecutorService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceWrapper extends AbstractListeningExecutorService {
    // 0: forwards everything to the delegate; 1: forwards only execute, lifecycle calls are unsupported
    public final int mode;
    public final ExecutorService delegate;

    /**
     * Rejects a null delegate at once with NullPointerException.
     */
    public ExecutorServiceWrapper(ExecutorService delegate) {
        super();
        this.mode = 0;
        this.delegate = Preconditions.checkNotNull(delegate);
    }

    /**
     * Unlike the general constructor, this one does not null-check the pool.
     */
    public ExecutorServiceWrapper(ThreadPoolExecutor delegate) {
        super();
        this.mode = 1;
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            case 0:
                this.delegate.execute(command);
                return;
            default:
                // Only mode 1 checks the command for null here; mode 0 leaves that to the
                // delegate.
                Preconditions.checkNotNull(command);
                this.delegate.execute(command);
                return;
        }
    }

	@Override
	public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
		switch (mode) {
			case 0:
				return delegate.awaitTermination(timeout, unit);
			default:
				// The unit is still checked, so a null unit gives NullPointerException rather than
				// UnsupportedOperationException.
				Preconditions.checkNotNull(unit);
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public final boolean isShutdown() {
		switch (mode) {
			case 0:
				return delegate.isShutdown();
			// In mode 1 the wrapper always reports not shut down, whatever the pool's state;
			// isTerminated does the same.
			default:
				return false;
		}
	}

	@Override
	public final boolean isTerminated() {
		switch (mode) {
			case 0:
				return delegate.isTerminated();
			default:
				return false;
		}
	}

	@Override
	public final void shutdown() {
		switch (mode) {
			case 0:
				delegate.shutdown();
				return;
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public final List shutdownNow() {
		switch (mode) {
			case 0:
				return delegate.shutdownNow();
			default:
				throw new UnsupportedOperationException();
		}
	}

	@Override
	public String toString() {
		switch (mode) {
			case 0:
				// Mode 0 appends the delegate's own text in brackets, as in base[delegateText].
				return super.toString() + "[" + delegate + "]";
			default:
				return super.toString();
		}
	}
}
