/*
 * An immutable pair that holds two zzos values in the order they were passed.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzos;

public final class ConfigPair {
    public final zzos first;
    public final zzos second;

    public ConfigPair(zzos zzos, zzos zzos2) {
        this.first = zzos;
        this.second = zzos2;
    }
}
