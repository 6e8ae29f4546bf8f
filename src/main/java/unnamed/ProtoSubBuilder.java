/*
 * Builder subclass of ads_mobile_sdk.au0 that adds no members; it only passes the cu0 message to
 * the superclass constructor.
 */
package unnamed;

public final class ProtoSubBuilder extends ads_mobile_sdk.au0 {
    public ProtoSubBuilder(ads_mobile_sdk.cu0 message) {
        super(message);
    }
}
