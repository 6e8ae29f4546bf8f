/*
 * Looper-bound handler that processes two message kinds for a zabi. Kind 1 runs the attached
 * result holder's action under the lock from zah, but only if zag still returns the holder's
 * listener. Kind 2 rethrows the RuntimeException carried in the message on the looper thread.
 * Other kinds are ignored.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.api.internal.zabi;
import com.google.android.gms.internal.base.zau;

public final class ZabiMessageHandler extends zau {
    public final zabi client;

    public ZabiMessageHandler(zabi zabiVar, Looper looper) {
        super(looper);
        this.client = zabiVar;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            ResultHolder resultHolder = (ResultHolder) message.obj;
            if (resultHolder == null) {
                throw null;
            }
            zabi zabiVar = this.client;
            zabi.zah(zabiVar).lock();
            try {
                if (zabi.zag(zabiVar) == resultHolder.listener) {
                    resultHolder.execute();
                }
            } finally {
                zabi.zah(zabiVar).unlock();
            }
        } else if (what != 2) {
        } else {
            throw ((RuntimeException) message.obj);
        }
    }
}
