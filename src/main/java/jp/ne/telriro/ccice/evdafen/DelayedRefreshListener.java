/*
 * Reacts to a value change by posting a DispatchRunnable of kind 8, holding this listener, to run
 * 200 ms later, but only while the player's current path is a URI string.
 */
package jp.ne.telriro.ccice.evdafen;

import android.os.Handler;

import unnamed.DispatchRunnable;
import unnamed.FileUtils;
import unnamed.ValueCallback2;

public final class DelayedRefreshListener implements ValueCallback2 {
    public final EvdafenPlayerMainActivity activity;

    public DelayedRefreshListener(EvdafenPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        if (FileUtils.isUriString(this.activity.player.currentPath)) {
            // new Handler() binds to the calling thread's Looper, so onChanged must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new DispatchRunnable(8, this), 200L);
        }
    }
}
