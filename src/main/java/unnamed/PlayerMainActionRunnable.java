/*
 * Runs one of three deferred actions on the player screen, chosen by actionId: revealing the
 * secondary ad container, switching the pager to its second page, or opening the system details
 * page for this app. Any actionId other than 0 or 1 opens that settings page.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;

public final class PlayerMainActionRunnable implements Runnable {
    public final int actionId;
    public final EvdafenPlayerMainActivity activity;

    public PlayerMainActionRunnable(EvdafenPlayerMainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0: {
                LinearLayout adContainer = (LinearLayout) activity.findViewById(R.id.ad_view2_container);
                // Only an INVISIBLE (4) container becomes VISIBLE (0), and only for users who have
                // not purchased; GONE or already visible containers are left as they are.
                if (adContainer != null && adContainer.getVisibility() == 4 && !AdsGate.isPurchased()) {
                    adContainer.setVisibility(0);
                }
                break;
            }
            case 1: {
                EvdafenPlayerMainActivity current = EvdafenPlayerMainActivity.instance;
                ViewPager viewPager = activity.viewPager;
                if (viewPager != null) {
                    // Index 1 is the pager's second page; a null pager skips the switch.
                    viewPager.setCurrentItem(1);
                }
                break;
            }
            default: {
                EvdafenPlayerMainActivity current = EvdafenPlayerMainActivity.instance;
                Intent settingsIntent = new Intent();
                // Open Android setting for this app.
                settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package: URI names this app, which tells the details screen which app to
                // show.
                Uri packageUri = Uri.fromParts("package", AppContext.context.getPackageName(), null);
                settingsIntent.setData(packageUri);
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(settingsIntent);
                break;
            }
        }
    }
}
