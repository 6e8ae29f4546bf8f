/*
 * Holds one shared zzne, built once at class load by zzne.zza with zzos.STRING as both types and
 * empty strings as values.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.internal.measurement.zzos;

public abstract class MeasurementDefaults {
    public static final zzne defaultString;

    static {
        zzos stringType = zzos.STRING;
        defaultString = zzne.zza(stringType, "", stringType, "");
    }
}
