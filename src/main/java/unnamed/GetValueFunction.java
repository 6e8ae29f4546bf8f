/*
 * Script function registered as "getValue". It evaluates both arguments in the calling scope and
 * looks up the first one's string through delegate. It returns the value found, wrapped as a
 * string value, or the evaluated second argument when the lookup gives null.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzai;
import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzas;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzn;
import com.google.android.gms.internal.measurement.zzo;

import java.util.List;

public final class GetValueFunction extends zzai {
   public final zzo delegate;

   public GetValueFunction(zzn owner, zzo delegate) {
      super("getValue");
      this.delegate = delegate;
   }

   @Override
   public final zzao zza(final zzg scope, final List list) {
      zzh.zza("getValue", 2, list);
      zzao key = scope.zza((zzao) list.get(0));
      // Both arguments are evaluated before the lookup, even when the fallback is not returned.
      zzao fallback = scope.zza((zzao) list.get(1));
      String name = key.zzc();
      String value = this.delegate.zza(name);
      if (value != null) {
         return new zzas(value);
      }
      return fallback;
   }
}
