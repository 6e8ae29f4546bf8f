/*
 * CountedTask that replays one lifecycle step on a DeferredLifecycleHelper, chosen by kind. Kind 0
 * reports a count of 4 and calls onStart. Any other kind reports 5 and calls onResume.
 */
package unnamed;

import com.google.android.gms.dynamic.DeferredLifecycleHelper;

public final class DeferredLifecycleTask implements CountedTask {
    public final DeferredLifecycleHelper helper;
    public final int kind;

    public DeferredLifecycleTask(DeferredLifecycleHelper deferredLifecycleHelper, int kind) {
        this.kind = kind;
        this.helper = deferredLifecycleHelper;
    }

    @Override
    public final int getCount() {
        switch (this.kind) {
            case 0:
                return 4;
            default:
                return 5;
        }
    }

    @Override
    public final void reset() {
        switch (this.kind) {
            case 0:
                // Both branches act on the object that DeferredLifecycleHelper.zaa returns for the
                // stored helper, not on the helper itself.
                DeferredLifecycleHelper.zaa(this.helper).onStart();
                return;
            default:
                DeferredLifecycleHelper.zaa(this.helper).onResume();
                return;
        }
    }
}
