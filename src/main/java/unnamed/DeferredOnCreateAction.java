/*
 * Task that replays a deferred onCreate: when reset runs, it passes the Bundle captured at
 * construction to the onCreate of whatever DeferredLifecycleHelper.zaa returns for the stored
 * helper.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class DeferredOnCreateAction implements CountedTask {
    public final DeferredLifecycleHelper helper;
    public final Bundle savedInstanceState;

    public DeferredOnCreateAction(DeferredLifecycleHelper deferredLifecycleHelper, Bundle bundle) {
        this.helper = deferredLifecycleHelper;
        this.savedInstanceState = bundle;
    }

    @Override
    public final int getCount() {
        // The count is fixed at 1 and does not depend on the helper or the Bundle.
        return 1;
    }

    @Override
    public final void reset() {
        DeferredLifecycleHelper.zaa(this.helper).onCreate(this.savedInstanceState);
    }
}
