/*
 * Sets up a framework MediaBrowser connection to a media service component. The constructor builds
 * root hints carrying client version 1 and this process's id. It links the supplied callback back
 * to this object, then hands that callback's framework callback and the hints to the MediaBrowser.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.media.session.MediaSessionCompat$Token;

public class MediaBrowserConnection {
    public final Context context;
    public final MediaBrowserStub stubCallback = new MediaBrowserStub(this);
    public final LinkedCallbackMap pendingRequests = new LinkedCallbackMap();
    public final Bundle rootHints;
    public PayloadHolder callbacks;
    public final MediaBrowser mediaBrowser;
    public MediaSessionCompat$Token sessionToken;
    public Messenger serviceMessenger;

    public MediaBrowserConnection(Context context, ComponentName serviceComponent, ReceiverBase callback) {
        this.context = context;
        rootHints = new Bundle();
        rootHints.putInt("extra_client_version", 1);
        rootHints.putInt("extra_calling_pid", android.os.Process.myPid());
        // This is set before the MediaBrowser is created, so the callback can reach this
        // connection from its first event.
        callback.owner = this;
        mediaBrowser = new MediaBrowser(context, serviceComponent, (BrowserCallback)callback.frameworkCallback, rootHints);
    }
}
