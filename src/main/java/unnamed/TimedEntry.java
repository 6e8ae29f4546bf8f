/*
 * Immutable record that pairs a zzhs payload with a start time, an end time and a completion flag.
 * It stores the values without checking any of them.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzhs;

public final class TimedEntry {
    public final long startTime;
    public final long endTime;
    public final boolean isComplete;
    public final zzhs payload;

    public TimedEntry(long startTime, long endTime, boolean isComplete, zzhs payload) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.isComplete = isComplete;
        this.payload = payload;
    }
}
