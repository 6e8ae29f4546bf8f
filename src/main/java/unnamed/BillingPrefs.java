package unnamed;

/**
 * The stored copy of the pro flag (AdsGate), written wherever the flag is earned or lost: a
 * verified Play purchase (BillingManager), a valid licence key, a purchase found by the IAB
 * helper. AdsGate.refresh reads it back when billing starts, before Play has answered again. An
 * instance stands for a purchase found by the IAB helper (HelperState.purchaseMap's values).
 */
public final class BillingPrefs {
    public static final String KEY_PRO = "PREF_KEY_BILLING_PRO";

    public static void setProEnabled(boolean enabled) {
        Prefs.setBoolean(KEY_PRO, enabled, true);
    }

    public static void setEnabled(boolean enabled) {
        setProEnabled(enabled);
    }

    public static void setPurchased(boolean purchased) {
        setProEnabled(purchased);
    }

    public static boolean isStoredPro() {
        return Prefs.getBoolean2(KEY_PRO, false);
    }
}
