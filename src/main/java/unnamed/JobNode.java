/*
 * A node of a lock-free linked list bound to one Job, which it can detach itself from. dispose
 * rereads the job's state in a loop: if the state is this node, it swaps it for ByteUtils.trueBox
 * by compare-and-swap; if it is a Cancellable with a list, it marks this node removed through its
 * next pointer. job must be set before any method that calls getJob.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

import sun.misc.Unsafe;

public abstract class JobNode extends LockFreeLinkedListNode implements Disposable, Cancellable {
    public Job job;

    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ClosedNode getList() {
        return null;
    }

    @Override
    public final void dispose() {
        final Job job = this.getJob();
        while (true) {
            final Object state = job.getState();
            if (!(state instanceof JobNode)) {
                if (state instanceof Cancellable && ((Cancellable) state).getList() != null) {
                    // Unlink this node by replacing its next pointer with a removed marker.
                    while (true) {
                        final Object next = this.getNext();
                        // Disposal ends if next is already a removal marker or points back at this
                        // node, so a second dispose does nothing.
                        if (next instanceof ChildHandle) {
                            return;
                        }
                        if (next == this) {
                            return;
                        }
                        final LockFreeLinkedListNode nextNode = (LockFreeLinkedListNode) next;
                        final Unsafe unsafe = UnsafeHolder.unsafe;
                        final long removedOffset = LockFreeLinkedListNode.c;
                        // The marker is cached on nextNode at offset c and created on first use,
                        // so every removal of a node followed by nextNode reuses one ChildHandle.
                        ChildHandle childHandle = (ChildHandle) unsafe.getObjectVolatile(nextNode, removedOffset);
                        if (childHandle == null) {
                            childHandle = new ChildHandle(nextNode);
                            unsafe.putObjectVolatile(nextNode, removedOffset, childHandle);
                        }
                        Unsafe casUnsafe;
                        long nextOffset;
                        do {
                            casUnsafe = UnsafeHolder.unsafe;
                            nextOffset = LockFreeLinkedListNode.a_2;
                            // A failed swap is retried while next is unchanged; otherwise the
                            // outer loop reads the new next.
                            if (casUnsafe.compareAndSwapObject(this, nextOffset, next, childHandle)) {
                                nextNode.e();
                                return;
                            }
                        } while (casUnsafe.getObjectVolatile(this, nextOffset) == next);
                    }
                }
                return;
            }
            if (state != this) {
                return;
            }
            final EmptyState trueBox = ByteUtils.trueBox;
            Unsafe unsafe;
            long stateOffset;
            do {
                unsafe = UnsafeHolder.unsafe;
                stateOffset = Job.stateOffset;
                // If another thread changed the state first, the outer loop reads it again and
                // decides anew.
                if (unsafe.compareAndSwapObject(job, stateOffset, state, trueBox)) {
                    return;
                }
            } while (unsafe.getObjectVolatile(job, stateOffset) == state);
        }
    }

    public abstract boolean isCancelling();

    public abstract void onCancel(final Throwable p0);

    public ParentJob getParent() {
        return getJob();
    }

    /**
     * The trailing throw null keeps this from ever returning null, even if the helper returns.
     */
    public final Job getJob() {
        final Job job = this.job;
        if (job != null) {
            return job;
        }
        AlphaHelper.throwUninitialized("job");
        throw null;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(this.getClass().getSimpleName());
        sb.append('@');
        sb.append(DatabaseLock.hexAddress(this));
        sb.append("[job@");
        sb.append(DatabaseLock.hexAddress(this.getJob()));
        sb.append(']');
        return sb.toString();
    }
}
