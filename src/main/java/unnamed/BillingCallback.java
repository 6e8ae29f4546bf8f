package unnamed;

/**
 * The restore request through the IAB helper (MultiTaskRunnable case 3): the purchase screen that
 * asked, whether a purchase was already restored, and the helper to dispose of afterwards.
 */
public final class BillingCallback {
    public Object activity;
    public boolean restored;
    public Object helper;
}
