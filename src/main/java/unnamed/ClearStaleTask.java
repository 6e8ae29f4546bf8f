/*
 * Background task whose only work is to set the static field b.a to null; its result is null.
 */
package unnamed;

public final class ClearStaleTask extends ads_mobile_sdk.a62 {

    @Override
    public final Object doInBackground(final Object[] array) {
        b.a = null;
        return null;
    }

    public ClearStaleTask(ads_mobile_sdk.ii owner) {
        super(owner);
    }
}
