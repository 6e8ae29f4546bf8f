/*
 * A timed task that, when run, resumes its ResumeHandle from its TaskScheduler. The time goes to
 * the TimedTask base, and toString appends the handle to the base text.
 */
package unnamed;

public final class ScheduledAction extends TimedTask {
    public final TaskScheduler loop;
    public final ResumeHandle continuation;

    public ScheduledAction(TaskScheduler scheduler, long j, ResumeHandle resumeHandle) {
        super(j);
        this.loop = scheduler;
        this.continuation = resumeHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.continuation.resumeFrom(this.loop);
    }

    @Override // java.lang.Object
    public final String toString() {
        return super.toString() + this.continuation;
    }
}
