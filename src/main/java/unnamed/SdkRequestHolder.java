/*
 * Subclass of au0 that only passes its cu0 parent to the superclass.
 */
package unnamed;

public final class SdkRequestHolder extends ads_mobile_sdk.au0 {
  public SdkRequestHolder(ads_mobile_sdk.cu0 parent) {
    super(parent);
  }
}
