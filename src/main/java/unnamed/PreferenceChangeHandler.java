/*
 * Validates and applies a change to one of several playback and app preferences, chosen by the
 * kind given at construction, and returns whether the preference should keep the new value.
 * Disabling a paid toggle is always allowed, but enabling one depends on checkFeatureAvailable,
 * which shows the purchase dialog and rejects the change when the user is not premium. Accepted
 * toggles are written into the PlaybackController singleton or its loopController and then posted
 * to that controller's live data. Other kinds either defer work through a Handler, request the
 * Bluetooth permission, or ask for confirmation in a dialog.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;

import androidx.preference.Preference;

import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import app.billing.Purchase;

// Each instance handles the change of one preference, selected by kind.
public final class PreferenceChangeHandler implements PreferenceChangeListener
{
    public final int kind;
    public final EvdafenPreferenceFragment fragment;

    public PreferenceChangeHandler(final EvdafenPreferenceFragment fragment, final int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(final Preference preference, final Object newValue)
    {
        // Although default is listed first, it matches only kinds with no case of their own, and
        // it behaves like case 0 except that it posts task id 2.
        switch (this.kind) {
            default: {
                // The static billingPromptShown flag limits the prompt to one showing while it
                // stays true; the change is accepted whether or not the user has paid.
                if (!AdsGate.isPurchased() && !EvdafenPreferenceFragment.billingPromptShown) {
                    Purchase.showPurchaseDialog(this.fragment.getActivity(), this.fragment.getString(2131887162), null, "XFade");
                    EvdafenPreferenceFragment.billingPromptShown = true;
                }
                // Handler() with no arguments binds to the calling thread's Looper, so this must
                // run on a looper thread such as the main thread, and the task receives newValue
                // after 200 ms.
                new Handler().postDelayed(new PlayerFlagTask(2, newValue), 200L);
                return true;
            }
            case 0: {
                if (!AdsGate.isPurchased() && !EvdafenPreferenceFragment.billingPromptShown) {
                    Purchase.showPurchaseDialog(this.fragment.getActivity(), this.fragment.getString(2131887162), null, "XFade");
                    EvdafenPreferenceFragment.billingPromptShown = true;
                }
                new Handler().postDelayed(new PlayerFlagTask(0, newValue), 200L);
                return true;
            }
            case 1: {
                // Below API 31 nothing is done, and the change is accepted by the final return
                // true.
                if (Build.VERSION.SDK_INT < 31) {
                    break;
                }
                if ((boolean)newValue) {
                    // checkSelfPermission returns 0 when the permission is granted, so any other
                    // result starts a permission request while still accepting the new value.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(AppContext.context, "android.permission.BLUETOOTH_CONNECT") != 0) {
                        this.fragment.permissionLauncher.launch("android.permission.BLUETOOTH_CONNECT");
                        break;
                    }
                }
                else {
                    // Turning the setting off clears the fragment's pending Bluetooth flag.
                    this.fragment.bluetoothConnectPending = false;
                    break;
                }
                break;
            }
            case 8: {
                // When the user has not purchased, this rejects the change and opens the billing
                // screen instead of deferring task 7.
                if (AdsGate.isPurchased()) {
                    new Handler().postDelayed(new TaskRunner(7), 200L);
                    return true;
                }
                InAppBillingActivity.launch(this.fragment.getActivity(), "BigNotification");
                return false;
            }
            case 7: {
                // The change is accepted at once, and the dialog's positive button passes this
                // handler and newValue to DialogClickHandler.
                final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.fragment.getActivity());
                alertDialogBuilder.setTitle(2131886585);
                alertDialogBuilder.setMessage(2131886365);
                alertDialogBuilder.setPositiveButton(2131887200, new DialogClickHandler(0, this, newValue));
                alertDialogBuilder.setNegativeButton(2131886754, null);
                alertDialogBuilder.show();
                return true;
            }
            case 6: {
                // Disabling is always allowed, while enabling succeeds only when
                // checkFeatureAvailable returns true.
                return !(boolean)newValue || checkFeatureAvailable("Show Wave View");
            }
            case 5: {
                if (!(boolean)newValue || checkFeatureAvailable("Mark Loop Count Limit")) {
                    LinkedList queue = PlaybackController.prepareLog;
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    LoopController settings = controller.loopController;
                    settings.repeatEnabled = (boolean)newValue;
                    // Any accepted change to repeatEnabled restarts the loop count at 1.
                    settings.loopCounter = 1;
                    controller.loopCountLive.postValue((Boolean)newValue);
                    return true;
                }
                return false;
            }
            case 4: {
                if (!(boolean)newValue || checkFeatureAvailable("Insert silence between tracks")) {
                    LinkedList queue = PlaybackController.prepareLog;
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    controller.isPreviousEnabled = (boolean)newValue;
                    // Clears cachedNextTrack whenever this toggle is accepted in either direction.
                    controller.cachedNextTrack = null;
                    controller.silenceSettingChanged.postValue((Boolean)newValue);
                    return true;
                }
                return false;
            }
            case 3: {
                if (!(boolean)newValue || checkFeatureAvailable("Insert silence at loop end")) {
                    LinkedList queue = PlaybackController.prepareLog;
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    LoopController settings = controller.loopController;
                    settings.noticeEnabled = (boolean)newValue;
                    controller.silenceSettingChanged.postValue((Boolean)newValue);
                    return true;
                }
                return false;
            }
            case 2: {
                if (!(boolean)newValue || checkFeatureAvailable("Insert silence at mark")) {
                    LinkedList queue = PlaybackController.prepareLog;
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    controller.loopController.silentLoopEnabled = (boolean)newValue;
                    controller.silenceSettingChanged.postValue((Boolean)newValue);
                    return true;
                }
                return false;
            }
        }
        // Only case 1 reaches this line, through its breaks, so that preference always keeps its
        // new value.
        return true;
    }

    /** A feature behind a purchase: true when paid or in the trial, else shows the purchase prompt. */
    private boolean checkFeatureAvailable(final String feature)
    {
        // Premium status here comes from isPremium, not from the isPurchased check used in the
        // switch.
        if (AdsGate.isPremium()) {
            return true;
        }
        Purchase.showPurchaseDialog(this.fragment.getActivity(), this.fragment.getString(2131887162), null, feature);
        return false;
    }
}
