/*
 * A GservicesValue whose type code selects Boolean for 0, Long for 1, Integer for 2 and Float for
 * 3, with any other code treated as String, when zza is called for a key.
 */
package unnamed;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class TypedGservicesValue extends GservicesValue {
    public final int type;

    public TypedGservicesValue(Object defaultValue, String key, int type) {
        // The superclass takes the key first and the default second, the reverse of this
        // constructor's parameter order.
        super(key, defaultValue);
        this.type = type;
    }

    @Override
    public final Object zza(String key) {
        switch(this.type) {
            case 0: {
                Preconditions.checkNotNull((Object)null);
                Boolean value = (Boolean)super.zzb;
                throw null;
            }
            case 1: {
                Preconditions.checkNotNull((Object)null);
                Long value = (Long)super.zzb;
                throw null;
            }
            case 2: {
                Preconditions.checkNotNull((Object)null);
                Integer value = (Integer)super.zzb;
                throw null;
            }
            case 3: {
                Preconditions.checkNotNull((Object)null);
                Float value = (Float)super.zzb;
                throw null;
            }
            default: {
                Preconditions.checkNotNull((Object)null);
                String value = (String)super.zzb;
                throw null;
            }
        }
    }
}
