/*
 * Schedules and cancels exact alarms that start a service through a PendingIntent, using a request
 * code stored per string key. scheduleAlarm reuses the code already stored for the key, cancelling
 * the old alarm first. Otherwise it takes the next code from a persisted counter under a lock and
 * records the new key-to-code entry. It then registers the alarm with setExact. cancelAlarm
 * rebuilds the PendingIntent from the same code and the same intent, so it matches the one
 * scheduled.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.work.impl.WorkDatabase;

public abstract class AlarmScheduler {
    public static final int ALARM_ID_DEFAULT = 0;

    static {
        Logger2.tag("Alarms");
    }

    /**
     * The code i and the intent built from str must equal those used in scheduleAlarm, or the
     * lookup finds a different PendingIntent and nothing is cancelled.
     */
    public static void cancelAlarm(Context context, String str, int i) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent service = PendingIntent.getService(context, i, CommandIntents.createAlarmIntent(context, str), 536870912 | 67108864);
        // No matching PendingIntent, or no alarm service, leaves nothing to cancel, so the method
        // returns quietly.
        if (service == null || alarmManager == null) {
            return;
        }
        Logger2.get().debug();
        alarmManager.cancel(service);
    }

    public static void scheduleAlarm(Context context, WorkManagerHolder workManager, String str, long j) {
        WorkDatabase workDatabase = workManager.workDatabase;
        LocationContext locationContext = workDatabase.k();
        SystemIdEntry existing = locationContext.getSystemIdInfo(str);
        // Reusing a stored code makes the new PendingIntent replace the old one rather than sit
        // beside it.
        int i = existing != null ? existing.systemId : 0;
        if (existing != null) {
            cancelAlarm(context, str, existing.systemId);
        } else {
            // The read and increment of the counter run under a class-wide lock, so two callers
            // cannot take the same code.
            synchronized (xw0.class) {
                workDatabase.c();
                try {
                    Long storedId = workDatabase.h().i("next_alarm_manager_id");
                    int nextId = 0;
                    int intValue = storedId != null ? storedId.intValue() : 0;
                    // The id counter wraps around to 0 after Integer.MAX_VALUE
                    if (intValue != Integer.MAX_VALUE) {
                        nextId = intValue + 1;
                    }
                    workDatabase.h().l(new PreferenceEntry("next_alarm_manager_id", nextId));
                    workDatabase.j();
                    // The alarm gets the value read before the increment. For example, a stored 5
                    // gives this alarm 5 and leaves 6 for the next one. A stored Integer.MAX_VALUE
                    // gives this alarm MAX_VALUE and resets the counter to 0.
                    i = intValue;
                } finally {
                    workDatabase.g();
                }
            }
            // Recording the mapping lets later calls for the same key reuse this code and cancel
            // the alarm.
            locationContext.insertSystemIdInfo(new SystemIdEntry(str, i));
        }
        int i4 = i;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        PendingIntent service = PendingIntent.getService(context, i4, CommandIntents.createAlarmIntent(context, str), 201326592);
        // Without an alarm service nothing is scheduled, although a code may already have been
        // allocated and stored above.
        if (alarmManager != null) {
            alarmManager.setExact(0, j, service);
        }
    }
}
