/*
 * Routes a shared-preference change to one of two targets, chosen by kind: kind 0 passes the
 * preferences and key to the zzkn target's zzc, and any other kind passes them to the zzli
 * target's zzaf.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.zzkn;
import com.google.android.gms.measurement.internal.zzli;

public final class PreferenceChangeListener2
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final int kind;
    public final Object target;

    public PreferenceChangeListener2(int n, Object object) {
        this.kind = n;
        this.target = object;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String string) {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                ((zzli) object).zzaf(sharedPreferences, string);
                return;
            }
            // Case 0 falls out of the switch to the call after it, while the default branch
            // returns early, so each change reaches exactly one target. The target must have the
            // type that matches kind, or the cast throws.
            case 0: 
        }
        ((zzkn) object).zzc(sharedPreferences, string);
    }
}
