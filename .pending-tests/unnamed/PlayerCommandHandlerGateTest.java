package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.PromoteDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** F10: a widget command is behind the purchase; unpaid it opens the promote dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlayerCommandHandlerGateTest {
    private static final String NEXT_LOOP_MODE = "jp.ne.telriro.ccice.evdafen.ACTION_CHANGE_LOOP_MODE_TO_NEXT_STATE";

    @Before
    @After
    public void unpaid() {
        BillingClient.setPaidForTest(null);
        BillingClient.setPurchaseSignerForTest(null);
        BillingManager.instance = null;
        AdsGate.setProEnabled(false);
        AdsGate.setTrialActive(false);
    }

    private static Intent widgetCommand() {
        Intent intent = new Intent(NEXT_LOOP_MODE);
        intent.putExtra("IS_FROM_PLAYER_CONTROLWIDGET", true);
        return intent;
    }

    @Test
    public void unpaidWidgetCommandOpensThePromoteDialog() {
        Application app = RuntimeEnvironment.getApplication();
        int before = PlaybackController.getInstance(app).repeatMode;

        PlayerCommandHandler.handleIntent(widgetCommand());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PromoteDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(before, PlaybackController.getInstance(app).repeatMode);
    }

    @Test
    public void widgetCommandRunsOncePlayBillingSaysPaid() throws Exception {
        // Test code alone sets the stand-in to paid, signing its purchase with a key of the test.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        BillingClient.setPurchaseSignerForTest(json -> {
            try {
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initSign(pair.getPrivate());
                signature.update(json.getBytes());
                return Base64.encodeToString(signature.sign(), Base64.DEFAULT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        BillingClient.setPaidForTest("subs", "pro_license.subscription.month");
        BillingManager.getInstance(pair.getPublic().getEncoded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdsGate.isPremium());
        Application app = RuntimeEnvironment.getApplication();
        int before = PlaybackController.getInstance(app).repeatMode;

        PlayerCommandHandler.handleIntent(widgetCommand());

        assertEquals((before + 1) % 3, PlaybackController.getInstance(app).repeatMode);
    }
}
