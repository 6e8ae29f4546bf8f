/*
 * Hosts the settings screen in a toolbar activity and builds a feedback email carrying app and
 * device details. onCreate passes the optional SHOW_OPTION extra to a fresh
 * EvdafenPreferenceFragment. sendFeedbackEmail is static so other screens can call it, and
 * onNewIntent also calls it when the activity receives the mail-to-developer action.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.BillingHelper;
import app.ui.widgets.BaseAppCompatActivity;

public class EvdafenPreferenceActivity extends BaseAppCompatActivity {

    /**
     * Builds and launches the email intent. When a log file exists it attaches it and uses
     * ACTION_SEND. Otherwise it relies on the mailto data with ACTION_SENDTO. The body lists
     * version, OS release, model, manufacturer, locale and purchase state.
     */
    public static void sendFeedbackEmail(Activity activity) {

        Intent emailIntent = new Intent();
        emailIntent.setType("text/plain");
        emailIntent.setData(Uri.parse("mailto:" +
                "feedback@mail.example"));

        // Stays null if the package lookup fails. The version line then has an empty value rather
        // than throwing.
        PackageInfo pInfo = null;
        try {
            pInfo = AppContext.context.getPackageManager().getPackageInfo(AppContext.context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String debugText = "";
        debugText += "version: " + (pInfo != null ? pInfo.versionName : "");
        debugText += "\nos: " + android.os.Build.VERSION.RELEASE;
        debugText += "\ndevice: " + Build.MODEL;
        debugText += "\nmanufacture: " + Build.MANUFACTURER;
        debugText += "\nlocale: " + activity.getResources().getConfiguration().locale.toString();
        debugText += "\npro: " + AdsGate.isPurchased();
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, debugText);

        // Intent.setType clears the data set earlier, so in this branch the mailto address is
        // gone. That is why the recipient is also given through EXTRA_EMAIL.
        if (BillingHelper.logFile != null && BillingHelper.logFile.exists()) {
            Uri uri = FileProvider.getUriForFile(AppContext.context, AppContext.context.getPackageName() + ".provider", BillingHelper.logFile);
            emailIntent.setType("application/octet-stream");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent
                    .putExtra(android.content.Intent.EXTRA_STREAM, uri);
            // Lets the receiving mail app read the content URI from FileProvider; without this
            // grant it could not open the attachment.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.setAction(Intent.ACTION_SEND);
        } else {
            emailIntent.setAction(Intent.ACTION_SENDTO);
        }
        // Needed because the caller may pass an activity whose task should not host the mail app.
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(emailIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Null when there is no intent or no extra. The value is handed to the settings fragment
        // unchanged.
        String option = getIntent() != null ? getIntent().getStringExtra("SHOW_OPTION") : null;

        FragmentManager manager = getSupportFragmentManager();
        Fragment f = new EvdafenPreferenceFragment();
        Bundle args = new Bundle();
        args.putString("SHOW_OPTION", option);
        f.setArguments(args);

        // replace swaps out whatever fragment the container already holds, so a fragment present
        // before this call does not stay stacked under the new one.
        manager.beginTransaction().replace(R.id.container, f, null).commit();
    }

    /**
     * Reacts only to the mail-to-developer action. A null intent or any other action is ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null)
            return;

        if ("jp.ne.telriro.ccice.mail_to_developer".equals(intent.getAction())) {
            sendFeedbackEmail(this);
        }
    }

}
