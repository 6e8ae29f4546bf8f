/*
 * Runs one of three jobs, chosen by the constructor used. Kinds 0 and 1 register a messenger
 * client with a ClientRegistry: its binder is first removed from serviceConnection, then mapped to
 * a new ClientDeathRecipient linked to the binder's death. Kind 2 turns a drop on the player
 * control bar into a target slot and swaps the dragged control with the one there. The fields are
 * shared, so first, second, code, extra and flags mean different things for each kind.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.View;

import java.util.Iterator;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

public final class ServiceConnectionTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int code;
    public final Object extra;
    public final int flags;

    public ServiceConnectionTask(CompositeCallback owner, CompositeCallback callback, String packageName, int code, int flags, Bundle rootHints) {
        this.kind = 0;
        this.first = owner;
        this.second = callback;
        this.extra = packageName;
        this.code = code;
        this.flags = flags;
    }

    /**
     * Takes the same values as the kind-0 constructor in a different parameter order; the order
     * alone selects kind 1.
     */
    public ServiceConnectionTask(CompositeCallback owner, CompositeCallback callback, int code, String packageName, int flags, Bundle rootHints) {
        this.kind = 1;
        this.first = owner;
        this.second = callback;
        this.code = code;
        this.extra = packageName;
        this.flags = flags;
    }

    /**
     * targetPosition is stored in code as the base slot, and fromPosition, the dragged slot, in
     * flags.
     */
    public ServiceConnectionTask(PlayerControlDragListener listener, int targetPosition, View view, DragEvent event, int fromPosition) {
        this.kind = 2;
        this.first = listener;
        this.code = targetPosition;
        this.second = view;
        this.extra = event;
        this.flags = fromPosition;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ClientDeathRecipient recipient = null;
        int flags = this.flags;
        int code = this.code;
        Object second = this.second;
        Object first = this.first;
        Object extra = this.extra;
        switch (kind) {
            case 0: {
                CompositeCallback callback = (CompositeCallback) second;
                IBinder binder = ((Messenger) callback.target).getBinder();
                CompositeCallback owner = (CompositeCallback) first;
                ((ClientRegistry) owner.target).serviceConnection.remove(binder);
                ClientRegistry registry = (ClientRegistry) owner.target;
                String packageName = (String) extra;
                ClientDeathRecipient newRecipient = new ClientDeathRecipient(registry, packageName, this.code, this.flags, callback);
                // The registry must also be the AudioPlaybackService, which supplies the package
                // name and root string.
                Context context = (AudioPlaybackService) registry;
                PayloadHolder holder;
                // Only a caller from the service's own package gets a holder. Any other package is
                // answered with message 2 and is not registered.
                if (TextUtils.equals(packageName, context.getPackageName())) {
                    holder = new PayloadHolder(null, context.getString(2131886317));
                } else {
                    holder = null;
                }

                newRecipient.holder = holder;
                if (holder == null) {
                    try {
                        // A RemoteException here is ignored; nothing was stored for this client.
                        callback.sendMessage(2, null);
                    } catch (RemoteException ignored) {
                    }
                } else {
                    try {
                        // The entry is stored before linkToDeath and the reply. If either throws
                        // RemoteException, the entry is removed again.
                        registry.serviceConnection.put(binder, newRecipient);
                        binder.linkToDeath(newRecipient, 0);
                        MediaSessionCompat.Token token = registry.sessionToken;
                        // Without a session token, the client stays registered but gets no message
                        // 1.
                        if (token != null) {
                            PayloadHolder rootHolder = newRecipient.holder;
                            String rootId = (String) rootHolder.payload;
                            Bundle rootHints = (Bundle) rootHolder.state;
                            // A null state gets an empty Bundle so the version flag can be added.
                            if (rootHints == null) {
                                rootHints = new Bundle();
                            }

                            // The version flag and the session token travel with the root id in
                            // one Bundle, sent as message 1.
                            rootHints.putInt("extra_service_version", 2);
                            Bundle data = new Bundle();
                            data.putString("data_media_item_id", rootId);
                            data.putParcelable("data_media_session_token", token);
                            data.putBundle("data_root_hints", rootHints);
                            callback.sendMessage(1, data);
                        }
                    } catch (RemoteException e) {
                        registry.serviceConnection.remove(binder);
                    }
                }
                return;
            }
            case 1: {
                CompositeCallback callback = (CompositeCallback) second;
                IBinder binder = ((Messenger) callback.target).getBinder();
                CompositeCallback owner = (CompositeCallback) first;
                ((ClientRegistry) owner.target).serviceConnection.remove(binder);
                ClientRegistry registry = (ClientRegistry) owner.target;
                // Only the first client whose code matches is used, and it is removed from clients
                // whichever branch applies.
                Iterator iterator = registry.clients.iterator();
                while (iterator.hasNext()) {
                    ClientDeathRecipient client = (ClientDeathRecipient) iterator.next();
                    if (client.code != code) {
                        continue;
                    }

                    // With an empty package name or flags of 0 or less, the new recipient copies
                    // the matched client's package name, uid and code. Otherwise it is built from
                    // this task's own values below.
                    if (TextUtils.isEmpty((String) extra) || flags <= 0) {
                        recipient = new ClientDeathRecipient(registry, client.packageName, client.uid, client.code, callback);
                    }

                    iterator.remove();
                    break;
                }

                // Also covers the case where no client matched.
                if (recipient == null) {
                    recipient = new ClientDeathRecipient(registry, (String) extra, this.flags, this.code, callback);
                }

                registry.serviceConnection.put(binder, recipient);
                try {
                    // Unlike kind 0, a failed linkToDeath leaves the entry in serviceConnection.
                    binder.linkToDeath(recipient, 0);
                } catch (RemoteException ignored) {
                }
                return;
            }
            default: {
                DragEvent event = (DragEvent) extra;
                EditablePlayerControlFragment fragment = ((PlayerControlDragListener) first).fragment;
                // The drop slot is computed only when every visible control has a view in the
                // container. Otherwise code stays the target position as given.
                if (fragment.visibleCount <= fragment.container.getChildCount()) {
                    // Defaults to the last visible control when the drop lies right of all of
                    // them.
                    int index = fragment.visibleCount - 1;
                    int[] viewLocation = new int[2];
                    int[] firstChildLocation = new int[2];
                    ((View) second).getLocationOnScreen(viewLocation);
                    fragment.container.getChildAt(0).getLocationOnScreen(firstChildLocation);
                    for (int i = 0; i < fragment.visibleCount; i++) {
                        View child = fragment.container.getChildAt(i);
                        event.getX();
                        child.getX();
                        // Both sides are in screen coordinates. The drop x is offset by the drop
                        // view's screen x, and each child's right edge by the first child's screen
                        // x. Example: drop view at screen x 0, event x 130, and 100-wide children
                        // starting at x 0. Child 0 ends at 100 and child 1 at 200, so index is 1.
                        if (event.getX() + viewLocation[0] < child.getX() + firstChildLocation[0] + child.getWidth()) {
                            index = i;
                            break;
                        }
                    }
                    // The slot found is an offset added to the target position.
                    code += index;
                }

                // flags holds the dragged slot and code the resolved drop slot; the controls at
                // those two slots are swapped.
                MenuController fromControl = fragment.controlAt(flags);
                MenuController toControl = fragment.controlAt(code);
                String fromKey = fromControl.getControlButton().key;
                String toKey = toControl.getControlButton().key;
                fragment.swapControls(fromControl, toControl);
                return;
            }
        }
    }
}
