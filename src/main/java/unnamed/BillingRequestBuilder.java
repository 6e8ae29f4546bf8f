/*
 * zzej builder that hands the zzei message straight to the superclass and adds a public mutable
 * size counter.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzei;
import com.google.android.gms.internal.play_billing.zzej;

public final class BillingRequestBuilder extends zzej {
   public int size;

   public BillingRequestBuilder(zzei message) {
      super(message);
   }
}
