/*
 * Unregisters one client when run: it removes the entry keyed by the messenger's binder from the
 * registry's clients map and, if one was there, unlinks its death recipient so that binder's death
 * no longer triggers it.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

public final class ClientUnregisterTask implements Runnable {

    /**
     * Selects the branch in run: 0 takes the first path, any other value takes the second.
     */
    public final int kind;

    public final CompositeCallback registry;

    public final CompositeCallback messenger;

    public ClientUnregisterTask(CompositeCallback registry, CompositeCallback messenger, int kind) {
        this.kind = kind;
        this.registry = registry;
        this.messenger = messenger;
    }

    @Override
    public final void run() {
        int i        = this.kind;
        CompositeCallback compositeCallback          = this.registry;
        CompositeCallback messenger = this.messenger;
        switch (i) {
            case 0:
                IBinder binder = ((Messenger) messenger.target).getBinder();
                // Case 0 unlinks through the binder of the removed recipient's own messenger
                // rather than the key binder.
                ClientDeathRecipient recipient = (ClientDeathRecipient) ((ClientRegistry) compositeCallback.target).clients.remove(binder);
                if (recipient != null) {
                    ((Messenger) recipient.messenger.target).getBinder().unlinkToDeath(recipient, 0);
                }
                return;
            default:
        }
        IBinder binder = ((Messenger) messenger.target).getBinder();
        ClientDeathRecipient recipient = (ClientDeathRecipient) ((ClientRegistry) compositeCallback.target).clients.remove(binder);
        if (recipient != null) {
            binder.unlinkToDeath(recipient, 0);
        }
    }
}
