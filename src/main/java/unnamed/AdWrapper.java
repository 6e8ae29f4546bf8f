package unnamed;

/**
 * Hands the proto to the superclass and adds nothing else.
 */
public final class AdWrapper extends ads_mobile_sdk.au0 {
    public AdWrapper(ads_mobile_sdk.cu0 proto) {
        super(proto);
    }
}
