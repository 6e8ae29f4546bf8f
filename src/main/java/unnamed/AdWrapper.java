package unnamed;

/**
 * Hands the proto to the superclass and adds nothing else.
 * The first commit's other class of this name (AdWrapper.2) is kept as Second.
 */
public final class AdWrapper extends ads_mobile_sdk.au0 {
    public AdWrapper(ads_mobile_sdk.cu0 proto) {
        super(proto);
    }

    /**
     * Holds a single WrappedTarget, fixed at construction, and no other state.
     */
    public static final class Second {
        public final WrappedTarget target;

        public Second(WrappedTarget target) {
            this.target = target;
        }
    }
}
