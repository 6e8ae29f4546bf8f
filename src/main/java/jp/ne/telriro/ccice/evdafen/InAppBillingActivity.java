package jp.ne.telriro.ccice.evdafen;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.billing.CustomPurchaseVerifier;
import app.evdafen.controls.BillingMapObserver;
import app.evdafen.controls.BillingToggleListener;
import app.evdafen.controls.FinishOnClickListener;
import app.evdafen.controls.PurchaseObserver;
import app.evdafen.controls.ShowMessageTask;
import crypto.CryptoUtil;
import app.settings.PrefsHelper;
import app.ui.widgets.BaseAppCompatActivity;
import util.LogBuilder;

import com.android.billingclient.api.i_2;
import com.android.billingclient.api.m_2;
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

import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;

public class InAppBillingActivity extends BaseAppCompatActivity {

    public BillingManager billingManager;
    public Map<String, m_2> products = new HashMap<String, m_2>();

    public static boolean resumed;
    public boolean refreshRequested;
    public boolean upgradeInProgress;
    public static long trialRemaining;

    public static void updateTrialRemaining() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance.getApplicationContext());

        String decrypted = "";
        String str = prefs.getString("fXeicICIwNEsodn", "");
        if (str.length() == 0) {
            App.setBillingReady(false);
            trialRemaining = getTrialPeriod();
        }else{
            String key = Base64.encodeToString(FullFunctionPlayer.getAppKey(App.instance.getApplicationContext()), Base64.DEFAULT).substring(0, 16);

            byte[] bytekey = key.getBytes();
            SecretKeySpec sks = new SecretKeySpec(bytekey, "AES");
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, sks);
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
            if (curTime < firstTime - 24 * 60 * 60 * 1000){
                App.setBillingReady(false);
                trialRemaining = 0;
            }else{
                long delta = curTime - firstTime;
                if (delta > getTrialPeriod()) {
                    App.setBillingReady(false);
                    trialRemaining = 0;
                }else{
                    App.setBillingReady(true);
                    trialRemaining = getTrialPeriod() - delta;
                }
            }
        }
    }


    public static int getTrialPeriod(){
        if (PrefsHelper.getBooleanPref("PREF_KEY_INSTALLED_BEFOR_1360", false))
            return 7 * 24 * 60 * 60 * 1000;
        else
            return 24 * 60 * 60 * 1000;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumed = true;
        setContentView(R.layout.billing);

        FirebaseCrashlytics.getInstance().log("InAppBillingActivity onCreate");

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setTitle(R.string.billing_activity_title);

        FullFunctionPlayer.getAppKey2(getApplicationContext());

        billingManager = BillingManager.Companion.getInstance(App.instance);
        billingManager.skuDetailsLiveData.observe(this, new BillingMapObserver(this));
        final boolean proActive = App.isPurchased();
        billingManager.purchasesLiveData.observe(this, new PurchaseObserver(this, proActive));
        // static helper that applies the default arguments (mask 1)
        BillingManager.refresh(billingManager, false, 1);

        RadioButton radioYear = findViewById(R.id.radio_year);
        RadioButton radioMonth = findViewById(R.id.radio_month);
        if (hasSubscription("pro_license.subscription.month"))
            radioMonth.setChecked(true);
        BillingToggleListener toggleListener = new BillingToggleListener(this);
        radioYear.setOnCheckedChangeListener(toggleListener);
        radioMonth.setOnCheckedChangeListener(toggleListener);

        updateTrialRemaining();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.add(Menu.NONE, 1000, Menu.NONE, R.string.upgrade_restore_purchase);
        menu.add(Menu.NONE, 1002, Menu.NONE, R.string.billing_item_manage_subscription);
        menu.add(Menu.NONE, 1001, Menu.NONE, R.string.upgrade_activate_license);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1002) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
        }else if (item.getItemId() == 1000) {
            refreshRequested = true;
            billingManager.restorePurchases(true);
        }else if (item.getItemId() == 1001) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.upgrade_enter_key_title);
            alert.setMessage(R.string.verify_license_key_message);
            alert.setPositiveButton(R.string.retrieve_purchase_validate_key, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLicenseDialog(false);
                }
            });
            alert.setNegativeButton(2131820558, null);
            final AlertDialog dialog = alert.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            showLicenseDialog(true);
                            return true;
                        }
                    });

                }
            });

            dialog.show();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(1000).setVisible(!App.isPurchased());
        menu.findItem(1001).setVisible(!App.isPurchased());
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
        if (!debug) {
            EvdafenPreferenceActivity.openLicenseActivation(this);
        }
        else {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            input = new EditText(this);
            input.setSingleLine();
            alert.setView(input);
            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    String value =  "" + input.getText();
                    String key = Base64.encodeToString(FullFunctionPlayer.getAppKey(App.instance.getApplicationContext()), Base64.DEFAULT).substring(0, 16);
                    byte[] bytekey = key.getBytes();

                    ContentValues values = new ContentValues();
                    String deviceId = Settings.Secure.getString(
                            App.instance.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    values.put("data1", CryptoUtil.encrypt(value, bytekey));
                    values.put("data2", CryptoUtil.encrypt(deviceId, bytekey));

                    new Thread(new CustomPurchaseVerifier(values)).start();
                }
            });

            alert.setNegativeButton("Cancel", null);

            alert.show();
        }
    }

    public void updateButtons() {

        HashMap<Integer, String> targetItems = new HashMap<>();

        targetItems.put(R.id.btn_subscribe, "pro_license.subscription.month");
        targetItems.put(2131297116, "pro_license.subscription.year");

        RadioGroup group = findViewById(R.id.group);

        Button upgradeButton = findViewById(R.id.btn_subscribe);
        RadioButton radioYear = findViewById(R.id.radio_year);
        RadioButton radioMonth = findViewById(R.id.radio_month);


        if (App.isPurchased() == false || billingManager.proActive){
            upgradeButton.setEnabled(true);
        }else{
            if (hasSubscription("pro_license.subscription.year")) {
                upgradeButton.setEnabled(!radioYear.isChecked());
            }else if (hasSubscription("pro_license.subscription.month")){
                upgradeButton.setEnabled(!radioMonth.isChecked());
            }else{
                upgradeButton.setVisibility(View.GONE);
                group.setVisibility(View.GONE);
                findViewById(2131297085).setVisibility(View.GONE);
                findViewById(R.id.separator).setVisibility(View.GONE);
                return;
            }
        }

        if (products.size() == 0)
            upgradeButton.setEnabled(false);

        for (Map.Entry<Integer,String> entry : targetItems.entrySet()) {
            m_2 details = products.get(entry.getValue());
            if (details == null) continue;

            boolean hasTrial = false;
            String trial = "";
            String trialPeriod = details.b.optString("freeTrialPeriod");
            if (!trialPeriod.isEmpty()) {

                //P1D: 1 day
                //P1W: 1 week
                //P1M: 1 month
                //P1Y: 1 year
                Pattern pattern = Pattern.compile("^P((\\d)*Y)?((\\d)*M)?((\\d)*W)?((\\d)*D)?");
                Matcher matcher = pattern.matcher(trialPeriod);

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

                if (radioYear.isChecked() && details.b().equals("pro_license.subscription.year")) {
                    tv.setText(getString(R.string.profile_pro_license_description_hint, trial, (details.a() + " / " + getString(R.string.billing_per_year))));
                } else if (radioMonth.isChecked() && details.b().equals("pro_license.subscription.month")) {
                    tv.setText(getString(R.string.profile_pro_license_description_hint, trial, (details.a() + " / " + getString(R.string.billing_per_month))));
                }else {
                    continue;
                }

                if (App.isPurchased()){
                    if ((hasSubscription("pro_license.subscription.year") && radioYear.isChecked()) ||
                            (hasSubscription("pro_license.subscription.month") && radioMonth.isChecked())){
                        upgradeButton.setText(R.string.billing_item_owned);
                    }else{
                        String t = radioYear.isChecked() ? getString(R.string.billing_per_year) : getString(R.string.billing_per_month);
                        String price = details.a() + " / " + t;
                        upgradeButton.setText(price);
                    }
                }else {
                    upgradeButton.setText(R.string.profile_upgrade_button_try_40h);
                }
            } else {
                if ((hasSubscription("pro_license.subscription.year") && radioYear.isChecked()) ||
                        (hasSubscription("pro_license.subscription.month") && radioMonth.isChecked())){
                    upgradeButton.setText(R.string.billing_item_owned);
                    TextView tv = findViewById(R.id.description_pro_license);
                    tv.setText("");
                    continue;
                }else{
                    String t = radioYear.isChecked() ? getString(R.string.billing_per_year) : getString(R.string.billing_per_month);
                    String price = details.a() + " / " + t;

                    if ((radioYear.isChecked() && details.b().equals("pro_license.subscription.year")) ||
                            (radioMonth.isChecked() && details.b().equals("pro_license.subscription.month"))) {
                        upgradeButton.setText(price);
                        TextView tv = findViewById(R.id.description_pro_license);
                        tv.setText("");
                    } else {
                        continue;
                    }
                }
            }
            break;
        }
    }

    public boolean hasSubscription(String skuId) {
        List<i_2> purchases = billingManager.purchasesLiveData.getValue();
        if (purchases == null)
            return false;
        for (i_2 purchase : purchases) {
            if (purchase.b().equals(skuId))
                return true;
        }
        return false;
    }

    public void onUpgradeButtonClicked(View view) {
        if (((RadioButton)findViewById(R.id.radio_year)).isChecked())
            onUpgradeYearButtonClicked(view);
        else
            onUpgradeMonthButtonClicked(view);
    }

    public void onUpgradeMonthButtonClicked(View view) {
        upgradeInProgress = true;
        refreshRequested = false;

        m_2 skuDetails = BillingManager.Companion.getInstance(App.instance).skuDetailsLiveData.getValue().get("pro_license.subscription.month");
        if(skuDetails == null) {
            showToast("failed to load item information");
            return;
        }

        com.android.billingclient.api.f_2.a_2 builder = new com.android.billingclient.api.f_2.a_2();
        ArrayList<m_2> skuDetailsParamsList = new ArrayList<m_2>();
        skuDetailsParamsList.add(skuDetails);
        builder.d = skuDetailsParamsList;


        if (hasSubscription("pro_license.subscription.year")) {
            String oldSkuPrice = getPrice("pro_license.subscription.year");
            builder.a = "pro_license.subscription.year";
            builder.b = oldSkuPrice;
            builder.c = 3;
        }

        com.android.billingclient.api.f_2 flowParams = builder.a();
        billingManager.launchBillingFlow(this, flowParams);

    }

    public void onUpgradeYearButtonClicked(View view) {
        upgradeInProgress = true;
        refreshRequested = false;

        m_2 skuDetails = BillingManager.Companion.getInstance(App.instance).skuDetailsLiveData.getValue().get("pro_license.subscription.year");
        if(skuDetails == null) {
            showToast("failed to load item information");
            return;
        }

        com.android.billingclient.api.f_2.a_2 builder = new com.android.billingclient.api.f_2.a_2();
        ArrayList<m_2> skuDetailsParamsList = new ArrayList<m_2>();
        skuDetailsParamsList.add(skuDetails);
        builder.d = skuDetailsParamsList;

        if (hasSubscription("pro_license.subscription.month")) {
            String oldSkuPrice = getPrice("pro_license.subscription.month");
            builder.a = "pro_license.subscription.month";
            builder.b = oldSkuPrice;
            builder.c = 3;
        }

        com.android.billingclient.api.f_2 flowParams = builder.a();
        billingManager.launchBillingFlow(this, flowParams);

    }

    public static void showErrorDialog(InAppBillingActivity activity) {
        String message = activity.refreshRequested ? activity.getString(R.string.retrieve_purchase_error) : activity.getString(R.string.error);
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
        alertbox.setMessage(message);
        alertbox.setPositiveButton("OK", new FinishOnClickListener(activity));
        alertbox.create().show();
    }

    public void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(new ShowMessageTask(this, this, LogBuilder.concat("Error: ", message)));
    }

    public String getPrice(String sku) {
        String price = "";
        List<i_2> purchases = billingManager.purchasesLiveData.getValue();
        for (i_2 purchase : purchases) {
            if (purchase.b().equals(sku)) {
                price = purchase.a();
                break;
            }
        }

        return price;
    }

}
