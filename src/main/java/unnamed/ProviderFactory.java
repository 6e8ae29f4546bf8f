/*
 * Groups twenty-one suppliers into one class: each shared instance is fixed to a kind, and zza
 * switches on that kind to return one static lookup from the measurement classes as an Object. As
 * a message-info source, isSupported answers false for every class and messageInfoFor throws.
 */
package unnamed;

import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.internal.measurement.zzoy;
import com.google.android.gms.internal.measurement.zzpb;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.measurement.zzpq;
import com.google.android.gms.internal.measurement.zzqc;
import com.google.android.gms.internal.measurement.zzqi;
import com.google.android.gms.internal.measurement.zzql;
import com.google.android.gms.internal.measurement.zzqo;
import com.google.android.gms.internal.measurement.zzra;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzfx;

/**
 * Supplies one of several measurement values, chosen by kind. Supports no message types.
 */
@SuppressWarnings("unchecked")
public final class ProviderFactory implements ValueSupplier, zzh, MessageInfoSource {
  /**
   * There is one instance for each kind from 0 to 20. FACTORY_20 has no case of its own and
   * reaches the default branch of zza.
   */
  public static final ProviderFactory FACTORY_0 = new ProviderFactory(0);
  public static final ProviderFactory FACTORY_1 = new ProviderFactory(1);
  public static final ProviderFactory FACTORY_2 = new ProviderFactory(2);
  public static final ProviderFactory FACTORY_3 = new ProviderFactory(3);
  public static final ProviderFactory FACTORY_4 = new ProviderFactory(4);
  public static final ProviderFactory FACTORY_5 = new ProviderFactory(5);
  public static final ProviderFactory FACTORY_6 = new ProviderFactory(6);
  public static final ProviderFactory FACTORY_7 = new ProviderFactory(7);
  public static final ProviderFactory FACTORY_8 = new ProviderFactory(8);
  public static final ProviderFactory FACTORY_9 = new ProviderFactory(9);
  public static final ProviderFactory FACTORY_10 = new ProviderFactory(10);
  public static final ProviderFactory FACTORY_11 = new ProviderFactory(11);
  public static final ProviderFactory FACTORY_12 = new ProviderFactory(12);
  public static final ProviderFactory FACTORY_13 = new ProviderFactory(13);
  public static final ProviderFactory FACTORY_14 = new ProviderFactory(14);
  public static final ProviderFactory FACTORY_15 = new ProviderFactory(15);
  public static final ProviderFactory FACTORY_16 = new ProviderFactory(16);
  public static final ProviderFactory FACTORY_17 = new ProviderFactory(17);
  public static final ProviderFactory FACTORY_18 = new ProviderFactory(18);
  public static final ProviderFactory FACTORY_19 = new ProviderFactory(19);
  public static final ProviderFactory FACTORY_20 = new ProviderFactory(20);

  /**
   * Set once in the constructor, so an instance always returns the same lookup; a kind outside 0
   * to 20 also takes the default branch.
   */
  public final int kind;

  public ProviderFactory(int kind) {
    this.kind = kind;
  }

  /**
   * Answers false for every class, so this source never claims a message type.
   */
  @Override
  public boolean isSupported(Class<?> messageType) {
    return false;
  }

  /**
   * This is reached only if a caller ignores isSupported, which is false for every class.
   */
  @Override
  public ProtoInfo messageInfoFor(Class<?> messageType) {
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public Object zza() {
    // Kinds 7, 8, 12 and 15 cast their lookup to int, so for them the result is an Integer. The
    // default branch wraps the result of zzqc.zza() in a new Boolean.
    switch (kind) {
      case 0: {
        zzfw holder = zzfx.zza;
        return zzoy.zzah();
      }
      case 1: {
        zzfw holder = zzfx.zza;
        return zzoy.zzz();
      }
      case 2: {
        zzfw holder = zzfx.zza;
        return zzoy.zzag();
      }
      case 3: {
        zzfw holder = zzfx.zza;
        return zzoy.zzap();
      }
      case 4: {
        zzfw holder = zzfx.zza;
        return zzoy.zzG();
      }
      case 5: {
        zzfw holder = zzfx.zza;
        return zzoy.zzg();
      }
      case 6: {
        zzfw holder = zzfx.zza;
        return zzqi.zzc();
      }
      case 7: {
        zzfw holder = zzfx.zza;
        return (int) zzoy.zzd();
      }
      case 8: {
        zzfw holder = zzfx.zza;
        return (int) zzoy.zzx();
      }
      case 9: {
        zzfw holder = zzfx.zza;
        return zzoy.zzY();
      }
      case 10: {
        zzfw holder = zzfx.zza;
        return zzoy.zzaw();
      }
      case 11: {
        zzfw holder = zzfx.zza;
        return zzoy.zzZ();
      }
      case 12: {
        zzfw holder = zzfx.zza;
        return (int) zzoy.zzv();
      }
      case 13: {
        zzfw holder = zzfx.zza;
        return zzpq.zzc();
      }
      case 14: {
        zzfw holder = zzfx.zza;
        return zzpq.zzd();
      }
      case 15: {
        zzfw holder = zzfx.zza;
        return (int) zzpb.zza();
      }
      case 16: {
        zzfw holder = zzfx.zza;
        return zzra.zza();
      }
      case 17: {
        zzfw holder = zzfx.zza;
        return zzql.zzi();
      }
      case 18: {
        zzfw holder = zzfx.zza;
        return zzph.zzb();
      }
      case 19: {
        zzfw holder = zzfx.zza;
        return zzqo.zza();
      }
      default: {
        return new Boolean(zzqc.zza());
      }
    }
  }
}
