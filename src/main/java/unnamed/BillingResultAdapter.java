/*
 * Forwards each int received through zza, unchanged, to the wrapped zzp's zzb.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzav;
import com.google.android.gms.internal.play_billing.zzp;

public final class BillingResultAdapter extends zzav {

    public final zzp callback;

    public BillingResultAdapter(zzp zzpVar) {
        callback = zzpVar;
    }

    @Override
    public final void zza(int i) {
        callback.zzb(i);
    }
}
