package jp.ne.telriro.ccice.evdafen;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.PreferenceFragmentCompat;

/**
 * The settings screen (SettingsFragment in the older code) shown by EvdafenPreferenceActivity. The
 * argument SHOW_OPTION "SHOW_LOOP_CONFIG" opens it at the loop settings.
 */
public class EvdafenPreferenceFragment extends PreferenceFragmentCompat {

    /** The purchase prompts of the crossfade settings are shown once per process. */
    public static boolean billingPromptShown;
    public static boolean xFadeHintShown;

    /** Asks for BLUETOOTH_CONNECT when "play when Bluetooth connects" is turned on (API 31+). */
    public ActivityResultLauncher<String> permissionLauncher;
    public boolean bluetoothConnectPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                granted -> bluetoothConnectPending = !granted);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        Bundle args = getArguments();
        if (args != null && "SHOW_LOOP_CONFIG".equals(args.getString("SHOW_OPTION"))) {
            scrollToPreference("pref_key_category_loop");
        }
    }
}
