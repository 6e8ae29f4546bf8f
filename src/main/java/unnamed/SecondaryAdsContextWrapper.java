/*
 * Subclasses au0 without adding behavior, passing the cu0 source to its constructor.
 */
package unnamed;

import ads_mobile_sdk.au0;
import ads_mobile_sdk.cu0;

public final class SecondaryAdsContextWrapper extends au0 {
   public SecondaryAdsContextWrapper(cu0 source) {
      super(source);
   }
}
