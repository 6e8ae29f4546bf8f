/*
 * Produces a zzg from a base zzg, a fixed name and a given value, picking one of three paths by
 * mode.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzg;

public final class EventRequestFactory implements EventStep {
    public final String name;
    public final zzg builder;
    public final int mode;

    public EventRequestFactory(zzg base, String str, int i) {
        this.mode = i;
        this.builder = base;
        this.name = str;
    }

    @Override
    public final zzg createRequest(zzao value) {
        int i = mode;
        String str = name;
        zzg base = builder;
        zzg zzc;
        // Modes 0 and 1 apply zzg or zzf to the object returned by base.zzc(), not to base itself.
        switch (i) {
            case 0:
                zzc = base.zzc();
                zzc.zzg(str, value);
                return zzc;
            case 1:
                zzc = base.zzc();
                zzc.zzf(str, value);
                return zzc;
            // Any mode besides 0 and 1 calls zzf on base and returns that same base instance, so
            // every such call yields one shared object.
            default:
                base.zzf(str, value);
                return base;
        }
    }
}
