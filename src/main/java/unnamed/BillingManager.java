package unnamed;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzbs;
import com.google.android.gms.internal.play_billing.zzic;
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

public final class BillingManager implements cw1, fo {

    private static final String TAG = "IabManager";

    public static volatile BillingManager instance;
    public static final SerialExecutor executor = new SerialExecutor(2);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BooleanState purchasesLiveData = new BooleanState();
    public final BooleanState productDetailsLiveData = new BooleanState();
    public final BooleanState purchaseQueryLoading = new BooleanState(0);
    public final BooleanState purchaseQueryDone = new BooleanState(0);
    public final BooleanState productsLoaded = new BooleanState(0);
    public final BooleanState productsError = new BooleanState(0);

    public boolean isProActive;
    public double reconnectAttempts;
    public int retryCount;
    public eo billingClient;
    public byte[] publicKey = new byte[0];
    public volatile boolean isSyncing;
    public long syncId;
    public final Object syncLock = new Object();
    public boolean isPendingSync;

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
        billingManager.productsLoaded.setValue(true);
        billingManager.queryProductDetails();
    }

    public void queryProductDetails() {
        AppLogger.debug(TAG, "queryProductDetails");

        int size;

        List subscriptionProductIds = ListUtils.listOf(new String[]{"pro_license.subscription.month", "pro_license.subscription.year"});

        ArrayList products = new ArrayList();
        int s = 0;
        size = subscriptionProductIds.size();
        AcknowledgeParams acknowledgeParams;
        for (s = 0; s < size; s++) {
            acknowledgeParams = new AcknowledgeParams(3);
            acknowledgeParams.value = (String) subscriptionProductIds.get(s);
            String str1 = acknowledgeParams.value;
            if (str1 == null) {
                ProtoRegistryFunctions.throwIllegalArgument("Product id must be provided.");
                return;
            } else {
                products.add(new ProductRequest(acknowledgeParams));
            }
        }
        QueryProductParams params = new QueryProductParams();
        if (products.isEmpty()) {
            ProtoRegistryFunctions.throwIllegalArgument("Product list cannot be empty.");
            return;
        }
        Set<String> hashSet = new HashSet<>();
        for (s = 0; s < products.size(); s++) {
            ProductRequest str2 = (ProductRequest) products.get(s);
            str2.getClass();
            hashSet.add("subs");
        }
        if (hashSet.size() > 1) {
            ProtoRegistryFunctions.throwIllegalArgument("All products should be of the same product type.");
            return;
        }
        params.productList = zzbs.zzj(products);
        if (params.productList == null) {
            ProtoRegistryFunctions.throwIllegalArgument("Product list must be set to a non empty list.");
            return;
        }
        QueryProductParams productParams = new QueryProductParams();
        productParams.productList = params.productList;
        AppLogger.debug(TAG, "queryProductDetailsAsync");
        eo billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.d(productParams, this);
            return;
        }
        ColorMath.throwUninitialized("billingClient");
        throw null;
    }

    public static boolean queryPurchases(BillingManager billingManager, int flags) {
        boolean z = !((flags & 1) != 0);
        long id;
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

        eo billingClient = billingManager.billingClient;
        if (billingClient == null) {
            ColorMath.throwUninitialized("billingClient");
            throw null;
        }

        if (!billingClient.p()) {
            AppLogger.debug(TAG, "queryPurchases: BillingClient is not ready");
            billingManager.releaseSyncIfCurrent(id);

            if (z) {
                Toast.makeText(AppContext.context, R.string.msg_no_tokens, Toast.LENGTH_SHORT).show();
            }

            billingManager.purchaseQueryDone.setValue(true);

            return true;
        }
        mainHandler.postDelayed(new SyncTimeoutTask(billingManager, id, z), 30000L);

        Map purchases = new LinkedHashMap();
        Map errors = new LinkedHashMap();

        List productTypes = ListUtils.listOf(new String[]{"inapp", "subs"});
        for (String productType : (List<String>) productTypes) {
            AppLogger.debug(TAG, "queryPurchases: for " + productType);
            boolean isSubs = ColorMath.areEqual(productType, "subs");
            eo billingClient2 = billingManager.billingClient;

            if (billingClient2 == null) {
                ColorMath.throwUninitialized("billingClient");
                throw null;
            }
            if (productType == null) {
                ProtoRegistryFunctions.throwIllegalArgument("Product type must be set");
                return false;
            }

            if (isSubs && !productType.equals("subs")) {
                ProtoRegistryFunctions.throwIllegalArgument("includeSuspendedSubscriptions is only supported for subscription purchases");
                return false;
            }
            DelayedTaskScheduler2 scheduler = new DelayedTaskScheduler2(billingManager, id, productType, errors, purchases, productTypes, z);
            QueryAsyncTask queryTask = new QueryAsyncTask(billingClient2, scheduler, productType, isSubs);

            Object gmsTask = eo.g(queryTask, 30000L, new DispatchRunnable4(15, billingClient2, scheduler), billingClient2.r(), billingClient2.f());
            if (gmsTask == null) {
                jo r = billingClient2.u();
                billingClient2.A(9, r, zzic.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                scheduler.a(r, zzbs.zzk());
            }
        }
        return true;
    }

    public static void logAcknowledgementStatus(List<Purchase> list) {
        int i2 = 0;
        int i5 = 0;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((Purchase) it.next()).c.optBoolean("acknowledged", true)) {
                i2++;
            } else {
                i5++;
            }
        }
        AppLogger.debug(TAG, "logAcknowledgementStatus: acknowledged=" + i2 + " unacknowledged=" + i5);
    }

    @Override
    public void a(jo billingResult) {
        String debugMessage;
        int responseCode;

        billingResult.getClass();
        try {
            responseCode = billingResult.a;
            debugMessage = billingResult.c;
            debugMessage.getClass();

            AppLogger.debug(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

            if (responseCode == 0) {
                resetState(this);
                queryPurchases(this, 3);
                this.reconnectAttempts = 0.0;
            } else {
                this.checkProStatus();
            }
        } catch (Exception e) {
            AppLogger.debug(TAG, e.toString());
            ExecutorService appExecutor = AppContext.executor;
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void b(jo billingResult, List list) {
        int responseCode;
        String debugMessage;

        billingResult.getClass();
        responseCode = billingResult.a;
        debugMessage = billingResult.c;
        debugMessage.getClass();
        AppLogger.debug(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);
        switch (responseCode) {
            case 0:
            case 7:
                if (list == null) {
                    AppLogger.debug(TAG, "onPurchasesUpdated: null purchase list");
                } else {
                    this.processPurchases(list);
                }
                break;
            case 1:
                AppLogger.debug(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            case 5:
                AppLogger.debug(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                break;
            case -1:
                this.c();
                FirebaseCrashlytics.getInstance().recordException(new Exception("billingResult is BillingClient.BillingResponseCode.SERVICE_DISCONNECTED"));
                break;
        }
    }

    @Override
    public void c() {
        AppLogger.debug(TAG, "onBillingServiceDisconnected");
        this.reconnectAttempts = this.reconnectAttempts + 1.0;
        double pow = Math.pow(2.0, this.reconnectAttempts);
        long delayLong = (long) (pow * 1000.0);
        AppLogger.debug(TAG, "delayLong=" + delayLong);

        ReconnectTask task = new ReconnectTask(this, 0);

        mainHandler.postDelayed(task, delayLong);
    }

    public String findActiveOrPendingToken(String productId) {
        productId.getClass();

        List<Purchase> purchases = (List) purchasesLiveData.getValue();
        if (purchases != null) {
            Iterator iterator = purchases.iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase) iterator.next();
                if (purchase.c().contains(productId)) {
                    AppLogger.debug(TAG, "getAnyActiveOrPendingToken: found in Google Play result, state=" + purchase.a());
                    return purchase.b();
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
                if (!purchase.c.optBoolean("suspended")) {
                    if (purchase.a() == 2 || purchase.a() == 0) {
                        ArrayList skus = purchase.c();
                        Iterator skuIter = skus.iterator();
                        String hitProID = null;

                        while (skuIter.hasNext()) {
                            String subscriptionId = (String) skuIter.next();

                            if (ColorMath.areEqual(subscriptionId, "pro_license.subscription.month") || ColorMath.areEqual(subscriptionId, "pro_license.subscription.year")) {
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

    public void onProductDetailsResponse(jo billingResult, PayloadHolder payloadHolder) {

        billingResult.getClass();
        List unfetched = (List) payloadHolder.state;
        int responseCode = billingResult.a;
        String debugMessage = billingResult.c;
        debugMessage.getClass();
        BooleanState booleanState = this.productsLoaded;
        BooleanState booleanState2 = this.productsError;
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
                List productDetails = (List) payloadHolder.payload;
                productDetails.getClass();
                Map productDetailsMap = new HashMap();
                for (hv1 product : (List<hv1>) productDetails) {
                    productDetailsMap.put(product.c, product);
                }
                String proSubscription = "pro_license.subscription.month";
                String proSubscriptionYear = "pro_license.subscription.year";

                boolean isSubscriptionDataGot = productDetailsMap.containsKey(proSubscription) && productDetailsMap.containsKey(proSubscriptionYear);
                AppLogger.debug(TAG, "onProductDetailsResponse: count=" + productDetailsMap.size() + ", unfetched=" + unfetched.size());
                Iterator unfetchedIter = unfetched.iterator();
                while (unfetchedIter.hasNext()) {
                    fm2 unfetchedProduct = (fm2) unfetchedIter.next();
                    String productId = unfetchedProduct.b;
                    String productType = unfetchedProduct.c;
                    int status = unfetchedProduct.d;
                    AppLogger.debug(TAG, "onProductDetailsResponse: unfetched productId=" + productId + ", productType=" + productType + ", statusCode=" + status);
                }
                if (isSubscriptionDataGot) {
                    productDetailsLiveData.setValue(productDetailsMap);
                    booleanState2.setValue(false);
                } else {
                    AppLogger.debug(TAG, "onProductDetailsResponse: required product details were not returned");
                    booleanState2.setValue(true);
                }
                booleanState.setValue(false);
                return;
            case 12: // NETWORK_ERROR
                AppLogger.debug(TAG, "onProductDetailsResponse: NETWORK_ERROR retryCount=" + this.retryCount + " " + debugMessage);
                if (this.retryCount < 3) {
                    this.retryCount = this.retryCount + 1;
                    ReconnectTask task = new ReconnectTask(this, 1);
                    mainHandler.postDelayed(task, 2000);
                    return;
                }
                booleanState.setValue(false);
                booleanState2.setValue(true);
                return;
            default:
                return;
        }
    }

    public void checkProStatus() {
        if (Prefs.getBoolean2("epoijfkdkdjljlfnbopijfk", false)) {
            this.isProActive = false;
            AppLogger.debug(TAG, "Stay Pro : couldn't confirm via IABAPI but is eternal lisence");
            return;
        }

        if (Prefs.getLong2(0L,"fepoijdk2l#doeisk") > System.currentTimeMillis()) {

            SpannableStringBuilder verifiedDateLocalStr = DateFormatter.format(Prefs.getLong2(0L,"fepoijdk2l#doeisk"));
            SpannableStringBuilder todayDateLocalStr = DateFormatter.format(System.currentTimeMillis());
            AppLogger.debug(TAG, "Stay Pro : couldn't conrifm via IABAPI but before expire date " + verifiedDateLocalStr + " > now( " + todayDateLocalStr + " )");
            this.isProActive = false;
            return;
        } else {
            if (Prefs.getLong2(0L, "pref_key_recent_pro_not_confirmed_date") == 0) {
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

    public boolean processPurchases(List<Purchase> purchases) {

        try {
            AppLogger.debug(TAG, " === processPurchases: " + purchases.size() + " purchase(s) === ");
            Iterator<Purchase> purchaseIterator = purchases.iterator();

            while(purchaseIterator.hasNext()){
                Purchase purchase = purchaseIterator.next();
                ExecutorService appExecutor = AppContext.executor;

                boolean canGoAhead = MediaUtil.verifySignature(this.publicKey, purchase.a, purchase.b);
                if (!canGoAhead) {
                    AdsGate.setProEnabled(false);
                    BillingPrefs.setProEnabled(false);
                    this.isProActive = false;
                    return false;
                } else {
                    AppLogger.debug(TAG, "purchased:" + purchase.c());
                }
            }

            //process purchases
            boolean isThereValidProSubscription = false;
                purchaseIterator = purchases.iterator();
                while(purchaseIterator.hasNext()){
                    //verify one by one
                    Purchase purchase = purchaseIterator.next();
                    ArrayList skus = purchase.c();
                    Iterator skuIt = skus.iterator();
                    while(skuIt.hasNext()){
                        String subId = (String) skuIt.next();
                        AppLogger.debug(TAG, "purchaseToken: " + purchase.b() + " subscription id " + subId);
                        Iterator verifiedSubscriptions = ListUtils.listOf(new String[]{"pro_license","pro_license.subscription.month", "pro_license.subscription.year"}).iterator();

                        while (verifiedSubscriptions.hasNext()) {
                            String verifiedSubscription = (String) verifiedSubscriptions.next();
                            if(verifiedSubscription.equals(subId)) {
                                AppLogger.debug(TAG, "purchase.purchaseState=" + purchase.a() + " (1:PURCHASED, 2:PENDING, 0:UNSPECIFIED)");
                                Prefs.setBoolean("PREF_KEY_PURCHASED_AT_LEAST_ONE_TIME", true, true);
                                boolean suspended = purchase.c.optBoolean("suspended");
                                switch (purchase.a()) {
                                    case 1:
                                        if (suspended) {
                                            AppLogger.debug(TAG, "sku " + subId + " found but state is not PURCHASED (it might be suspended/pending)");
                                        } else {
                                            AppLogger.debug(TAG, "sku " + subId + " is purchased and active");

                                            if (ColorMath.areEqual(subId, "pro_license")) {
                                                Prefs.setBoolean("epoijfkdkdjljlfnbopijfk",true,true);
                                            } else {
                                                long time =Prefs.getLong2(0L,"fepoijdk2l#doeisk");
                                                if(time<System.currentTimeMillis()) {
                                                    AppLogger.debug(TAG, "verify expired date");
                                                    String purchaseToken = purchase.b();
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
                Prefs.setLong(0, "pref_key_recent_pro_not_confirmed_date");
                Bundle bundle = new Bundle();
                bundle.putString("locale", Locale.getDefault().toString());
                FirebaseAnalytics.getInstance(AppContext.context).logEvent("purchase_verified", bundle);
            }

            purchasesLiveData.postValue(purchases);

            Iterator purchaseIt = purchases.iterator();
            while(purchaseIt.hasNext()){
                Purchase purchase = (Purchase) purchaseIt.next();
                if(!purchase.c.optBoolean("acknowledged",true)){
                    String purchaseToken = purchase.b();
                    purchaseToken.getClass();
                    AppLogger.debug(TAG, "acknowledgePurchase");
                    AcknowledgeParams acknowledgeParams = new AcknowledgeParams(0);
                    acknowledgeParams.value = purchaseToken;
                    AckResultListener ackResultListener = new AckResultListener(18);
                    eo billingClient = this.billingClient;
                    if(billingClient != null) {
                        billingClient.a(acknowledgeParams, ackResultListener);
                    } else {
                        ColorMath.throwUninitialized("billingClient");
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
