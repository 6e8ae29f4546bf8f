/*
 * Constructs a MediaBrowserConnection from a context, component name and receiver, adding no
 * behaviour of its own.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public final class ComponentServiceConnection extends MediaBrowserConnection {
    public ComponentServiceConnection(Context context, ComponentName componentName, ReceiverBase receiverBase) {
        super(context, componentName, receiverBase);
    }
}
