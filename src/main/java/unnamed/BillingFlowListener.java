/*
 * Reacts to Boolean notifications for an InAppBillingActivity, with type choosing the branch. Type
 * 0 refreshes the buttons and, when the value is true and a purchase was requested, does one of
 * three things: it stops because a matching subscription is held, it offers a dialog for a pending
 * payment, or it looks up the product, picks an offer token and launches the Play Billing flow,
 * replacing an existing monthly or yearly plan when one is found. Type 1, on a true value, clears
 * the loading and busy state and drops any requested purchase. Other types only refresh the
 * buttons. All state lives in the activity's fields, which this class reads and writes directly.
 */
package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import kotlin.jvm.internal.Intrinsics;
import jp.ne.telriro.ccice.evdafen.R;

public final class BillingFlowListener implements ValueCallback2 {
    /**
     * Fixed at construction: 0 runs the purchase branch, 1 the cancel branch, and any other value
     * only calls updateButtons.
     */
    public final int type;
    public final InAppBillingActivity activity;

    public BillingFlowListener(InAppBillingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object arg) {
        int i = type;
        InAppBillingActivity activity = this.activity;
        // A null value throws NullPointerException in type 0, where it is unboxed, but counts as
        // false in type 1, which compares with Boolean.TRUE.equals.
        Boolean bool = (Boolean) arg;
        switch (i) {
            case 0:
                boolean initialized = InAppBillingActivity.initialized;
                activity.updateButtons();
                if (!bool || !activity.purchaseRequested) {
                    return;
                }
                // Clearing the flag first means a second true notification returns at the check
                // above instead of starting another flow.
                activity.purchaseRequested = false;
                String skuStr = activity.requestedSku;
                AdsGate.refresh();
                // Holding the base pro_license subscription or the requested SKU itself ends here
                // with no flow launched.
                if (activity.hasSubscription("pro_license") || activity.hasSubscription(skuStr)) {
                    activity.setBusy(false);
                } else {
                    BillingManager billingManager = activity.billingManager;
                    if (billingManager.hasPendingPurchase()) {
                        new AlertDialog.Builder(activity).setMessage(R.string.str_payment_pending)
                                .setPositiveButton(R.string.str_general_purchase, new ActionClickListener2(4, activity))
                                .setNegativeButton(R.string.str_general_cancel, null).show();
                        activity.setBusy(false);
                    } else {
                        // flowStarted is set before the product lookup, so it stays true even when
                        // that lookup fails below.
                        activity.flowStarted = true;
                        activity.loading = false;
                        ProductDetails product = (ProductDetails) activity.productDetails.get(skuStr);
                        // A SKU missing from productDetails ends with a toast and the busy state
                        // cleared.
                        if (product == null) {
                            activity.showToast("failed to load item information");
                            activity.setBusy(false);
                        } else {
                            List<ProductDetails.SubscriptionOfferDetails> productOffers = product.getSubscriptionOfferDetails();
                            String upgradeSkuOldToken = activity.billingManager.findActiveOrPendingToken(skuStr);
                            // With no token for the requested SKU, the other plan's token is
                            // tried: a request for pro_license.subscription.month looks up
                            // pro_license.subscription.year, and any other SKU looks up the month
                            // plan.
                            if (TextUtils.isEmpty(upgradeSkuOldToken)) {
                                // Upgrading or downgrading between the monthly and yearly plan
                                String askuStr = skuStr.equals("pro_license.subscription.month") ? "pro_license.subscription.year" : "pro_license.subscription.month";
                                upgradeSkuOldToken = activity.billingManager.findActiveOrPendingToken(askuStr);
                            }
                            String offerToken = null;
                            // A one-time offer token is taken first. A subscription offer token
                            // chosen below replaces it.
                            if (product.getOneTimePurchaseOfferDetails() != null) {
                                offerToken = product.getOneTimePurchaseOfferDetails().getOfferToken();
                            }
                            // Each offer with a null id overwrites the token, the first offer with
                            // id freetrial is taken and stops the loop, and other ids are only
                            // logged. For offers [null-id A, id promo B, null-id C] the token is
                            // C's; for [null-id A, freetrial T, null-id C] it is T's.
                            if (productOffers != null && !productOffers.isEmpty()) {
                                Iterator it = productOffers.iterator();
                                while (it.hasNext()) {
                                    ProductDetails.SubscriptionOfferDetails offerDetails = (ProductDetails.SubscriptionOfferDetails) it.next();
                                    String offerTag = offerDetails.getOfferId();
                                    String candidateToken = offerDetails.getOfferToken();
                                    if (offerTag == null) {
                                        offerToken = candidateToken;
                                    } else {
                                        if (offerTag.equals("freetrial")) {
                                            offerToken = candidateToken;
                                            break;
                                        }
                                        FirebaseCrashlytics.getInstance().log("offer id =" + offerDetails.getOfferId());
                                    }
                                }
                            }
                            // A null or empty token after selection ends with a toast instead of a
                            // launch.
                            if (!TextUtils.isEmpty(offerToken)) {
                                List productDetailsParamsList = Arrays.asList(new BillingFlowParams.ProductDetailsParams[]{
                                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).setOfferToken(offerToken).build()});
                                BillingFlowParams.Builder paramsBuilder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);
                                // A plan already held is replaced (replacement mode 3).
                                if (!TextUtils.isEmpty(upgradeSkuOldToken)) {
                                    paramsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(upgradeSkuOldToken).setSubscriptionReplacementMode(3).build());
                                }
                                BillingManager billingClientConnector = activity.billingManager;
                                billingClientConnector.getClass();
                                BillingClient billingClient = billingClientConnector.billingClient;
                                // throwUninitializedPropertyAccessException throws. The throw null
                                // after it only satisfies the compiler's flow analysis.
                                if (billingClient == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                                    throw null;
                                }
                                // A client that is not ready is only logged; launchBillingFlow is
                                // still called and its response code logged.
                                if (!billingClient.isReady()) {
                                    AppLogger.log("IabManager", "launchBillingFlow: BillingClient is not ready");
                                }
                                BillingResult result = billingClient.launchBillingFlow(activity, paramsBuilder.build());
                                AppLogger.debug("IabManager", "launchBillingFlow: " + result.getResponseCode() + " " + result.getDebugMessage());
                                // Busy is cleared as soon as launchBillingFlow returns, whatever
                                // its response code.
                                activity.setBusy(false);
                                return;
                            }
                            AppLogger.debug("IabManager", "offerToken can not be empty");
                            activity.showToast("offerToken can not be empty");
                            activity.setBusy(false);
                        }
                    }
                }
                return;
            case 1:
                boolean initializedOnCancel = InAppBillingActivity.initialized;
                Boolean fail = Boolean.TRUE;
                // Boolean.TRUE.equals is false for both null and false, and both leave the state
                // untouched.
                if (fail.equals(bool)) {
                    activity.loading = false;
                    activity.setBusy(false);
                }
                // Dropping purchaseRequested and requestedSku stops a later true in type 0 from
                // launching a flow for the old SKU.
                if (fail.equals(bool) && activity.purchaseRequested) {
                    activity.purchaseRequested = false;
                    activity.requestedSku = null;
                    activity.setBusy(false);
                    activity.updateButtons();
                    return;
                }
                return;
            // Same effect as the default branch.
            case 2:
                boolean initializedOnRefresh = InAppBillingActivity.initialized;
                activity.updateButtons();
                return;
            default:
                boolean initializedOnOther = InAppBillingActivity.initialized;
                activity.updateButtons();
                return;
        }
    }
}
