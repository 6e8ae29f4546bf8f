/*
 * Watches activity lifecycle callbacks on behalf of one activity, remembering its hash and whether
 * it has started or been destroyed. When that activity is destroyed before it ever starts, the
 * next pause callback checks two things: that the activity's token still equals trackedToken, and
 * that its hash matches. If both hold, it reads the activity's main thread through
 * RecreationHelper's fields and posts a SwitchingRunnable of kind 4 to the front of the main
 * handler's queue. The started, destroyed and posted flags are shared across callbacks, so events
 * must arrive in lifecycle order for the post to happen.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Cleared to null on destroy, so later callbacks never match this reference again.
     */
    public Activity activity;
    /**
     * Captured at construction because the activity field may already be null when
     * onActivityPaused compares hashes.
     */
    public final int activityHashCode;
    public Object trackedToken;
    public boolean started = false;
    public boolean destroyed = false;
    /**
     * Set only after a successful post, so the front-of-queue post happens at most once per
     * tracker.
     */
    public boolean posted = false;

    public ActivityTracker(Activity activity) {
        this.activity = activity;
        this.activityHashCode = activity.hashCode();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityDestroyed(Activity activity) {
        // Reference comparison: callbacks for any other activity are ignored.
        if (this.activity == activity) {
            this.activity = null;
            this.destroyed = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityPaused(Activity activity) {
        // Acts only once destroyed, never started and not yet posted; any other combination leaves
        // all state untouched.
        if (this.destroyed && !this.posted && !this.started) {
            Object token = this.trackedToken;
            try {
                Object currentToken = RecreationHelper.tokenField.get(activity);
                // Reference comparison, so a null trackedToken passes only when the activity's
                // current token is also null.
                if (currentToken != token) {
                    return;
                }
                if (activity.hashCode() != this.activityHashCode) {
                    return;
                }
                Object activityThread = RecreationHelper.mainThreadField.get(activity);
                // Posting at the front makes the runnable run before messages already waiting in
                // the main queue.
                RecreationHelper.mainHandler.postAtFrontOfQueue(new SwitchingRunnable(4, activityThread, currentToken, false));
            } catch (Throwable ignored) {
                // Reflection failures leave the activity as it is
                return;
            }
            // Skipped on early return or a caught throwable, so the flags stay unchanged and a
            // later pause can try again.
            this.posted = true;
            this.trackedToken = null;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStarted(Activity activity) {
        if (this.activity == activity) {
            this.started = true;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public final void onActivityStopped(Activity activity) {
    }
}
