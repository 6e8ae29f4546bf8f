/*
 * Fails all outstanding work of a k33 connection when its remote binder dies. After logging, and
 * only when connection.j holds null, it gives a RemoteException naming connection.c to each
 * pending e13 request in list d and to each TaskCompletionSource in set e, then clears both
 * collections. Otherwise it calls ErrorReporter.report.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final ads_mobile_sdk.k33 owner;

    public BinderDeathHandler(ads_mobile_sdk.k33 owner) {
        this.owner = owner;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ads_mobile_sdk.k33 connection = this.owner;
        connection.b.a("reportBinderDeath", new Object[0]);
        if (connection.j.get() == null) {
            connection.b.a("%s : Binder has died.", new Object[]{connection.c});
            ArrayList pending = connection.d;
            int size = pending.size();
            for (int i = 0; i < size; i++) {
                ads_mobile_sdk.e13 request = (ads_mobile_sdk.e13) pending.get(i);
                RemoteException error = new RemoteException(StringConcat.join(new StringBuilder(), connection.c, " : Binder has died."));
                // Requests without a completion source are skipped, but the clear below still
                // removes them.
                TaskCompletionSource completion = request.a;
                if (completion != null) {
                    completion.trySetException(error);
                }
            }
            connection.d.clear();
            synchronized (connection.f) {
                for (TaskCompletionSource source : (HashSet<TaskCompletionSource>) connection.e) {
                    // trySetException leaves an already completed source unchanged, so sources
                    // finished elsewhere keep their result.
                    source.trySetException(new RemoteException(connection.c + " : Binder has died."));
                }
                connection.e.clear();
            }
            return;
        }
        ErrorReporter.report();
    }
}
