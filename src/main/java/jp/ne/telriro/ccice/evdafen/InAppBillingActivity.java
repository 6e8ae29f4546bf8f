/*
 * Runs the subscription purchase screen. The screen offers a monthly and a yearly plan chosen by
 * radio buttons, a subscribe button, and menu items to restore purchases, manage subscriptions or
 * enter a licence key. onCreate registers observers on BillingManager's LiveData, each handed this
 * activity, and asks for a refresh. The activity's public fields and callbacks (productDetails,
 * onPurchasesQueried, updateButtons and others) are what those observers read and call. A purchase
 * click records requestedSku and purchaseRequested, shows the busy dialog and queries current
 * purchases before anything is bought. The static fields are shared across the process, and
 * updateTrialRemaining pushes the trial state it computes into AdsGate.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.widgets.BaseAppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.BillingFlowListener;
import unnamed.BillingManager;
import unnamed.BillingPrefs;
import unnamed.CheckedChangeListener2;
import unnamed.DialogClickHandler2;
import unnamed.DispatchObserver;
import unnamed.DispatchRunnable;
import unnamed.InAppBillingLongClickListener;
import unnamed.MediaUtil;
import unnamed.MultiActionClickListener;
import unnamed.Prefs;
import unnamed.PurchaseStateListener;

/**
 * The purchase screen: the monthly and yearly subscription through BillingManager (Play Billing),
 * restore, the licence key, and the trial state.
 */
public class InAppBillingActivity extends BaseAppCompatActivity {

    /** The one time the gated callers read before opening the purchase screen; 0 until set. */
    public static long purchaseTime;
    /** True once a purchase screen has been created in this process. */
    public static boolean initialized;

    /**
     * Shared instance set in onCreate; hasSubscription, getPrice and updateButtons read its
     * purchase list and flags, so none of them may run before onCreate.
     */
    public BillingManager billingManager;
    /**
     * Raw map from product id string to ProductDetails, read by updateButtons and the two click
     * handlers. While it is empty, the subscribe button is disabled and a click only shows the
     * error toast.
     */
    public Map productDetails = new HashMap();
    /**
     * Created by the busy runnable and cleared by setBusy(false), which null-checks it so a second
     * call does nothing.
     */
    public AlertDialog progressDialog;
    /**
     * Set together with requestedSku by the two click handlers just before purchases are queried,
     * so both describe the same pending request.
     */
    public boolean purchaseRequested;
    public String requestedSku;
    public boolean flowStarted;
    /**
     * Mirrors the last value passed to setBusy.
     */
    public boolean loading;
    public boolean forceIgnorePurchaseState;
    public boolean purchaseHandled;
    public boolean debugLogEnabled;

    /**
     * Static, so it reflects whichever purchase screen was most recently resumed or paused: true
     * from onCreate or onResume until onPause.
     */
    public static boolean resumed;
    /**
     * Set by the Restore menu item and cleared by either purchase click or by onPurchasesQueried;
     * showErrorDialog uses it to pick the restore-specific message.
     */
    public boolean refreshRequested;
    /**
     * Set by both purchase clicks before the product check, so it stays true even when the click
     * ends in the error toast.
     */
    public boolean upgradeInProgress;
    /**
     * Milliseconds of trial left, written only by updateTrialRemaining.
     */
    public static long trialRemaining;

    /**
     * Opens the purchase screen; feature is what promoted it (analytics "promote_by").
     */
    public static void launch(Context context, String feature) {
        Intent intent = new Intent(context, InAppBillingActivity.class);
        intent.putExtra("promote_by", feature);
        // Starting an activity from a non-Activity context such as a service or application
        // context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The same feature value is also logged as a select_content event, after the screen has
        // been started.
        Bundle content = new Bundle();
        content.putString("promote_by", feature);
        content.putString("content_type", "audio");
        FirebaseAnalytics.getInstance(AppContext.context).logEvent("select_content", content);
    }

