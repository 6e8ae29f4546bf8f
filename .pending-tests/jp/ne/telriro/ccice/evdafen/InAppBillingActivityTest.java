package jp.ne.telriro.ccice.evdafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.android.billingclient.api.BillingClient;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AdsGate;
import unnamed.BillingManager;

/** F9: the purchase screen through the Play Billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingActivityTest {
    @Before
    public void unpaid() {
        BillingClient.setPaidForTest(null);
        BillingManager.instance = null;
        AdsGate.setProEnabled(false);
        AdsGate.setTrialActive(false);
    }

    @After
    public void forgetManager() {
        BillingManager.instance = null;
    }

    private InAppBillingActivity open() {
        InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsNoPurchaseAndSubscribingEndsUnpaid() {
        InAppBillingActivity activity = open();

        assertTrue(((List) activity.billingManager.purchasesLiveData.getValue()).isEmpty());
        activity.findViewById(R.id.btn_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Error: failed to load item information", ShadowToast.getTextOfLatestToast());
        assertFalse(AdsGate.isPremium());
        assertFalse(activity.hasSubscription("pro_license.subscription.year"));
    }

    @Test
    public void licenceKeyIsRefused() {
        InAppBillingActivity activity = open();

        shadowOf(activity).clickMenuItem(1001);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog keyDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(keyDialog).getView()).setText("0123456789abcdef0123456789abcdef");
        keyDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.license_key_refused), ShadowToast.getTextOfLatestToast());
        assertFalse(AdsGate.isPremium());
        assertNull(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("asdfpg98n34toiejgkma", null));
    }

    @Test
    public void storedTrialStartCannotBeReadWithoutKeyMaterial() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("fXeicICIwNEsodn", "c29tZSBjaXBoZXJ0ZXh0").commit();

        InAppBillingActivity.updateTrialRemaining();

        assertFalse(AdsGate.isPremium());
        assertEquals(0, InAppBillingActivity.trialRemaining);
    }
}
