package unnamed;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzbf;
import com.google.android.gms.internal.play_billing.zzbs;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;

/**
 * Runs one of several reactions to a boolean billing result, picked by type: 0 launches a
 * requested purchase, 1 clears state after a failure, any other value only refreshes the views.
 */
public final class BillingFlowListener implements ValueCallback2 {
    public final int type;
    public final InAppBillingActivity activity;

    public BillingFlowListener(InAppBillingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object arg) {
        ProductPurchaseParams productDetailsParams;
        int i = type;
        InAppBillingActivity activity = this.activity;
        Boolean bool = (Boolean) arg;
        switch (i) {
            case 0:
                boolean initialized = InAppBillingActivity.initialized;
                activity.updateViews();
                // A null result throws here on unboxing. The flag is cleared before any launch, so
                // a repeated true result cannot start a second purchase flow.
                if (!bool || !activity.purchaseRequested) {
                    return;
                }
                activity.purchaseRequested = false;
                String skuStr = activity.requestedSku;
                AdsGate.refresh();
                // Owning pro_license or the requested sku means there is nothing left to buy, so
                // only the busy state is dropped.
                if (activity.isPurchased("pro_license") || activity.isPurchased(skuStr)) {
                    activity.setBusy(false);
                } else {
                    BillingManager billingManager = activity.billingManager;
                    // While a purchase is pending, no flow is launched. The dialog lets the user
                    // start one explicitly.
                    if (billingManager.hasPendingPurchase()) {
                        new AlertDialog.Builder(activity).setMessage(R.string.str_payment_pending)
                                .setPositiveButton(R.string.str_general_purchase, new ActionClickListener2(4, activity))
                                .setNegativeButton(R.string.str_general_cancel, null).show();
                        activity.setBusy(false);
                    } else {
                        activity.flowStarted = true;
                        activity.loading = false;
                        ProductInfo product = (ProductInfo) activity.productDetailsMap.get(skuStr);
                        // Null means no details were loaded for this sku, so the purchase cannot
                        // be built.
                        if (product == null) {
                            activity.showMessage("Error: failed to load item information");
                            activity.setBusy(false);
                        } else {
                            ArrayList productOffers = product.offers;
                            String upgradeSkuOldToken = activity.billingManager.getPurchaseToken(skuStr);
                            // With no token for the requested sku, the token of the other plan is
                            // used. Any sku other than the monthly one looks up the monthly plan's
                            // token.
                            if (TextUtils.isEmpty(upgradeSkuOldToken)) {
                                // Upgrading or downgrading between the monthly and yearly plan
                                String askuStr = skuStr.equals("pro_license.subscription.month") ? "pro_license.subscription.year" : "pro_license.subscription.month";
                                upgradeSkuOldToken = activity.billingManager.getPurchaseToken(askuStr);
                            }
                            UpdateParamsBuilder upgradeInfoBuilder = new UpdateParamsBuilder();
                            // Mode 0 with lenient set lets the later check build update params
                            // even when there is no old token, instead of failing.
                            upgradeInfoBuilder.replacementMode = 0;
                            upgradeInfoBuilder.lenient = true;
                            TaskDispatcher productDetailsParamsBuilder = new TaskDispatcher(10, false);
                            productDetailsParamsBuilder.primary = product;
                            // A one-time offer token is stored first. A subscription offer token
                            // chosen below replaces it.
                            if (product.getOneTimeOffer() != null) {
                                product.getOneTimeOffer().getClass();
                                String offerToken = product.getOneTimeOffer().offerToken;
                                if (offerToken != null) {
                                    productDetailsParamsBuilder.secondary = offerToken;
                                }
                            }
                            String offerToken = null;
                            // A "freetrial" offer wins at once. Otherwise the last offer with a
                            // null id is kept, and other tagged offers are only logged.
                            if (!productOffers.isEmpty()) {
                                Iterator it = productOffers.iterator();
                                while (it.hasNext()) {
                                    SubscriptionOffer offerDetails = (SubscriptionOffer) it.next();
                                    String offerTag = offerDetails.offerId;
                                    String candidateToken = offerDetails.offerToken;
                                    if (offerTag == null) {
                                        offerToken = candidateToken;
                                    } else {
                                        if (offerTag.equals("freetrial")) {
                                            offerToken = candidateToken;
                                            break;
                                        }
                                        FirebaseCrashlytics.getInstance().log("offer id =" + offerDetails.offerId);
                                    }
                                }
                            }
                            // Without an offer token the flow is not launched and the failure at
                            // the end is reported instead.
                            if (!TextUtils.isEmpty(offerToken)) {
                                String selectedOfferToken = offerToken;
                                productDetailsParamsBuilder.secondary = selectedOfferToken;
                                zzbf.zzc((ProductInfo) productDetailsParamsBuilder.primary, "ProductDetails is required for constructing ProductDetailsParams.");
                                List productDetailsParamsList = Arrays.asList(new ProductPurchaseParams[]{new ProductPurchaseParams(productDetailsParamsBuilder)});
                                ArrayList joinedParams = new ArrayList(productDetailsParamsList);
                                if (!TextUtils.isEmpty(upgradeSkuOldToken)) {
                                    // The external transaction id is always null here. So with a
                                    // non-empty old token, control always reaches the rebuild
                                    // below with replacement mode 3.
                                    boolean hasOldToken = (TextUtils.isEmpty(upgradeSkuOldToken) && TextUtils.isEmpty(null)) ? false : true;
                                    boolean isPurchaseTokenEmpty = TextUtils.isEmpty(null);
                                    if (!hasOldToken || isPurchaseTokenEmpty) {
                                        if (!hasOldToken && isPurchaseTokenEmpty) {
                                            BillingChecks.fail("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                                            return;
                                        }
                                        SubscriptionUpdate info = new SubscriptionUpdate();
                                        info.oldPurchaseToken = upgradeSkuOldToken;
                                        info.replacementMode = 3;
                                        upgradeInfoBuilder = new UpdateParamsBuilder();
                                        upgradeInfoBuilder.oldPurchaseToken = info.oldPurchaseToken;
                                        upgradeInfoBuilder.replacementMode = info.replacementMode;
                                    } else {
                                        BillingChecks.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                        return;
                                    }
                                }
                                // The list was built from exactly one non-null element, so these
                                // two checks pass.
                                if (joinedParams.isEmpty()) {
                                    BillingChecks.fail("Details of the products must be provided.");
                                    return;
                                }
                                Iterator it2 = joinedParams.iterator();
                                while (it2.hasNext()) {
                                    productDetailsParams = (ProductPurchaseParams) it2.next();
                                    if (productDetailsParams == null) {
                                        BillingChecks.fail("ProductDetailsParams cannot be null.");
                                        return;
                                    }
                                }
                                PurchaseFlowParams paramsBuilder = new PurchaseFlowParams();
                                // True only when the product JSON carries a non-empty
                                // "packageName".
                                boolean hasPackageName = (joinedParams.isEmpty() || ((ProductPurchaseParams) joinedParams.get(0)).productInfo.json.optString("packageName").isEmpty()) ? false : true;
                                paramsBuilder.hasPackageName = hasPackageName;
                                boolean hasReplaceToken = (TextUtils.isEmpty((String) upgradeInfoBuilder.oldPurchaseToken) && TextUtils.isEmpty(null)) ? false : true;
                                boolean isOriginalTransactionIdEmpty = TextUtils.isEmpty(null);
                                SubscriptionUpdate extraParams = null;
                                // lenient is true unless the rebuild above replaced the builder,
                                // so extraParams is set even when the old token is null.
                                if (!hasReplaceToken || isOriginalTransactionIdEmpty) {
                                    if (upgradeInfoBuilder.lenient || hasReplaceToken || !isOriginalTransactionIdEmpty) {
                                        SubscriptionUpdate info2 = new SubscriptionUpdate();
                                        info2.oldPurchaseToken = (String) upgradeInfoBuilder.oldPurchaseToken;
                                        info2.replacementMode = upgradeInfoBuilder.replacementMode;
                                        extraParams = info2;
                                    } else {
                                        BillingChecks.fail("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                                    }
                                } else {
                                    BillingChecks.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                                }
                                paramsBuilder.subscriptionUpdate = extraParams;
                                paramsBuilder.extraItems = new ArrayList();
                                paramsBuilder.productParams = zzbs.zzj(joinedParams);
                                BillingManager billingClientConnector = activity.billingManager;
                                billingClientConnector.getClass();
                                PlayBillingClient billingClient = billingClientConnector.billingClient;
                                // throwUninitialized throws. The throw null after it only
                                // satisfies the compiler's flow analysis.
                                if (billingClient == null) {
                                    ColorMath.throwUninitialized("billingClient");
                                    throw null;
                                }
                                // A client that is not ready is only logged. The launch is still
                                // attempted.
                                if (!billingClient.isReady()) {
                                    AppLogger.log("IabManager", "launchBillingFlow: BillingClient is not ready");
                                }
                                PlayBillingClient billingClient2 = billingClientConnector.billingClient;
                                if (billingClient2 == null) {
                                    ColorMath.throwUninitialized("billingClient");
                                    throw null;
                                }
                                billingClient2.launchBillingFlow(activity, paramsBuilder);
                                return;
                            }
                            BillingChecks.fail("offerToken can not be empty");
                        }
                    }
                }
                return;
            case 1:
                boolean initializedOnCancel = InAppBillingActivity.initialized;
                Boolean fail = Boolean.TRUE;
                // Boolean.TRUE.equals tolerates a null result, unlike the unboxing in case 0.
                if (fail.equals(bool)) {
                    activity.loading = false;
                    activity.setBusy(false);
                }
                // A failure during a requested purchase also drops the requested sku, so a later
                // success does not launch it.
                if (fail.equals(bool) && activity.purchaseRequested) {
                    activity.purchaseRequested = false;
                    activity.requestedSku = null;
                    activity.setBusy(false);
                    activity.updateViews();
                    return;
                }
                return;
            case 2:
                boolean initializedOnRefresh = InAppBillingActivity.initialized;
                activity.updateViews();
                return;
            default:
                boolean initializedOnOther = InAppBillingActivity.initialized;
                activity.updateViews();
                return;
        }
    }
}