    /**
     * Reads the trial's first-use time from its encrypted pref. The key is native key material
     * that this build does not have, so a stored time cannot be read and the trial counts as ended.
     */
    public static void updateTrialRemaining() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppContext.context);

        // Stays empty if any of the cipher exceptions below is caught. Long.parseLong("") then
        // throws NumberFormatException, a RuntimeException, which sends control to the outer
        // catch.
        String decrypted = "";
        String str = prefs.getString("fXeicICIwNEsodn", "");
        // With no stored first-use time, the trial is reported inactive but the full period
        // remains. For example, 86,400,000 ms when the one-day period applies.
        if (str.length() == 0) {
            AdsGate.setTrialActive(false);
            trialRemaining = getTrialPeriod();
        }else try {
            // The first 16 Base64 characters are ASCII, so the key is exactly 16 bytes (AES-128).
            // A shorter encoding makes substring throw, which the outer catch treats as an ended
            // trial.
            String key = Base64.encodeToString(AppContext.keySource, Base64.DEFAULT).substring(0, 16);

            byte[] bytekey = key.getBytes();
            SecretKeySpec sks = new SecretKeySpec(bytekey, "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, sks);
                // The stored value is Base64 text of AES/ECB/PKCS5 ciphertext whose plaintext is a
                // decimal millisecond timestamp.
                byte[] encodedBytes = Base64.decode(str, Base64.DEFAULT);
                decrypted = new String(cipher.doFinal(encodedBytes));
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
            } catch (BadPaddingException e) {
                e.printStackTrace();
            }


            long firstTime = Long.parseLong(decrypted);
            long curTime = new Date().getTime();
            // A clock more than one day (86,400,000 ms) behind the stored first use ends the
            // trial. For example, first = 1,000,000,000 and cur = 900,000,000 is 100,000,000 ms
            // behind, so trialRemaining becomes 0.
            if (curTime < firstTime - 24 * 60 * 60 * 1000){
                AdsGate.setTrialActive(false);
                trialRemaining = 0;
            }else{
                // With the 7-day period (604,800,000 ms) and delta = 172,800,000 (two days), the
                // trial stays active with 432,000,000 ms (five days) left.
                long delta = curTime - firstTime;
                if (delta > getTrialPeriod()) {
                    AdsGate.setTrialActive(false);
                    trialRemaining = 0;
                }else{
                    AdsGate.setTrialActive(true);
                    trialRemaining = getTrialPeriod() - delta;
                }
            }
        } catch (RuntimeException e) {
            // no key material or an unreadable time: the trial counts as ended
            AdsGate.setTrialActive(false);
            trialRemaining = 0;
        }
    }


    /**
     * Returns 604,800,000 ms (7 days) when the pref flag is set, otherwise 86,400,000 ms (1 day);
     * both fit in an int.
     */
    public static int getTrialPeriod(){
        if (Prefs.getBoolean2("PREF_KEY_INSTALLED_BEFOR_1360", false))
            return 7 * 24 * 60 * 60 * 1000;
        else
            return 24 * 60 * 60 * 1000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both static flags are set before the layout loads, so callers see the screen as open
        // from the start of creation.
        resumed = true;
        initialized = true;
        setContentView(R.layout.billing);

        FirebaseCrashlytics.getInstance().log("InAppBillingActivity onCreate");

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(R.string.billing_activity_title);

        billingManager = BillingManager.getInstance(AppContext.keyBytes);
        // Observers tied to this activity's lifecycle stop receiving values once it is destroyed.
        billingManager.productDetailsLiveData.observe(this, new DispatchObserver(3, this));
        // Captured once at creation, so the purchase listener compares later updates against the
        // pro state from before any purchase made on this screen.
        final boolean proActive = AdsGate.isPurchased();
        billingManager.purchasesLiveData.observe(this, new PurchaseStateListener(this, proActive));
        billingManager.purchaseQueryLoading.observe(this, new BillingFlowListener(this, 0));
        billingManager.purchaseQueryDone.observe(this, new BillingFlowListener(this, 1));
        billingManager.productsLoaded.observe(this, new BillingFlowListener(this, 2));
        // static helper that applies the default arguments (mask 1)
        BillingManager.refresh(billingManager, false, 1);

        RadioButton radioYear = findViewById(R.id.radio_year);
        RadioButton radioMonth = findViewById(R.id.radio_month);
        // If the purchase list has not arrived yet, hasSubscription returns false and the radios
        // keep the state the layout gives them.
        if (hasSubscription("pro_license.subscription.month"))
            radioMonth.setChecked(true);
        // One listener instance serves both radios.
        CheckedChangeListener2 toggleListener = new CheckedChangeListener2(1, this);
        radioYear.setOnCheckedChangeListener(toggleListener);
        radioMonth.setOnCheckedChangeListener(toggleListener);
        findViewById(R.id.btn_subscribe).setOnClickListener(new MultiActionClickListener(4, this));

        // The trial state is recomputed each time the screen is created.
        updateTrialRemaining();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The ids 1000 (restore), 1001 (licence) and 1002 (manage) are matched as literals in
        // onPrepareOptionsMenu and onOptionsItemSelected, so all three places must stay in step.
        menu.add(Menu.NONE, 1000, Menu.NONE, R.string.upgrade_restore_purchase);
        menu.add(Menu.NONE, 1002, Menu.NONE, R.string.billing_item_manage_subscription);
        menu.add(Menu.NONE, 1001, Menu.NONE, R.string.upgrade_activate_license);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1002) {
            // ACTION_VIEW on the Play subscriptions URL lets the system open it in whatever
            // handles that link.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
        }else if (item.getItemId() == 1000) {
            // Set before the restore starts so that onPurchasesQueried can report "nothing to
            // restore" and showErrorDialog can choose the retrieval message.
            refreshRequested = true;
            billingManager.restorePurchases(true);
        }else if (item.getItemId() == 1001) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.upgrade_enter_key_title);
            alert.setMessage(R.string.verify_license_key_message);
            // A tap on the positive button opens the normal key-entry dialog. A long press on the
            // same button goes through InAppBillingLongClickListener to handleLongClick instead.
            alert.setPositiveButton(R.string.retrieve_purchase_validate_key, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLicenseDialog(false);
                }
            });
            alert.setNegativeButton(R.string.Cancel, null);
            final AlertDialog dialog = alert.create();
            // AlertDialog.getButton returns null until the dialog is shown, so the long-press
            // listener is attached in onShow.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnLongClickListener(new InAppBillingLongClickListener(InAppBillingActivity.this));

                }
            });

            dialog.show();

        }

        // Every item, handled or not, still falls through to the superclass, which handles the
        // toolbar's up button.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Restore and licence entry are hidden once AdsGate reports a purchase. Manage appears
        // only when the current purchase list holds either subscription product.
        menu.findItem(1000).setVisible(!AdsGate.isPurchased());
        menu.findItem(1001).setVisible(!AdsGate.isPurchased());
        menu.findItem(1002).setVisible(hasSubscription("pro_license.subscription.year") || hasSubscription("pro_license.subscription.month"));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }



    public void showLicenseDialog(boolean debug) {
        final EditText input;
        // The normal dialog passes the typed text to activateLicense. The debug variant has no
        // title and hands the field to DialogClickHandler2 instead.
        if (!debug) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.upgrade_enter_key_title);
            input = new EditText(this);
            input.setSingleLine();
            alert.setView(input);
            alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Concatenating with "" turns the Editable into a String, so an empty field
                    // arrives as "" rather than null.
                    activateLicense("" + input.getText());
                }
            });
            alert.setNegativeButton(R.string.Cancel, null);
            alert.show();
        }
        else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            input = new EditText(this);
            input.setSingleLine();
            alert.setView(input);
            alert.setPositiveButton("Ok", new DialogClickHandler2(6, input));

            alert.setNegativeButton("Cancel", null);

            alert.show();
        }
    }

    /**
     * The licence key entry: a key that checks out (MediaUtil.isLicenseValid) is stored and
     * unlocks; any other is refused.
     */
    public void activateLicense(String key) {
        if (MediaUtil.isLicenseValid(key)) {
            // The key is stored before the unlock flags are set. updateButtons and
            // invalidateOptionsMenu then redraw the button and hide the restore and licence items.
            Prefs.setString("asdfpg98n34toiejgkma", key, true);
            AdsGate.setUnlocked(true);
            BillingPrefs.setEnabled(true);
            updateButtons();
            invalidateOptionsMenu();
        } else {
            Toast.makeText(this, R.string.license_key_refused, Toast.LENGTH_LONG).show();
        }
    }

    public void updateButtons() {

        // Maps view ids to product ids, but only the product ids are used. HashMap order is
        // unspecified, so the loop must not depend on which entry comes first.
        HashMap<Integer, String> targetItems = new HashMap<>();

        targetItems.put(R.id.btn_subscribe, "pro_license.subscription.month");
        targetItems.put(R.id.radio_year, "pro_license.subscription.year");

        RadioGroup group = findViewById(R.id.group);

        Button upgradeButton = findViewById(R.id.btn_subscribe);
        RadioButton radioYear = findViewById(R.id.radio_year);
        RadioButton radioMonth = findViewById(R.id.radio_month);


        // Purchased without an active pro subscription, the button is enabled only for switching
        // plans, that is, when the unchecked plan is the one not held. A purchase with neither
        // subscription, such as a licence key unlock, hides the purchase UI and returns.
        if (AdsGate.isPurchased() == false || billingManager.isProActive){
            upgradeButton.setEnabled(true);
        }else{
            if (hasSubscription("pro_license.subscription.year")) {
                upgradeButton.setEnabled(!radioYear.isChecked());
            }else if (hasSubscription("pro_license.subscription.month")){
                upgradeButton.setEnabled(!radioMonth.isChecked());
            }else{
                upgradeButton.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
                findViewById(R.id.description_pro_license).setVisibility(View.GONE);
                findViewById(R.id.separator).setVisibility(View.GONE);
                return;
            }
        }

        // With no product details the button stays disabled, and the loop below finds nothing to
        // label.
        if (productDetails.size() == 0)
            upgradeButton.setEnabled(false);

        for (Map.Entry<Integer,String> entry : targetItems.entrySet()) {
            ProductDetails details = (ProductDetails) productDetails.get(entry.getValue());
            if (details == null) continue;

            boolean hasTrial = false;
            String trial = "";
            String trialPeriod = freeTrialPeriod(details);
            if (!trialPeriod.isEmpty()) {

                //P1D: 1 day
                //P1W: 1 week
                //P1M: 1 month
                //P1Y: 1 year
                Pattern pattern = Pattern.compile("^P((\\d)*Y)?((\\d)*M)?((\\d)*W)?((\\d)*D)?");
                // Units are tried largest first and the first one present wins, so P1M2W gives the
                // month text. Example: P1W sets group 5 to "1W" and group 6 to "1", so week = 1
                // selects the singular week string.
                Matcher matcher = pattern.matcher(trialPeriod);

                // The ^ anchor lets find() match only at the start, so the loop runs at most once.
                // If no unit group matched, trial stays "" and the trial branch is skipped.
                while (matcher.find()) {
                    if (matcher.group(1) != null) {
                        int year = Integer.valueOf(matcher.group(2));
                        if (year > 1) trial = getString(R.string.dialog_message_billing_info_trial_plural, year);
                        else trial = getString(R.string.dialog_message_billing_info_trial, year);
                        break;
                    }
                    else if (matcher.group(3) != null) {
                        int month = Integer.valueOf(matcher.group(4));
                        if (month > 1) trial = getString(R.string.D_months, month);
                        else trial = getString(R.string.D_month, month);
                        break;
                    }
                    else if (matcher.group(5) != null) {
                        int week = Integer.valueOf(matcher.group(6));
                        if (week > 1) trial = getString(R.string.dialog_message_billing_info_trial_weeks, week);
                        else trial = getString(R.string.dialog_message_billing_info_trial_week, week);
                        break;
                    }
                    else if (matcher.group(7) != null) {
                        int day = Integer.valueOf(matcher.group(8));
                        if (day > 1) trial = getString(R.string.dialog_message_billing_info_trial_days, day);
                        else trial = getString(R.string.dialog_message_billing_info_trial_day, day);
                        break;
                    }
                }

                if (!trial.isEmpty())
                    hasTrial = true;
            }

            if (hasTrial) {
                TextView tv = findViewById(R.id.description_pro_license);

                // Only the entry whose product matches the checked radio writes the description;
                // the other entry is skipped.
                if (radioYear.isChecked() && details.getProductId().equals("pro_license.subscription.year")) {
                    tv.setText(getString(R.string.profile_pro_license_description_hint, trial, (price(details) + " / " + getString(R.string.billing_per_year))));
                } else if (radioMonth.isChecked() && details.getProductId().equals("pro_license.subscription.month")) {
                    tv.setText(getString(R.string.profile_pro_license_description_hint, trial, (price(details) + " / " + getString(R.string.billing_per_month))));
                }else {
                    continue;
                }

                // A purchase that does not hold the checked plan shows that plan's price per
                // period. With no purchase, the button offers the trial instead.
                if (AdsGate.isPurchased()){
                    if ((hasSubscription("pro_license.subscription.year") && radioYear.isChecked()) ||
                            (hasSubscription("pro_license.subscription.month") && radioMonth.isChecked())){
                        upgradeButton.setText(R.string.billing_item_owned);
                    }else{
                        String t = radioYear.isChecked() ? getString(R.string.billing_per_year) : getString(R.string.billing_per_month);
                        String price = price(details) + " / " + t;
                        upgradeButton.setText(price);
                    }
                }else {
                    upgradeButton.setText(R.string.profile_upgrade_button_try_40h);
                }
            } else {
                // An owned plan shows the owned label and clears the description, and the loop
                // continues to the other entry instead of stopping.
                if ((hasSubscription("pro_license.subscription.year") && radioYear.isChecked()) ||
                        (hasSubscription("pro_license.subscription.month") && radioMonth.isChecked())){
                    upgradeButton.setText(R.string.billing_item_owned);
                    TextView tv = findViewById(R.id.description_pro_license);
                    tv.setText("");
                    continue;
                }else{
                    String t = radioYear.isChecked() ? getString(R.string.billing_per_year) : getString(R.string.billing_per_month);
                    String price = price(details) + " / " + t;

                    if ((radioYear.isChecked() && details.getProductId().equals("pro_license.subscription.year")) ||
                            (radioMonth.isChecked() && details.getProductId().equals("pro_license.subscription.month"))) {
                        upgradeButton.setText(price);
                        TextView tv = findViewById(R.id.description_pro_license);
                        tv.setText("");
                    } else {
                        continue;
                    }
                }
            }
            // Reached only after the entry matching the checked radio has set the button text,
            // which ends the loop.
            break;
        }
    }

    /** The trial period (ISO 8601, e.g. P1W) of the product's free-trial phase, or "". */
    public static String freeTrialPeriod(ProductDetails details) {
        // Offers and their phases are scanned in list order, and the first phase costing zero
        // micros is taken as the free trial. A null offer list, as for non-subscription products,
        // gives "".
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                    if (phase.getPriceAmountMicros() == 0) {
                        return phase.getBillingPeriod();
                    }
                }
            }
        }
        return "";
    }

    /** The product's recurring price as Play formats it (its base plan's last phase). */
    public static String price(ProductDetails details) {
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            return "";
        }
        // For example, if the last offer has phases [free P1W, paid P1Y], the paid phase's
        // formatted price is returned. An empty phase list gives "", which leaves the button
        // reading " / " plus the period.
        List<ProductDetails.PricingPhase> phases = offers.get(offers.size() - 1).getPricingPhases().getPricingPhaseList();
        return phases.isEmpty() ? "" : phases.get(phases.size() - 1).getFormattedPrice();
    }

    public boolean hasSubscription(String skuId) {
        // A null list, before any purchase result arrives, counts as not subscribed. Otherwise
        // every purchase in the list is checked, whatever its state.
        List<Purchase> purchases = (List) billingManager.purchasesLiveData.getValue();
        if (purchases == null)
            return false;
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(skuId))
                return true;
        }
        return false;
    }

    public void startPurchase() {
        View view = findViewById(R.id.btn_subscribe);
        // The month plan is chosen whenever the year radio is not checked, including when neither
        // radio is checked.
        if (((RadioButton)findViewById(R.id.radio_year)).isChecked())
            onUpgradeYearButtonClicked(view);
        else
            onUpgradeMonthButtonClicked(view);
    }

    public void onUpgradeMonthButtonClicked(View view) {
        // These flags are set before the product check, so even a click that only shows the toast
        // cancels a pending restore message.
        upgradeInProgress = true;
        refreshRequested = false;

        ProductDetails skuDetails = (ProductDetails) productDetails.get("pro_license.subscription.month");
        if(skuDetails == null) {
            showToast("failed to load item information");
            return;
        }

        // BillingFlowListener (0) launches the flow once Play has told the current purchases
        // (the year plan's, if any, is replaced).
        requestedSku = "pro_license.subscription.month";
        purchaseRequested = true;
        // The busy dialog stays up until onPurchasesQueried or onPremiumActivated calls
        // setBusy(false).
        setBusy(true);
        BillingManager.queryPurchases(billingManager, 0);

    }

    public void onUpgradeYearButtonClicked(View view) {
        // Same sequence as the month handler, differing only in the product id.
        upgradeInProgress = true;
        refreshRequested = false;

        ProductDetails skuDetails = (ProductDetails) productDetails.get("pro_license.subscription.year");
        if(skuDetails == null) {
            showToast("failed to load item information");
            return;
        }

        // BillingFlowListener (0) launches the flow once Play has told the current purchases
        // (the month plan's, if any, is replaced).
        requestedSku = "pro_license.subscription.year";
        purchaseRequested = true;
        setBusy(true);
        BillingManager.queryPurchases(billingManager, 0);

    }

    public static void showErrorDialog(InAppBillingActivity activity) {
        // Static and given the activity explicitly. Pressing OK finishes the screen either way.
        String message = activity.refreshRequested ? activity.getString(R.string.retrieve_purchase_error) : activity.getString(R.string.error);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
        alertbox.setMessage(message);
        alertbox.setPositiveButton("OK", (dialog, which) -> activity.finish());
        alertbox.create().show();
    }

    public void showToast(String message) {
        // Posting to the main looper lets billing callbacks on other threads call this; every
        // message gets the "Error: " prefix.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(this, "Error: " + message, Toast.LENGTH_SHORT).show());
    }

    public String getPrice(String sku) {
        String price = "";
        List<Purchase> purchases = (List) billingManager.purchasesLiveData.getValue();
        // Returns the purchase token of the first purchase listing sku, or "" if none does.
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(sku)) {
                price = purchase.getPurchaseToken();
                break;
            }
        }

        return price;
    }

    /** Busy: the progress dialog (DispatchRunnable 24) shows while Play is asked. */
    public void setBusy(boolean busy) {
        // loading is updated first. Showing the dialog is posted to the main thread, while hiding
        // dismisses any existing dialog at once.
        loading = busy;
        if (busy) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(24, this));
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** Play has told the purchases: the menu shows what applies now; a restore that found none says so. */
    public void onPurchasesQueried() {
        setBusy(false);
        invalidateOptionsMenu();
        // Cleared here so the "nothing to restore" toast appears once per restore request.
        if (refreshRequested && !AdsGate.isPurchased()) {
            refreshRequested = false;
            Toast.makeText(this, R.string.no_purchase_to_restore, Toast.LENGTH_LONG).show();
        }
    }

    /** A purchase has just turned pro on. */
    public void onPremiumActivated() {
        setBusy(false);
        invalidateOptionsMenu();
    }

    /** The IAB helper has restored a purchase. */
    public void onRestored() {
        // Both the button state and the menu items are redrawn, because the restored purchase
        // changes what each should show.
        updateButtons();
        invalidateOptionsMenu();
    }

    /** "Purchase" on the payment-pending dialog: the pending payment is finished in Play. */
    public void onDialogConfirmed() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }

    /** OK on the "nothing to restore" dialog. */
    public void onDialogAccepted() {
        updateButtons();
    }

    /** A long press on the licence dialog's button: the key goes to the licence server. */
    public void handleLongClick() {
        showLicenseDialog(true);
    }

}
