/*
 * Wraps a supplier so that its zza is called at most once. The first call fetches the value under
 * a lock, stores it and drops the delegate. Later calls return the stored value.
 */
package unnamed;

import com.google.android.gms.internal.playcore_hsdp.zzg;
import com.google.android.gms.internal.playcore_hsdp.zzk;

public final class MemoizingSupplier2 implements zzg {
    public volatile zzg delegate;
    public Object value;
    public final zzk lock = new zzk();

    public MemoizingSupplier2(zzg delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String toString() {
        // A null delegate means the value was already computed, so the stored value is shown
        // instead.
        Object delegate = this.delegate;
        return StringUtils.concat("Suppliers.memoize(",
                (delegate == null ? StringUtils.concat("<supplier that returned ", String.valueOf(value), ">") : delegate).toString(), ")");
    }

    @Override
    public final Object zza() {
        // The volatile delegate is checked again inside the lock, so threads racing on the first
        // call do not both call it; clearing it last means value is set before any reader sees
        // null.
        if (delegate != null) {
            zzk lock = this.lock;
            synchronized (lock) {
                if (delegate != null) {
                    Object o = delegate.zza();
                    value = o;
                    delegate = null;
                    return o;
                }
            }
        }
        return value;
    }
}
