/*
 * Declares a single method that builds a zzg from a zzao.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzao;
import com.google.android.gms.internal.measurement.zzg;

public interface RequestFactory {
   zzg createRequest(zzao source);
}
