/*
 * Stops one work item by id, using a WorkRuntime's database and processor. The work runs between
 * the database's c() and g() calls, and j() is reached only when nothing throws. A forced stop
 * takes the worker from foregroundWorkers. Otherwise, a non-foreground item still marked RUNNING
 * is set back to ENQUEUED, and the worker is taken from enqueuedWorkers. In both cases the removed
 * worker, which may be null, goes to WorkProcessor.interrupt.
 */
package unnamed;

import androidx.work.WorkInfo$State;
import androidx.work.impl.WorkDatabase;

public final class StopWorkRunnable implements Runnable {

    static {
        Logger2.tagWithPrefix("StopWorkRunnable");
    }

    public final boolean isForceStop;
    public final WorkRuntime processor;
    public final String workSpecId;

    public StopWorkRunnable(WorkRuntime processor, String workSpecId, boolean isForceStop) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.isForceStop = isForceStop;
    }

    @Override
    public final void run() {
        WorkRuntime processor = this.processor;
        WorkDatabase workDatabase = processor.workDatabase;
        WorkProcessor foregroundProcessor = processor.workProcessor;
        PlayerViews workSpecDao = workDatabase.n();
        workDatabase.c();
        try {
            String workSpecId = this.workSpecId;
            boolean enqueued;
            // The membership test is made under the processor's lock, which is then released
            // before the state change below.
            synchronized (foregroundProcessor.lock) {
                enqueued = foregroundProcessor.foregroundWorkers.containsKey(workSpecId);
            }

            if (isForceStop) {
                Object obj = foregroundProcessor.lock;
                synchronized (obj) {
                    Logger2.get().debug();
                    // Removal and interrupt share one lock hold, so other code that uses this lock
                    // never sees the worker between the two steps.
                    WorkerTask workerWrapper = (WorkerTask) foregroundProcessor.foregroundWorkers.remove(workSpecId);
                    WorkProcessor.interrupt(workSpecId, workerWrapper);
                }
            } else {
                // Work that is not running in the foreground goes back to the queue
                if (!enqueued && workSpecDao.getState(this.workSpecId) == WorkInfo$State.RUNNING) {
                    workSpecDao.setState(WorkInfo$State.ENQUEUED, this.workSpecId);
                }
                Object obj2 = foregroundProcessor.lock;
                synchronized (obj2) {
                    Logger2.get().debug();
                    WorkerTask workerWrapper2 = (WorkerTask) foregroundProcessor.enqueuedWorkers.remove(workSpecId);
                    WorkProcessor.interrupt(workSpecId, workerWrapper2);
                }
            }
            Logger2.get().debug();
            workDatabase.j();
        } finally {
            // g() sits in finally, so it runs even when a step above throws.
            workDatabase.g();
        }
    }
}
