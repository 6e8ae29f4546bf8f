/*
 * Lifecycle hook registered on the fragment under the tag LifecycleObserverOnStop; each time the
 * fragment stops, it runs and clears the Runnables queued in pendingTasks.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class OnStopRunnableCallback extends LifecycleCallback {
    public ArrayList pendingTasks;

    public OnStopRunnableCallback(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        this.pendingTasks = new ArrayList<>();
        this.mLifecycleFragment.addCallback("LifecycleObserverOnStop", this);
    }

    @Override
    public final void onStop() {
        ArrayList arrayList;
        // The list is swapped under the lock and run outside it, so the tasks run without holding
        // this object's lock, and tasks added during the run wait for the next stop.
        synchronized (this) {
            arrayList = this.pendingTasks;
            this.pendingTasks = new ArrayList();
        }
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ((Runnable) iterator.next()).run();
        }
    }
}
