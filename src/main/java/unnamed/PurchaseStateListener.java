/*
 * Callback that receives the queried purchase list for the billing screen. It notifies the
 * activity and clears the force-ignore preference if that flag is set. For a premium user not yet
 * handled, it updates the buttons, activates premium, and reports the latest purchase together
 * with the country and the days since install. In every other case it either starts a billing
 * helper that writes a log file (non-premium user with debug logging on) or just refreshes the
 * buttons.
 */
package unnamed;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;

public final class PurchaseStateListener implements ValueCallback2 {
  public final InAppBillingActivity activity;
  public final boolean skipCheck;

  public PurchaseStateListener(InAppBillingActivity activity, boolean skipCheck) {
    this.activity = activity;
    this.skipCheck = skipCheck;
  }

  @Override
  public void onChanged(final Object list) {
    List<Purchase> purchases = (List<Purchase>) list;
    activity.onPurchasesQueried();

    if (activity.forceIgnorePurchaseState) {
      Prefs.setBoolean("FORCE_IGNORE_PURCHASE_STATE", false, true);
    }

    // Falls through to the code below when the check is skipped, the user is not premium, or
    // premium has already been handled.
    if (skipCheck || !AdsGate.isPremium()) {
    } else {
      if (!activity.purchaseHandled) {
        activity.updateButtons();
        // Set before the report is sent, so later callbacks skip this block.
        activity.purchaseHandled = true;
        activity.onPremiumActivated();
        Prefs.setBoolean("PREF_KEY_SHOW_WAVE_VIEW", true, true);

        if (purchases.size() > 0) {
          try {
            // Only the last purchase in the list is reported.
            Purchase purchase = purchases.get(purchases.size() - 1);
            String locale = activity.getApplicationContext().getResources().getConfiguration().locale.getCountry();
            long firstInstallTime = AppContext.appContext.getPackageManager().getPackageInfo(AppContext.appContext.getPackageName(), 0).firstInstallTime;
            // Days since first install, to one decimal place. For example, 36 hours elapsed gives
            // 1.5, formatted in the default locale.
            String dayCount = String.format("%.1f", (System.currentTimeMillis() - firstInstallTime) * 1.0 / (1000.0 * 60 * 60 * 24));
            BillingManager.reportPurchase(purchase.getOriginalJson(), purchase.getSignature(), TextUtils.join("", purchase.getProducts()), locale + "," + dayCount);
          } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
          }
        }
        return;
      }
    }
    // Reached when the check was skipped, the user is not premium, or premium was already handled;
    // a premium user here only gets a button refresh.
    if (!AdsGate.isPremium() && activity.debugLogEnabled) {
      byte[] publicKeyBytes = AppContext.keyBytes;
      BillingHelper.loggingEnabled = true;
      String path = AppContext.appContext.getFilesDir().toString();
      BillingHelper.logFile = new File(path + "/log.txt");
      AppLogger.setLogFile(BillingHelper.logFile);
      BillingHelper billingClientWrapper = BillingHelper.getInstance(publicKeyBytes);
      boolean isPremium = AdsGate.isPremium();
      BillingUiCallback uiCallback = new BillingUiCallback(activity, isPremium, billingClientWrapper);
      // Adds the UI callback under a fixed key while holding the helper's monitor, and only then
      // starts the helper.
      synchronized (billingClientWrapper) {
        billingClientWrapper.listeners.put("InAppBillingActivity", uiCallback);
      }
      billingClientWrapper.start();
    } else {
      activity.updateButtons();
    }
  }
}
