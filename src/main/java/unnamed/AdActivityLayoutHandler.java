/*
 * Replaces the ad activity's whole content view with a new empty LinearLayout, then hands both the
 * activity and that layout to the subclass to fill in.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public abstract class AdActivityLayoutHandler implements AdActivityHandler {
    @Override
    public final void setUp(AdActivity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        activity.setContentView(linearLayout);
        setUpLayout(activity, linearLayout);
    }

    public abstract void setUpLayout(AdActivity adActivity, LinearLayout linearLayout);
}
