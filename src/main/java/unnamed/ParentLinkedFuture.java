/*
 * Job that reports itself as scoped and, once at construction, decides whether it is cancellable
 * by walking its parent chain; cancelSilently completes it normally with UnitValue.
 */
package unnamed;

public class ParentLinkedFuture extends BaseJob implements CompletableJobHandle {
    public final boolean isScoped() {
        return true;
    }

    public ParentLinkedFuture() {
        super(true);
        this.initParent(null);
        // Walks up the parent chain; this job is cancellable if any ancestor is.
        JobStateEntry state = (JobStateEntry) UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset);
        BaseJobNode parentNode = state instanceof ParentJobNode ? (ParentJobNode) state : null;

        boolean cancellable = false;
        if (parentNode != null) {
            BaseJob job = parentNode.getJob();

            // Stops at the first cancellable ancestor, or when a job's state is not a
            // ParentJobNode, meaning the chain has no further parent.
            while(true) {
                if (job.isCancellable()) {
                    cancellable = true;
                    break;
                }

                JobStateEntry parentState = (JobStateEntry) UnsafeHolder.unsafe.getObjectVolatile(job, stateOffset);
                BaseJobNode node = parentState instanceof ParentJobNode ? (ParentJobNode) parentState : null;

                if (node == null){
                    break;
                }

                job = node.getJob();
            }
        }

        // Computed once, so later changes to the ancestors do not alter this value.
        this.cancellable = cancellable;
    }

    public final boolean isCancellable() {
        return this.cancellable;
    }

    public final boolean cancelSilently() {
        // Completes with a plain value rather than an exception and returns whatever completeWith
        // reports.
        return completeWith(UnitValue.INSTANCE);
    }


    public final boolean cancellable;
}
