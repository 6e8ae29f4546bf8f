/*
 * Factory2 implementation that only stores the w62 delegate given at construction.
 */
package unnamed;

public final class SdkHolder implements Factory2 {
    public final ads_mobile_sdk.w62 delegate;

    public SdkHolder(ads_mobile_sdk.w62 delegate) {
        this.delegate = delegate;
    }
}
