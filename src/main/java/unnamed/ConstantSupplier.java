/*
 * Provides shared instances tagged with a kind code; zza answers by calling one static accessor
 * chosen by that code. The switch maps kinds 0–8 and 10–19 to distinct accessors on zzoy, zzqi,
 * zzrg, zzpn, zzql and zzov. Every other kind, including 20, falls through to zzoy.zza(). The
 * registry side does nothing useful: supports rejects every class and createProvider always
 * throws. So this type serves as a value source, not as a provider factory.
 */
package unnamed;

import com.google.android.gms.internal.common.zzd;
import com.google.android.gms.internal.measurement.zzov;
import com.google.android.gms.internal.measurement.zzoy;
import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzqi;
import com.google.android.gms.internal.measurement.zzql;
import com.google.android.gms.internal.measurement.zzrg;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzfx;

public final class ConstantSupplier implements zzd, Registry2, ValueSupplier {
    /**
     * There is one shared instance per kind. Kind 9 has no constant here, so only the kinds
     * declared below can be reached through these fields.
     */
    public static final ConstantSupplier FACTORY_0 = new ConstantSupplier(0);
    public static final ConstantSupplier FACTORY_1 = new ConstantSupplier(1);
    public static final ConstantSupplier FACTORY_2 = new ConstantSupplier(2);
    public static final ConstantSupplier FACTORY_3 = new ConstantSupplier(3);
    public static final ConstantSupplier FACTORY_4 = new ConstantSupplier(4);
    public static final ConstantSupplier FACTORY_5 = new ConstantSupplier(5);
    public static final ConstantSupplier FACTORY_6 = new ConstantSupplier(6);
    public static final ConstantSupplier FACTORY_7 = new ConstantSupplier(7);
    public static final ConstantSupplier FACTORY_8 = new ConstantSupplier(8);
    public static final ConstantSupplier FACTORY_10 = new ConstantSupplier(10);
    public static final ConstantSupplier FACTORY_11 = new ConstantSupplier(11);
    public static final ConstantSupplier FACTORY_12 = new ConstantSupplier(12);
    public static final ConstantSupplier FACTORY_13 = new ConstantSupplier(13);
    public static final ConstantSupplier FACTORY_14 = new ConstantSupplier(14);
    public static final ConstantSupplier FACTORY_15 = new ConstantSupplier(15);
    public static final ConstantSupplier FACTORY_16 = new ConstantSupplier(16);
    public static final ConstantSupplier FACTORY_17 = new ConstantSupplier(17);
    public static final ConstantSupplier FACTORY_18 = new ConstantSupplier(18);
    public static final ConstantSupplier FACTORY_19 = new ConstantSupplier(19);
    /**
     * FACTORY_20 has no case of its own in zza and is served by the default branch.
     */
    public static final ConstantSupplier FACTORY_20 = new ConstantSupplier(20);
    /**
     * Set once at construction and the object's only state; it alone decides which accessor zza
     * calls.
     */
    public final int kind;

    public ConstantSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public ValueProvider createProvider(Class cls) {
        // Throws IllegalStateException for any cls, including null.
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean supports(Class cls) {
        // Returns false for every class, so this object never reports that it can provide for any
        // type.
        return false;
    }

    @Override
    public Object zza() {
        // Each result comes back boxed as Object. For example, kind 5 returns zzqi.zza(), and
        // kinds 9 and 20 both return zzoy.zza().
        switch (this.kind) {
            case 0: {
                zzfw flags = zzfx.zza;
                return zzoy.zzaf();
            }
            case 1: {
                zzfw flags = zzfx.zza;
                return zzoy.zzi();
            }
            case 2: {
                zzfw flags = zzfx.zza;
                return zzoy.zzV();
            }
            case 3: {
                zzfw flags = zzfx.zza;
                return zzoy.zzat();
            }
            case 4: {
                zzfw flags = zzfx.zza;
                // The (int) casts on kinds 4, 7, 12, 14 and 17 narrow the accessor's result, so
                // those kinds always yield an Integer.
                return (int) zzoy.zzo();
            }
            case 5: {
                zzfw flags = zzfx.zza;
                return zzqi.zza();
            }
            case 6: {
                zzfw flags = zzfx.zza;
                return zzqi.zzb();
            }
            case 7: {
                zzfw flags = zzfx.zza;
                return (int) zzoy.zzu();
            }
            case 8: {
                zzfw flags = zzfx.zza;
                return zzoy.zzae();
            }
            case 10: {
                zzfw flags = zzfx.zza;
                return zzoy.zzj();
            }
            case 11: {
                zzfw flags = zzfx.zza;
                return zzoy.zzab();
            }
            case 12: {
                zzfw flags = zzfx.zza;
                return (int) zzoy.zzX();
            }
            case 13: {
                zzfw flags = zzfx.zza;
                return zzoy.zzC();
            }
            case 14: {
                zzfw flags = zzfx.zza;
                return (int) zzoy.zzai();
            }
            case 15: {
                zzfw flags = zzfx.zza;
                return zzrg.zzb();
            }
            case 16: {
                zzfw flags = zzfx.zza;
                return zzpn.zzc();
            }
            case 17: {
                zzfw flags = zzfx.zza;
                return (int) zzoy.zzam();
            }
            case 18: {
                zzfw flags = zzfx.zza;
                return zzql.zzc();
            }
            case 19: {
                zzfw flags = zzfx.zza;
                return zzov.zza();
            }
            // Reached by kind 9, kind 20 and any other code not matched above.
            default: {
                zzfw flags = zzfx.zza;
                return zzoy.zza();
            }
        }
    }
}
