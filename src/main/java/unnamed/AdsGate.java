package unnamed;

/**
 * The one pro flag of the program: the features behind a purchase ask it. It answers unpaid until
 * the billing code has seen a purchase.
 */
public final class AdsGate {
    /**
     * Set by the billing code when it knows of a purchase.
     */
    public static volatile boolean purchased;

    public static boolean isPremium() {
        return purchased;
    }
}
