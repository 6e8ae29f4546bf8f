/*
 * Sends a single children-changed notification for one parent id to one client of a
 * ClientRegistry. The first send() marks the sender as sent. It then delivers only if the registry
 * still maps the client messenger's binder to this same ClientDeathRecipient, and it drops any
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;

public final class ResultSender {
    public final Bundle extras;
    public final Object callerKey;
    public final ClientRegistry owner;
    public final ClientDeathRecipient connection;
    public final String action;
    public boolean sent;
    public int flags;

    public ResultSender(ClientRegistry mediaBrowserServiceCompat, Object callerKey, ClientDeathRecipient connection, String parentId, Bundle options) {
        this.owner = mediaBrowserServiceCompat;
        this.connection = connection;
        this.action = parentId;
        this.extras = options;
        this.callerKey = callerKey;
    }

    public final void send() {
        if (!this.sent) {
            this.sent = true;
            Bundle bundle = this.extras;
            ConnectionMap connections = this.owner.connections;
            ClientDeathRecipient clientDeathRecipient = this.connection;
            ParentBrowser callbacks = clientDeathRecipient.callbacks;
            // An identity check: when the binder maps to a different ClientDeathRecipient or to
            // none, the client gets nothing.
            if (connections.getOrDefault(((Messenger) callbacks.messenger).getBinder(), null) != clientDeathRecipient) {
                int debug = ClientRegistry.debugLevel;
            } else {
                if ((this.flags & 1) != 0) {
                    int debug = ClientRegistry.debugLevel;
                }
                try {
                    callbacks.notifyChildrenChanged(this.action, null, bundle);
                } catch (RemoteException unused) {
                }
            }
            return;
        }
        // Any later call only passes callerKey and this message to Logger3.concat. sent was
        // already set, even when nothing was delivered.
        Logger3.concat(this.callerKey, "sendResult() called when either sendResult() or sendError() had already been called for: ");
    }
}
