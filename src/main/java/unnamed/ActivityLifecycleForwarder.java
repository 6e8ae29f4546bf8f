/*
 * Forwards every activity lifecycle callback to the dispatcher. Each callback wraps the activity
 * in a task and hands it to dispatcher.zzM; for create, the task also carries the incoming bundle.
 * Only saving instance state reads anything back: it copies a bundle obtained through the task
 * into the outgoing state.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzco;
import com.google.android.gms.internal.measurement.zzfb;

public final class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final zzfb dispatcher;

    public ActivityLifecycleForwarder(zzfb dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        ActivityStateTask task = new ActivityStateTask(this, bundle, activity);
        this.dispatcher.zzM(task);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // ActivityEventTask codes used in this class are 0 started, 1 resumed, 2 paused, 3 stopped
        // and 4 destroyed.
        ActivityEventTask task = new ActivityEventTask(this, activity, 4);
        this.dispatcher.zzM(task);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ActivityEventTask task = new ActivityEventTask(this, activity, 2);
        this.dispatcher.zzM(task);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ActivityEventTask task = new ActivityEventTask(this, activity, 1);
        this.dispatcher.zzM(task);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        zzco bundleReceiver = new zzco();
        // The receiver is created here and handed to the task, so a bundle can be read from it
        // once zzM returns.
        ActivityStateTask task = new ActivityStateTask(this, activity, bundleReceiver);
        this.dispatcher.zzM(task);
        // A null result from zze(50L) leaves the outgoing bundle untouched. A non-null result has
        // all its entries merged in, and they overwrite equal keys.
        Bundle savedState = bundleReceiver.zze(50L);
        if (savedState != null) {
            bundle.putAll(savedState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        ActivityEventTask task = new ActivityEventTask(this, activity, 0);
        this.dispatcher.zzM(task);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        ActivityEventTask task = new ActivityEventTask(this, activity, 3);
        this.dispatcher.zzM(task);
    }
}
