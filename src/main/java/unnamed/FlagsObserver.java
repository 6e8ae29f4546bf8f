/*
 * On any change notification, calls zzkl.zzc(); the handler given at construction decides which
 * thread runs onChange.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.google.android.gms.internal.measurement.zzkl;

public final class FlagsObserver extends ContentObserver {
    @Override
    public final void onChange(boolean z) {
        zzkl.zzc();
    }

    public FlagsObserver(Handler handler) {
        super(handler);
    }
}
