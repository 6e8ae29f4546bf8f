/*
 * Runs either the start or the stop step of a scheduled service, chosen by mode: 0 starts it and
 * any other value stops it. Both steps take the service's ReentrantLock held in c. Starting calls
 * e.startUp, schedules e.delegate through e.scheduler with b and d, keeps the result in a and
 * reports started. Stopping calls e.shutDown only while the state is STOPPING, then reports
 * stopped after releasing the lock. Failures pass through AlphaHelper.rethrowIfFatal and are then
 * reported with notifyFailed.
 */
package unnamed;

import com.google.common.util.concurrent.Service;

import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class ServiceLifecycleTask implements Runnable {
    public final void run() {
        switch(mode){
            case 0: {
                this.service.c.lock();

                try {
                    this.service.e.startUp();
                    // A null b throws inside the try and so takes the same failure path as a
                    // startUp error.
                    Objects.requireNonNull(this.service.b);
                    this.service.a = this.service.e.scheduler().schedule(this.service.e.delegate, this.service.b, this.service.d);
                    this.service.notifyStarted();
                } catch (Throwable caught) {
                    Throwable failure = caught;

                    try {
                        AlphaHelper.rethrowIfFatal(failure);
                        this.service.notifyFailed(failure);
                        // A start failure cancels whatever is stored in a, if anything is.
                        if (this.service.a != null) {
                            this.service.a.cancel();
                        }
                    } catch (Throwable nested) {
                        // Releases the lock before a failure in the error handling itself
                        // propagates; the normal path unlocks below.
                        this.service.c.unlock();
                        throw nested;
                    }
                }

                this.service.c.unlock();
            }
            break;

            default: {
                ReentrantLock lock = this.service.c;

                try {
                    lock.lock();

                    try {
                        // Any other state returns at once, and the finally block still releases
                        // the lock.
                        if (this.service.state() != Service.State.STOPPING) {
                            return;
                        }

                        this.service.e.shutDown();
                    } finally {
                        lock.unlock();
                    }
                    // Skipped if shutDown throws; that failure goes to notifyFailed instead.
                    this.service.notifyStopped();

                } catch (Throwable failure) {
                    AlphaHelper.rethrowIfFatal(failure);
                    this.service.notifyFailed(failure);
                }
            }
        }
    }

    public final com.google.common.util.concurrent.i service;
    public final int mode;

    public ServiceLifecycleTask(com.google.common.util.concurrent.i service, int mode) {
        this.mode = mode;
        this.service = service;
    }
}
