/*
 * Wraps a map entry whose value is a zzft and passes the key straight through. Setting a value
 * accepts only a zzgj: any other object, null included, goes to
 * ProtoRegistryFunctions.throwIllegalArgument, while a zzgj is handed to the wrapped value's zzc
 * and that call's result is returned.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzft;
import com.google.android.gms.internal.play_billing.zzgj;

import java.util.Map;

public final class LazyFieldEntry implements Map.Entry {
    public final Map.Entry entry;

    public LazyFieldEntry(Map.Entry entry) {
        this.entry = entry;
    }

    @Override // java.util.Map.Entry
    public final Object getKey() {
        return this.entry.getKey();
    }

    @Override // java.util.Map.Entry
    public final Object getValue() {
        if (((zzft) this.entry.getValue()) != null) {
            throw null;
        }
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object obj) {
        if (!(obj instanceof zzgj)) {
            ProtoRegistryFunctions.throwIllegalArgument("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
            return null;
        }
        return ((zzft) this.entry.getValue()).zzc((zzgj) obj);
    }
}
