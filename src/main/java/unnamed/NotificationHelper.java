/*
 * Posts notifications in one of two ways: directly through the system NotificationManager, or,
 * when the notification's extras set the side-channel flag, by queueing a NotifyTask on a lazily
 * created, process-wide SideChannelManager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

public final class NotificationHelper {
    public static final Object cacheLock = new Object();
    public static HashSet enabledPackages = new HashSet<>();
    public static String sideChannelPackage;
    public static final Object sideChannelLock = new Object();
    public static SideChannelManager sideChannelManager;
    public final Context context;
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public final void postNotification(int i, Notification notification) {
        BaseBundle bundle = notification.extras;
        // Missing extras count the same as a false flag, so the notification is posted normally
        // with a null tag.
        if (bundle == null || !bundle.getBoolean("android.support.useSideChannel")) {
            this.notificationManager.notify(null, i, notification);
            return;
        }
        NotifyTask sideChannelTask = new NotifyTask(this.context.getPackageName(), i, notification);
        synchronized (sideChannelLock) {
            // Created once under sideChannelLock from the application context, so concurrent
            // callers share one manager.
            if (sideChannelManager == null) {
                sideChannelManager = new SideChannelManager(this.context.getApplicationContext());
            }
            sideChannelManager.handler.obtainMessage(0, sideChannelTask).sendToTarget();
        }
        // Removes any notification with this id that was earlier posted directly.
        NotificationHelper.this.notificationManager.cancel(null, i);
    }
}
