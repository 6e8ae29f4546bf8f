/*
 * Runs each command in the way chosen by mode: 0 passes it to the executor inside the
 * AppTaskExecutor singleton's delegate, 1 runs it at once on the calling thread, and any other
 * mode hands it to Proxy.a.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.chromium.net.Proxy;

public final class ExecutorSwitch implements Executor {
    public final int mode;

    public ExecutorSwitch(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (this.mode) {
            case 0:
                AppTaskExecutor.getInstance().delegate.executor.execute(command);
                return;
            case 1:
                command.run();
                return;
            default:
                Proxy.a(command);
        }
    }
}
