/*
 * Supplies a Bundle from one of four sources, chosen by the kind given at construction. Target
 * must be the type that kind casts to, or getArguments throws ClassCastException. Kind 1 also
 * sends ON_STOP to the activity's lifecycle and returns a new empty Bundle. Any kind other than 0,
 * 1 or 2 treats target as a SavedState.
 */
package unnamed;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle$Event;

public final class BundleSupplier implements BundleProvider {
    public final int kind;
    public final Object target;

    public BundleSupplier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Bundle getArguments() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return androidx.activity.a.f((androidx.activity.a) obj);
            case 1:
                androidx.fragment.app.m activity = (EvdafenActivity) obj;

                while (androidx.fragment.app.m.i(activity.h())) {

                }
                activity.c_2.e(Lifecycle$Event.ON_STOP);

                return new Bundle();
            case 2:
                return ((androidx.fragment.app.p) obj).S();
            default:
                return SavedState.toBundle((SavedState) obj);
        }
    }
}
