/*
 * Runnable that defers one of two CrashlyticsCore calls with a stored message and stack trace,
 * chosen by mode: 0 calls g, and any other value calls k.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsTask implements Runnable {
    public final void run() {
        switch(this.mode){
            case 0:  {
                CrashlyticsCore.g(this.core, this.message, this.stacktrace);
                break;
            }
            default: {
                CrashlyticsCore.k(this.core, this.message, this.stacktrace);
                break;
            }
        }
    }

    public final CrashlyticsCore core;
    public final String message;
    public final String stacktrace;
    /**
     * Fixed at construction, so a given task always makes the same one of the two calls.
     */
    public final int mode;

    public CrashlyticsTask(CrashlyticsCore core, String message, String stacktrace, int mode) {
        this.mode = mode;
        this.core = core;
        this.message = message;
        this.stacktrace = stacktrace;
    }
}
