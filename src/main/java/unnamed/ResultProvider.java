/*
 * Declares one accessor, getPayload, that returns an ads_mobile_sdk.wc1 value.
 */
package unnamed;

public interface ResultProvider {
    public ads_mobile_sdk.wc1 getPayload();
}
