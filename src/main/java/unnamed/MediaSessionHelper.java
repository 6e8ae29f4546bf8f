/*
 * Wraps a platform MediaSession, builds a compat token from its session token and a session.b
 * object, and sets its flags. The session callback and the extra controller callback are guarded
 * by lock. setCallback also points the callback back at this helper through a WeakReference and
 * gives it a handler on the caller's looper, or no handler if none is given.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.support.v4.media.session.PlaybackStateCompat;

import java.lang.ref.WeakReference;

public class MediaSessionHelper {
    public PlaybackStateCompat mediaSessionPlaybackStateCompat;
    public MediaMetadataCompat mediaSessionMediaMetadataCompat;
    public SessionCallbackBase mSessionCallback;
    public ControllerCallback mExtraControllerCallback;
    public final Object lock = new Object();
    public final RemoteCallbackList mediaControllerCallbacks = new RemoteCallbackList<>();
    public final MediaSession mediaSession;
    public final android.support.v4.media.session.b mediaSessionImpl;
    public final MediaSessionCompat$Token token;

    public MediaSessionHelper(Context context) {
        this.mediaSession = createMediaSession(context);
        this.mediaSessionImpl = new android.support.v4.media.session.b(this);
        // mediaSession must already exist here, because the token wraps its session token.
        this.token = new MediaSessionCompat$Token(this.mediaSession.getSessionToken(), this.mediaSessionImpl);
        // 3 is FLAG_HANDLES_MEDIA_BUTTONS (1) plus FLAG_HANDLES_TRANSPORT_CONTROLS (2).
        this.mediaSession.setFlags(3);
    }

    /**
     * This overridable factory is called from the constructor, so an override runs before subclass
     * fields are initialised.
     */
    public MediaSession createMediaSession(Context context) {
        return new MediaSession(context, "Tag");
    }

    public ControllerCallback getControllerCallback() {
        synchronized (this.lock) {
            return this.mExtraControllerCallback;
        }
    }

    public final void setCallback(SessionCallbackBase sessionCallbackBase, Handler handler) {
        synchronized (this.lock) {
            this.mSessionCallback = sessionCallbackBase;
            MediaSession mediaSession = this.mediaSession;
            // Null clears the platform callback; otherwise the platform gets the wrapper's inner
            // mediaSessionCallback, not the wrapper itself.
            mediaSession.setCallback(sessionCallbackBase == null ? null : sessionCallbackBase.mediaSessionCallback, handler);
            if (sessionCallbackBase != null) {
                // The lock order here is this.lock first, then the callback's own lock.
                synchronized (sessionCallbackBase.lock) {
                    sessionCallbackBase.sessionImpl = new WeakReference<>(this);
                    Handler callbackHandler = sessionCallbackBase.callbackHandler;
                    if (callbackHandler != null) {
                        // Messages queued on the earlier handler are cleared before it is
                        // replaced, so they are not delivered after rebinding.
                        callbackHandler.removeCallbacksAndMessages(null);
                    }
                    // A null handler leaves the callback with no handler of its own.
                    sessionCallbackBase.callbackHandler = handler != null ? new SessionCallbackHandler(sessionCallbackBase, handler.getLooper()) : null;
                }
            }
        }
    }

    public void setControllerCallback(ControllerCallback controllerCallback) {
        synchronized (this.lock) {
            this.mExtraControllerCallback = controllerCallback;
        }
    }
}
