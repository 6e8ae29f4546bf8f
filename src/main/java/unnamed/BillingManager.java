/*
 * Connects to Google Play Billing, loads the two pro subscription offers, reads the user's
 * purchases and turns them into the app's pro on/off state. The constructor starts the connection.
 * A successful onBillingSetupFinished then queries product details and purchases, and each lost
 * connection schedules a retry with exponential backoff. Purchases from onPurchasesUpdated go to
 * processPurchases, which checks every signature, sets pro flags in preferences, publishes the
 * list to purchasesLiveData and acknowledges new purchases. When Play setup fails, checkProStatus
 * decides from stored preferences and a remote-config grace period. syncLock, isSyncing and syncId
 * keep purchase queries from overlapping.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.UnfetchedProduct;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import jp.ne.telriro.ccice.evdafen.R;

public final class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener {

    private static final String TAG = "IabManager";

    /**
     * Set once under the class lock in getInstance; volatile so the unlocked first read in the
     * double-checked pattern sees a fully built manager.
     */
    public static volatile BillingManager instance;
    /**
     * Main-thread handler that runs the delayed sync timeout task and the reconnect and retry
     * tasks.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest List<Purchase> posted by processPurchases; hasPendingPurchase,
     * findActiveOrPendingToken and hasActiveProSubscription read it and treat a null value as no
     * purchases.
     */
    public final BooleanState purchasesLiveData = new BooleanState();
    /**
     * Holds a map from product id to ProductDetails, set only when both subscription ids came back
     * in one response.
     */
    public final BooleanState productDetailsLiveData = new BooleanState();
    public final BooleanState purchaseQueryLoading = new BooleanState(0);
    /**
     * Cleared when a purchase sync starts, and set true at once when the client turns out not to
     * be ready.
     */
    public final BooleanState purchaseQueryDone = new BooleanState(0);
    /**
     * Set true when a product query starts in resetState, and false when onProductDetailsResponse
     * ends with OK, a listed error code or the final network retry.
     */
    public final BooleanState productsLoaded = new BooleanState(0);
    /**
     * True when the product query failed or lacked one of the two subscriptions; cleared by
     * resetState and by a complete answer.
     */
    public final BooleanState productsError = new BooleanState(0);

    public boolean isProActive;
    /**
     * Count of disconnects since the last successful setup; the reconnect delay is 2^n seconds,
     * computed with Math.pow on this double.
     */
    public double reconnectAttempts;
    /**
     * Number of NETWORK_ERROR retries of the product query, capped at 3 and reset to 0 by
     * resetState.
     */
    public int retryCount;
    public BillingClient billingClient;
    public byte[] publicKey = new byte[0];
    /**
     * True while a purchase sync is running; it is claimed and released only while holding
     * syncLock.
     */
    public volatile boolean isSyncing;
    /**
     * Grows by one for each started sync, so a late release call carrying an older id cannot end a
     * newer sync.
     */
    public long syncId;
    public final Object syncLock = new Object();
    public boolean isPendingSync;

    /**
     * A null key keeps the empty array. The client gets this object as the purchases listener, and
     * startConnection gets it as the state listener, so setup results arrive in
     * onBillingSetupFinished.
     */
    public BillingManager(byte[] publicKey) {
        if (publicKey != null) {
            this.publicKey = publicKey;
        }
        AdsGate.refresh();
        billingClient = BillingClient.newBuilder(AppContext.context).setListener(this).build();
        billingClient.startConnection(this);
    }

    /** The one manager; publicKey (AppContext.keyBytes) checks each purchase's signature. */
    public static BillingManager getInstance(byte[] publicKey) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                // The second check inside the lock means two threads racing past the first check
                // create only one manager; the key passed on any later call is ignored.
                if (instance == null) {
                    instance = new BillingManager(publicKey);
                }
            }
        }
        return instance;
    }

    /** Asks Play again for the products and the purchases; showToast tells when Play is not ready. */
    public static void refresh(BillingManager billingManager, boolean showToast, int defaults) {
        // Clears retry and error state and starts the product query before the purchase query;
        // showToast true clears flag bit 1 so the not-ready toast can appear.
        resetState(billingManager);
        queryPurchases(billingManager, showToast ? 0 : 1);
    }

    public void restorePurchases(boolean showToast) {
        // Only the purchase query runs here; product details, retry count and error flags are left
        // as they are.
        queryPurchases(this, showToast ? 0 : 1);
    }

    /** Logs a verified purchase (json, signature, products, "country,days since install"). */
    public static void reportPurchase(String json, String signature, String products, String info) {
        AppLogger.debug(TAG, "reportPurchase: " + products + " " + info);
    }

    public boolean hasPendingPurchase() {
        List<Purchase> purchases = (List) purchasesLiveData.getValue();
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Purchase state 2 is PENDING in the billing library.
                if (purchase.getPurchaseState() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ends the sync only if it is still the one that got this id; e.g. a call with id 4 after sync
     * 5 began returns false and leaves sync 5 running.
     */
    public boolean releaseSyncIfCurrent(long id) {
        synchronized (syncLock) {
            if (isSyncing && syncId == id) {
                isSyncing = false;
                return true;
            }
            return false;
        }
    }

    public static void resetState(BillingManager billingManager) {
        billingManager.retryCount = 0;
        billingManager.productsError.setValue(false);
        // Loading is marked before the async query so observers see it until
        // onProductDetailsResponse clears it.
        billingManager.productsLoaded.setValue(true);
        billingManager.queryProductDetails();
    }

    public void queryProductDetails() {
        AppLogger.debug(TAG, "queryProductDetails");

        int size;

        // Both ids are queried as "subs"; onProductDetailsResponse treats the answer as complete
        // only if both come back.
        List subscriptionProductIds = CollectionsKt.listOf(new String[]{"pro_license.subscription.month", "pro_license.subscription.year"});

        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        int s = 0;
        size = subscriptionProductIds.size();
        for (s = 0; s < size; s++) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId((String) subscriptionProductIds.get(s)).setProductType("subs").build());
        }
        QueryProductDetailsParams productParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        AppLogger.debug(TAG, "queryProductDetailsAsync");
        BillingClient billingClient = this.billingClient;
        if (billingClient != null) {
            // Results arrive in onProductDetailsResponse, since this object is the listener.
            billingClient.queryProductDetailsAsync(productParams, this);
            return;
        }
        // billingClient is set in the constructor; reaching here throws Kotlin's
        // UninitializedPropertyAccessException, so the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }

    public static boolean queryPurchases(BillingManager billingManager, int flags) {
        // Bit 1 of flags suppresses the not-ready toast: refresh and restorePurchases pass 0 to
        // show it or 1 to hide it, and setup passes 3, which also hides it.
        boolean z = !((flags & 1) != 0);
        long id;
        // Checking and claiming isSyncing under one lock lets only one of two concurrent callers
        // start a sync; the other returns false at once.
        synchronized (billingManager.syncLock) {
            if (billingManager.isSyncing) {
                AppLogger.debug(TAG, "queryPurchases: skipped because another sync is in progress");
                return false;
            }
            billingManager.isSyncing = true;
            id = billingManager.syncId + 1;
            billingManager.syncId = id;
        }
        billingManager.purchaseQueryDone.setValue(false);
        billingManager.purchaseQueryLoading.setValue(false);

        BillingClient billingClient = billingManager.billingClient;
        if (billingClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }

        // With the client not connected the sync ends here: the flag is released for this id, the
        // toast shows if allowed, purchaseQueryDone is set, and the method still returns true.
        if (!billingClient.isReady()) {
            AppLogger.debug(TAG, "queryPurchases: BillingClient is not ready");
            billingManager.releaseSyncIfCurrent(id);

            if (z) {
                Toast.makeText(AppContext.context, R.string.msg_no_tokens, Toast.LENGTH_SHORT).show();
            }

            billingManager.purchaseQueryDone.setValue(true);

            return true;
        }
        // Posted 30 seconds ahead with this sync's id and toast choice, before either query is
        // sent.
        mainHandler.postDelayed(new SyncTimeoutTask(billingManager, id, z), 30000L);

        // Both type queries get these same two maps and the type list, so their callbacks collect
        // purchases and errors for this sync id in shared state.
        LinkedHashMap purchases = new LinkedHashMap();
        LinkedHashMap errors = new LinkedHashMap();

        List productTypes = CollectionsKt.listOf(new String[]{"inapp", "subs"});
        for (String productType : (List<String>) productTypes) {
            AppLogger.debug(TAG, "queryPurchases: for " + productType);
            BillingClient billingClient2 = billingManager.billingClient;

            if (billingClient2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            }
            DelayedTaskScheduler2 scheduler = new DelayedTaskScheduler2(billingManager, id, productType, errors, purchases, productTypes, z);
            billingClient2.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), scheduler);
        }
        return true;
    }

    /**
     * Counts only feed the log line; the list must not be null.
     */
    public static void logAcknowledgementStatus(List<Purchase> list) {
        int i2 = 0;
        int i5 = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((Purchase) it.next()).isAcknowledged()) {
                i2++;
            } else {
                i5++;
            }
        }
        AppLogger.debug(TAG, "logAcknowledgementStatus: acknowledged=" + i2 + " unacknowledged=" + i5);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        String debugMessage;
        int responseCode;

        // getClass() here and in the other callbacks acts as a null check that throws
        // NullPointerException for a null argument.
        billingResult.getClass();
        try {
            responseCode = billingResult.getResponseCode();
            debugMessage = billingResult.getDebugMessage();
            debugMessage.getClass();

            AppLogger.debug(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

            // On OK, products and purchases are loaded without a toast, and the backoff count is
            // reset so the next disconnect waits 2 seconds again.
            if (responseCode == 0) {
                resetState(this);
                queryPurchases(this, 3);
                this.reconnectAttempts = 0.0;
            } else {
                // Any other setup code falls back to deciding pro state from stored preferences.
                this.checkProStatus();
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, e.toString());
            ExecutorService appExecutor = AppContext.executor;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        int responseCode;
        String debugMessage;

        billingResult.getClass();
        responseCode = billingResult.getResponseCode();
        debugMessage = billingResult.getDebugMessage();
        debugMessage.getClass();
        AppLogger.debug(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            // 0 is OK and 7 is ITEM_ALREADY_OWNED; both carry a purchase list that is worth
            // processing.
            case 0:
            case 7:
                if (list == null) {
                    AppLogger.debug(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    this.processPurchases(list);
                }
                break;
            // Codes not listed here, and USER_CANCELED, change no state.
            case 1:
                AppLogger.debug(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 5:
                AppLogger.debug(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
            // SERVICE_DISCONNECTED runs the same backoff as a lost connection and records a
            // non-fatal exception in Crashlytics.
            case -1:
                this.onBillingServiceDisconnected();
                FirebaseCrashlytics.getInstance().recordException(new Exception("billingResult is BillingClient.BillingResponseCode.SERVICE_DISCONNECTED"));
                break;
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        AppLogger.debug(TAG, "onBillingServiceDisconnected");
        // The count rises before the delay is computed: the first disconnect waits 2^1 × 1000 =
        // 2000 ms, the second 4000 ms, the third 8000 ms, until a successful setup resets it.
        this.reconnectAttempts = this.reconnectAttempts + 1.0;
        double pow = Math.pow(2.0, this.reconnectAttempts);
        long delayLong = (long) (pow * 1000.0);
        AppLogger.debug(TAG, "delayLong=" + delayLong);

        // Posted with argument 0 here, while the product-query network retry posts the same task
        // type with 1.
        ReconnectTask task = new ReconnectTask(this, 0);

        mainHandler.postDelayed(task, delayLong);
    }

    public String findActiveOrPendingToken(String productId) {
        // Throws NullPointerException for a null id.
        productId.getClass();

        List<Purchase> purchases = (List) purchasesLiveData.getValue();
        if (purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                // Returns the token of the first purchase listing the id, whatever its purchase
                // state; null when none matches or no list was posted yet.
                if (purchase.getProducts().contains(productId)) {
                    AppLogger.debug(TAG, "getAnyActiveOrPendingToken: found in Google Play result, state=" + purchase.getPurchaseState());
                    return purchase.getPurchaseToken();
                }
            }
        }
        return null;
    }

    public boolean hasActiveProSubscription() {
        List purchases = (List) purchasesLiveData.getValue();
        if (purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                if (!purchase.isSuspended()) {
                    // A non-suspended purchase counts only when its state is 2 (PENDING) or 0
                    // (UNSPECIFIED) and one of its products is one of the two pro subscription
                    // ids.
                    if (purchase.getPurchaseState() == 2 || purchase.getPurchaseState() == 0) {
                        ArrayList skus = purchase.getProducts();
                        Iterator skuIter = skus.iterator();
                        String hitProID = null;

                        while (skuIter.hasNext()) {
                            String subscriptionId = (String) skuIter.next();

                            if (Intrinsics.areEqual(subscriptionId, "pro_license.subscription.month") || Intrinsics.areEqual(subscriptionId, "pro_license.subscription.year")) {
                                hitProID = subscriptionId;
                                break;
                            }
                        }
                        if (hitProID != null) {
                            return true;
                        }
                        continue;
                    }
                } else {
                    return true;

                }
            }
        }
        return false;
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult payloadHolder) {

        billingResult.getClass();
        List unfetched = payloadHolder.getUnfetchedProductList();
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        debugMessage.getClass();
        BooleanState booleanState = this.productsLoaded;
        BooleanState booleanState2 = this.productsError;
        // Codes -2, 1, 7 and 8 end the load with the error flag set and no log; -1 and 2 through 6
        // do the same after logging.
        switch (responseCode) {
            case -2:
            case 1:
            case 7:
            case 8:
                booleanState.setValue(false);
                booleanState2.setValue(true);
                return;
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                AppLogger.debug(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                booleanState.setValue(false);
                booleanState2.setValue(true);
                return;
            case 0:
                AppLogger.debug(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                List productDetails = payloadHolder.getProductDetailsList();
                productDetails.getClass();
                // Keyed by product id, so a repeated id keeps the last details returned.
                Map productDetailsMap = new HashMap();
                for (ProductDetails product : (List<ProductDetails>) productDetails) {
                    productDetailsMap.put(product.getProductId(), product);
                }
                String proSubscription = "pro_license.subscription.month";
                String proSubscriptionYear = "pro_license.subscription.year";

                // The map is published only when both subscriptions are present, so readers never
                // see a partial offer set.
                boolean isSubscriptionDataGot = productDetailsMap.containsKey(proSubscription) && productDetailsMap.containsKey(proSubscriptionYear);
                AppLogger.debug(TAG, "onProductDetailsResponse: count=" + productDetailsMap.size() + ", unfetched=" + unfetched.size());
                Iterator unfetchedIter = unfetched.iterator();
                while (unfetchedIter.hasNext()) {
                    UnfetchedProduct unfetchedProduct = (UnfetchedProduct) unfetchedIter.next();
                    String productId = unfetchedProduct.getProductId();
                    String productType = unfetchedProduct.getProductType();
                    int status = unfetchedProduct.getStatusCode();
                    AppLogger.debug(TAG, "onProductDetailsResponse: unfetched productId=" + productId + ", productType=" + productType + ", statusCode=" + status);
                }
                if (isSubscriptionDataGot) {
                    productDetailsLiveData.setValue(productDetailsMap);
                    booleanState2.setValue(false);
                } else {
                    AppLogger.debug(TAG, "onProductDetailsResponse: required product details were not returned");
                    booleanState2.setValue(true);
                }
                // Loading ends on both the complete and the incomplete outcome.
                booleanState.setValue(false);
                return;
            case 12: // NETWORK_ERROR
                AppLogger.debug(TAG, "onProductDetailsResponse: NETWORK_ERROR retryCount=" + this.retryCount + " " + debugMessage);
                // Up to three retries two seconds apart: retryCount goes 0, 1, 2, 3, and the
                // fourth NETWORK_ERROR in a row sets the error flag instead.
                if (this.retryCount < 3) {
                    this.retryCount = this.retryCount + 1;
                    ReconnectTask task = new ReconnectTask(this, 1);
                    mainHandler.postDelayed(task, 2000);
                    return;
                }
                booleanState.setValue(false);
                booleanState2.setValue(true);
                return;
            // Any other code returns without touching either flag, so productsLoaded stays as
            // resetState left it.
            default:
                return;
        }
    }

    /**
     * Checks run in this order: the flag stored for an active "pro_license" purchase, then a
     * stored time still in the future, then a grace period counted from the first unconfirmed
     * check.
     */
    public void checkProStatus() {
        // processPurchases sets this flag true when a "pro_license" purchase is PURCHASED and not
        // suspended.
        if (Prefs.getBoolean2("epoijfkdkdjljlfnbopijfk", false)) {
            this.isProActive = false;
            AppLogger.debug(TAG, "Stay Pro : couldn't confirm via IABAPI but is eternal lisence");
            return;
        }

        // Stored epoch milliseconds compared against now; processPurchases reads the same key and
        // starts a VerifyExpiryTask once the time has passed.
        if (Prefs.getLong2(0L,"fepoijdk2l#doeisk") > System.currentTimeMillis()) {

            SpannableStringBuilder verifiedDateLocalStr = DateFormatter.format(Prefs.getLong2(0L,"fepoijdk2l#doeisk"));
            SpannableStringBuilder todayDateLocalStr = DateFormatter.format(System.currentTimeMillis());
            AppLogger.debug(TAG, "Stay Pro : couldn't conrifm via IABAPI but before expire date " + verifiedDateLocalStr + " > now( " + todayDateLocalStr + " )");
            this.isProActive = false;
            return;
        } else {
            // Zero means no unconfirmed check since the last valid purchase; processPurchases
            // writes zero back whenever it finds one.
            if (Prefs.getLong2(0L, "pref_key_recent_pro_not_confirmed_date") == 0) {
                // Only a user who has bought before gets the grace period, and the first failed
                // check stamps its start time.
                if (Prefs.getBoolean2("PREF_KEY_PURCHASED_AT_LEAST_ONE_TIME", false)) {
                    Prefs.setLong(System.currentTimeMillis(), "pref_key_recent_pro_not_confirmed_date");
                    AppLogger.debug(TAG, "Stay Pro : couldn't confirm expired date first time");
                    this.isProActive = true;
                    return;
                } else {
                    this.isProActive = false;
                    return;
                }
            } else if ((System.currentTimeMillis() - Prefs.getLong2(0L, "pref_key_recent_pro_not_confirmed_date")) < (FirebaseRemoteConfig.getInstance().getLong("el_duration_day") * DateUtils.DAY_IN_MILLIS)) {
                // Reached when the stamp is younger than el_duration_day days; e.g. with 7 the
                // window is 7 × 86,400,000 = 604,800,000 ms, so a stamp 3 days old stays inside it
                // and one 8 days old falls to the branch below.
                this.isProActive = true;
                AppLogger.debug(TAG, "purchase state ignored");
                AppLogger.debug(TAG, "Stay Pro :couldn't confirm expired date via WEB but it's within el_duration_day"
                        + "\nduration = " + (System.currentTimeMillis() - Prefs.getLong2(0L, "pref_key_recent_pro_not_confirmed_date"))
                        + "el_duration_day = " + FirebaseRemoteConfig.getInstance().getLong("el_duration_day")
                );

                return;
            } else {
                AppLogger.debug(TAG, "Disable pro");
                AppLogger.debug(TAG, "disable pro");
                // Once the grace period is over, pro is switched off in AdsGate and BillingPrefs
                // unless MediaUtil.isLicenseValid accepts the string stored under
                // "asdfpg98n34toiejgkma".
                if (MediaUtil.isLicenseValid(PreferenceManager.getDefaultSharedPreferences(AppContext.context).getString("asdfpg98n34toiejgkma", null))) {
                    this.isProActive = false;
                } else {
                    AdsGate.setProEnabled(false);
                    BillingPrefs.setProEnabled(false);
                    this.isProActive = false;
                }
                return;
            }
        }
    }

    /**
     * Returns true only if a purchase holds a known pro id in state PURCHASED and is not
     * suspended; any bad signature or exception gives false. An empty list posts the empty list
     * and returns false without changing pro settings.
     */
    public boolean processPurchases(List<Purchase> purchases) {

        try {
            AppLogger.debug(TAG, " === processPurchases: " + purchases.size() + " purchase(s) === ");
            Iterator<Purchase> purchaseIterator = purchases.iterator();

            while(purchaseIterator.hasNext()){
                Purchase purchase = purchaseIterator.next();
                ExecutorService appExecutor = AppContext.executor;

                // Every purchase is checked before any is used, so one failed signature disables
                // pro and returns false before the list is posted or acknowledged.
                boolean canGoAhead = MediaUtil.verifySignature(this.publicKey, purchase.getOriginalJson(), purchase.getSignature());
                if (!canGoAhead) {
                    AdsGate.setProEnabled(false);
                    BillingPrefs.setProEnabled(false);
                    this.isProActive = false;
                    return false;
                } else {
                    AppLogger.debug(TAG, "purchased:" + purchase.getProducts());
                }
            }

            //process purchases
            boolean isThereValidProSubscription = false;
                purchaseIterator = purchases.iterator();
                while(purchaseIterator.hasNext()){
                    //verify one by one
                    Purchase purchase = purchaseIterator.next();
                    ArrayList skus = purchase.getProducts();
                    Iterator skuIt = skus.iterator();
                    while(skuIt.hasNext()){
                        String subId = (String) skuIt.next();
                        AppLogger.debug(TAG, "purchaseToken: " + purchase.getPurchaseToken() + " subscription id " + subId);
                        // Only these three ids affect pro state; any other product id in a
                        // purchase is logged and skipped.
                        Iterator verifiedSubscriptions = CollectionsKt.listOf(new String[]{"pro_license","pro_license.subscription.month", "pro_license.subscription.year"}).iterator();

                        while (verifiedSubscriptions.hasNext()) {
                            String verifiedSubscription = (String) verifiedSubscriptions.next();
                            if(verifiedSubscription.equals(subId)) {
                                AppLogger.debug(TAG, "purchase.purchaseState=" + purchase.getPurchaseState() + " (1:PURCHASED, 2:PENDING, 0:UNSPECIFIED)");
                                // Any known id marks the user as a past buyer whatever its state,
                                // which later lets checkProStatus grant the grace period.
                                Prefs.setBoolean("PREF_KEY_PURCHASED_AT_LEAST_ONE_TIME", true, true);
                                boolean suspended = purchase.isSuspended();
                                switch (purchase.getPurchaseState()) {
                                    case 1:
                                        if (suspended) {
                                            AppLogger.debug(TAG, "sku " + subId + " found but state is not PURCHASED (it might be suspended/pending)");
                                        } else {
                                            AppLogger.debug(TAG, "sku " + subId + " is purchased and active");

                                            if (Intrinsics.areEqual(subId, "pro_license")) {
                                                Prefs.setBoolean("epoijfkdkdjljlfnbopijfk",true,true);
                                            } else {
                                                // A VerifyExpiryTask gets the token and subscription
                                                // id on a new thread only once the stored time has
                                                // passed; a future stored time skips it.
                                                long time =Prefs.getLong2(0L,"fepoijdk2l#doeisk");
                                                if(time<System.currentTimeMillis()) {
                                                    AppLogger.debug(TAG, "verify expired date");
                                                    String purchaseToken = purchase.getPurchaseToken();
                                                    ContentValues contentValues = new ContentValues();

                                                    contentValues.put("purchase_token", purchaseToken);
                                                    contentValues.put("subscription_id", subId);
                                                    new Thread(new VerifyExpiryTask(contentValues, 2)).start();
                                                }else{
                                                    AppLogger.debug(TAG, "confirmed expired time is fortune: " + time + "( " + DateFormatter.format(time) + " )");

                                                }
                                            }
                                            isThereValidProSubscription = true;
                                        }
                                        break;

                                    default:
                                        AppLogger.debug(TAG, "sku " + subId + " found but state is not PURCHASED (it might be suspended/pending)");
                                        break;
                                }
                            }
                        }

                    }
                }

            AppLogger.debug(TAG,"purchase state is updated->" + isThereValidProSubscription);

            if (isThereValidProSubscription) {
                AppLogger.debug(TAG, "enable pro");
                AdsGate.setProEnabled(true);
                BillingPrefs.setProEnabled(true);
                Prefs.setBoolean("PREF_KEY_PURCHASED_AT_LEAST_ONE_TIME",true,true);
                this.isProActive = false;
                // Clearing the unconfirmed stamp makes the checkProStatus grace period start fresh
                // at the next failed check.
                Prefs.setLong(0, "pref_key_recent_pro_not_confirmed_date");
                Bundle bundle = new Bundle();
                bundle.putString("locale", Locale.getDefault().toString());
                FirebaseAnalytics.getInstance(AppContext.context).logEvent("purchase_verified", bundle);
            }

            // Posted whether or not a valid pro purchase was found, so readers always see the last
            // batch that passed the signature check.
            purchasesLiveData.postValue(purchases);

            Iterator purchaseIt = purchases.iterator();
            while(purchaseIt.hasNext()){
                Purchase purchase = (Purchase) purchaseIt.next();
                // Play refunds purchases left unacknowledged, so each new one is acknowledged
                // here; the result is only logged.
                if(!purchase.isAcknowledged()){
                    String purchaseToken = purchase.getPurchaseToken();
                    purchaseToken.getClass();
                    AppLogger.debug(TAG, "acknowledgePurchase");
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                    BillingClient billingClient = this.billingClient;
                    if(billingClient != null) {
                        billingClient.acknowledgePurchase(acknowledgeParams, result -> AppLogger.debug(TAG, "acknowledgePurchase: " + result.getResponseCode()));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                        throw null;
                    }
                }
            }

            logAcknowledgementStatus(purchases);
            return isThereValidProSubscription;
        } catch (Exception e) {
            AppLogger.debug(TAG, e.toString());
            ExecutorService appExecutor = AppContext.executor;
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

}
