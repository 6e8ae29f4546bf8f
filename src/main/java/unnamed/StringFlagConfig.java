/*
 * Flag configuration whose zza passes a value through only when it is a String and returns null
 * for any other type or for null.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkf;
import com.google.android.gms.internal.measurement.zzkl;

public final class StringFlagConfig extends zzkl {
    public StringFlagConfig(zzkf factory, String name, Object defaultValue, boolean flag, byte[] marker) {
        super(factory, name, defaultValue, flag, marker);
    }

    @Override
    public final Object zza(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }
        return null;
    }
}
