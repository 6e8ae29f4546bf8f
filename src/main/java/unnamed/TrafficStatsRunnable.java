/*
 * Runs a delegate with the thread's traffic-stats tag, and optionally the Chromium thread-stats
 * UID, set to the given values.
 */
package unnamed;

import android.net.TrafficStats;

import org.chromium.net.ThreadStatsUid;

public final class TrafficStatsRunnable implements Runnable {
    public final Runnable delegate;
    public final int tag;
    public final boolean setUid;
    public final int uid;

    public TrafficStatsRunnable(int tag, boolean setUid, int uid, Runnable delegate) {
        this.tag = tag;
        this.setUid = setUid;
        this.uid = uid;
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        Runnable localDelegate = delegate;
        // The previous tag is saved so the finally block can put it back.
        int myTag = TrafficStats.getThreadStatsTag();
        TrafficStats.setThreadStatsTag(tag);
        if (setUid) ThreadStatsUid.set(uid);
        try {
            localDelegate.run();
        } finally {
            // The finally block runs even if the delegate throws; the UID is cleared rather than
            // restored, while the earlier tag is reinstated.
            if (setUid) ThreadStatsUid.clear();
            TrafficStats.setThreadStatsTag(myTag);
        }
    }
}
