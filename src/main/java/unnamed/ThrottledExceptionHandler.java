/*
 * Wraps the previous default uncaught-exception handler. Exceptions from threads named AdWorker
 * are dropped, and a crash soon after startTime first records startup state. Everything else is
 * passed on to the wrapped handler.
 */
package unnamed;

public final class ThrottledExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final long startTime;

    public ThrottledExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler, long startTime) {
        this.defaultHandler = defaultHandler;
        this.startTime = startTime;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Exceptions from these threads are neither logged nor passed on.
        if (t.getName().startsWith("AdWorker")) {
            return;
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        if (uncaughtExceptionHandler != null) {
            // a crash right after start resets the selected tab
            if (System.currentTimeMillis() - this.startTime < 2000) {
                Prefs.setIntByKey(2, "lastSelectedTabInt");
                AppContext.handleStartupCrash(10);
            }
            uncaughtExceptionHandler.uncaughtException(t, e);
            return;
        }
        // Without a wrapped handler the exception is only logged and goes no further.
        ErrorReporter.logError("No default uncaught exception handler.", e);
    }
}
