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
    /**
     * Set while the free trial runs (InAppBillingActivity.updateTrialRemaining).
     */
    public static volatile boolean trialActive;

    /** Paid or in the trial: the gate of the features behind a purchase. */
    public static boolean isPremium() {
        return purchased || trialActive;
    }

    /** Paid only (a verified purchase or licence): no ads, no trial offer. */
    public static boolean isPurchased() {
        return purchased;
    }

    /** BillingManager: a verified purchase turns it on, a failed check turns it off. */
    public static void setProEnabled(boolean enabled) {
        purchased = enabled;
    }

    /** A valid licence key turns it on. */
    public static void setUnlocked(boolean unlocked) {
        purchased = unlocked;
    }

    public static void setTrialActive(boolean active) {
        trialActive = active;
    }

    /** Reads the stored flag back (BillingPrefs), as billing starts and before Play answers again. */
    public static void refresh() {
        purchased = BillingPrefs.isStoredPro();
    }
}
