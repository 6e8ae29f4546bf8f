/*
 * Holds one shared TimeModule_UptimeClockFactory, created once when the class loads.
 */
package unnamed;

import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

public abstract class UptimeClockHolder {
    public static final TimeModule_UptimeClockFactory uptimeClock = new TimeModule_UptimeClockFactory();
}
