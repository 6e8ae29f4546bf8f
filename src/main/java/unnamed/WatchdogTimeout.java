/*
 * Keeps pending timeouts in a static singly linked list that starts at a sentinel node, is guarded
 * by one shared ReentrantLock and is ordered by how soon each node expires. schedule inserts this
 * node and starts a daemon WatchdogThread whenever it has to create the sentinel. cancelSchedule
 * unlinks the node again. inQueue pairs the two calls, so each schedule must be matched by a
 * cancelSchedule before the next schedule.
 */
package unnamed;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class WatchdogTimeout extends fh2 {
    public static WatchdogTimeout head;
    public boolean inQueue;
    public long timeoutAt;
    public WatchdogTimeout next;
    public final static ReentrantLock lock = new ReentrantLock();
    public final static Condition condition = lock.newCondition();
    public static final long IDLE_TIMEOUT_MILLIS = 60000L;
    public static final long IDLE_TIMEOUT_NANOS = 60000000000L;

    // Inserts this timeout into the watchdog queue, which is kept sorted by remaining time.
    public final void schedule() {
        long timeoutNanos = c;
        boolean hasDeadline = a;
        // With neither a timeout nor a deadline nothing is queued and inQueue stays false, so the
        // matching cancelSchedule returns false.
        if(timeoutNanos == 0L && hasDeadline == false)return;
        final ReentrantLock lock = WatchdogTimeout.lock;
        lock.lock();
        try {
            if (inQueue == true) throw new IllegalStateException("Unbalanced enter/exit");
            inQueue = true;
            if(head == null) {
                // head is an empty sentinel, not a real timeout; only its next link matters.
                head = new WatchdogTimeout();
                Thread timer = new WatchdogThread("Okio Watchdog");
                timer.setDaemon(true);
                timer.start();
            }
            long now = System.nanoTime();
            long diff;
            if(timeoutNanos != 0L && hasDeadline) {
                // With both set, the earlier limit wins; for example, a 5 s timeout with a
                // deadline 3 s away gives timeoutAt = now + 3 s.
                diff = Math.min(timeoutNanos, c() - now);
                timeoutAt = now + diff;
            } else if(timeoutNanos != 0L) {
                timeoutAt = now + timeoutNanos;
            } else if(hasDeadline) {
                timeoutAt = c();
            } else {
                throw new AssertionError();
            }

            diff = timeoutAt - now;

            WatchdogTimeout prev = head;
            WatchdogTimeout scanIndex = null;
            while(true) {
                scanIndex = prev.next;
                // Using >= puts this node after others with the same remaining time, so equal
                // timeouts keep their insertion order.
                if((scanIndex != null) && (diff >= (scanIndex.timeoutAt - now))) {
                    prev = scanIndex;
                    continue;
                }
                break;
            }
            this.next = scanIndex;
            prev.next = this;
            // Only a new first node changes the earliest wakeup, so the waiting watchdog is
            // signalled just in that case.
            if(prev == head) {
               condition.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    // Returns true if this timeout was no longer in the queue, i.e. it has already fired.
    public final boolean cancelSchedule() {
        final ReentrantLock lock = WatchdogTimeout.lock;
        lock.lock();
        try {
            if (inQueue == false) return false;
            inQueue = false;
            // The scan starts at the sentinel and compares each node's successor with this one, so
            // the predecessor is at hand for unlinking.
            WatchdogTimeout next = head;
            while(true) {
                if(next == null)return true;
                WatchdogTimeout curNext = next.next;
                if(curNext == this)break;
                next = next.next;
            }
            next.next = this.next;
            this.next = null;

            return false;
        } finally {
            lock.unlock();
        }
    }

    public void timedOut() {

    }
}
