/*
 * A base activity that, below API 33, applies a saved or system language before anything else. It
 * then turns on edge-to-edge drawing, clears the light appearance of the status and navigation
 * bars, and installs one window-insets listener. Whether that listener is the one for gesture
 * navigation depends on the system setting. It also logs lifecycle and menu events to Crashlytics
 * and finishes when the home/up item is chosen.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.ne.telriro.ccice.evdafen.R;

public abstract class EdgeToEdgeActivity extends EvdafenActivity {
    /**
     * While this is false, onCreate checks the navigation mode; when it is true the check is
     * skipped and the code-19 listener is installed.
     */
    public boolean navBarChecked;

    @Override
    public void onCreate(Bundle bundle) {
        // The locale is applied to both this activity and the application context so that later
        // lookups through either use the same language.
        if (Build.VERSION.SDK_INT < 33) {
            String str = Prefs.getStringByRes(R.string.LANGUAGE, "");
            // Empty means no saved choice; the system language is applied only if
            // AppContext.localeApplied is already set.
            if (str.length() == 0) {
                if (AppContext.localeApplied) {
                    str = AppContext.systemLanguage;
                    AppContext.localeApplied = true;
                    FileUtils.setLocale(this, str);
                    FileUtils.setLocale(AppContext.context, str);
                }
            } else {
                AppContext.localeApplied = true;
                FileUtils.setLocale(this, str);
                FileUtils.setLocale(AppContext.context, str);
            }
        }
        // This runs before super.onCreate so the window lets content draw behind the system bars
        // from the start.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(bundle);
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        new WindowInsetsControllerCompat(window, decorView).setAppearanceLightStatusBars(false);
        Window window2 = getWindow();
        View decorView2 = getWindow().getDecorView();
        new WindowInsetsControllerCompat(window2, decorView2).setAppearanceLightNavigationBars(false);
        if (!this.navBarChecked) {
            Resources resources = getResources();
            // getIdentifier gives 0 when the resource is missing, which still passes the test.
            // getInteger then throws, and the catch falls back to false.
            int identifier = resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
            if (identifier >= 0) {
                // Interaction mode 2 is gesture navigation
                boolean gestureNavigation;
                try {
                    gestureNavigation = resources.getInteger(identifier) == 2;
                } catch (Exception unused) {
                    gestureNavigation = false;
                }
                if (gestureNavigation) {
                    // The return skips the default listener below, so only one insets listener is
                    // set on the decor view.
                    ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new ViewListener(20));
                    return;
                }
            }
        }
        // This is reached when the check is skipped, the lookup fails or throws, or the mode is
        // not 2.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new ViewListener(19));
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The title of every selected item is logged before dispatch, so it shows in crash
        // reports.
        FirebaseCrashlytics.getInstance().log("onOptionsItemSelected: " + ((Object) menuItem.getTitle()));
        // 16908332 is android.R.id.home, the action-bar up button. It finishes the activity and
        // reports the event as handled; any other item goes to the superclass.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override // android.app.Activity
    public void onResume() {
        toString();
        super.onResume();
    }

    @Override // android.app.Activity
    public final void onStart() {
        // The activity's string form is logged each time it starts, as a crash-report breadcrumb.
        FirebaseCrashlytics.getInstance().log("onStart : " + this);
        toString();
        super.onStart();
    }
}
