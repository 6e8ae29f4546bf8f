package jp.ne.telriro.ccice.evdafen;

import android.graphics.Color;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;

import unnamed.MultiTypeHelper;
import unnamed.PreferenceChangeHandler;
import unnamed.Prefs;
import unnamed.TaskDispatcher;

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
        // The rows of PreferenceChangeHandler's kinds, in kind order; kind 9 takes its default
        // branch (the cross-fade/gapless choice).
        String[] keys = {getString(R.string.pref_key_xfade_manual_songchange), getString(R.string.pref_key_play_on_bluetooth_connected),
                getString(R.string.pref_key_insert_silence_at_mark), getString(R.string.pref_key_insert_silence_at_the_loop_end),
                getString(R.string.pref_key_insert_silence_between_track), getString(R.string.preference_key_enable_loop_count),
                "PREF_KEY_SHOW_WAVE_VIEW", getString(R.string.pref_key_lockscreen_button_behavior),
                getString(R.string.key_pref_enable_section_repeat), getString(R.string.pref_key_list_xfade_gapless)};
        for (int kind = 0; kind < keys.length; kind++) {
            findPreference(keys[kind]).setOnPreferenceChangeListener(new PreferenceChangeHandler(this, kind));
        }
        findPreference(getString(R.string.pref_key_xfade_playpause)).setOnPreferenceChangeListener(MultiTypeHelper.KIND_1);
        // The default folder takes an existing folder only (TaskDispatcher's default kind).
        findPreference(getString(R.string.pref_default_directory)).setOnPreferenceChangeListener(new TaskDispatcher(1, requireContext(), this));
        // The silence length is read as a float (s) and the bar colour as an int: their rows store those.
        EditTextPreference silence = findPreference(getString(R.string.pref_key_silence_duration));
        silence.setText(String.valueOf(Prefs.getFloat2(silence.getKey(), 3.0F)));
        silence.setOnPreferenceChangeListener((row, value) -> { try { Prefs.setFloat(row.getKey(), Float.parseFloat((String) value)); return true; } catch (NumberFormatException e) { return false; } });
        EditTextPreference barColor = findPreference("PREF_KEY_BAR_COLOR");
        barColor.setText(String.format("#%08X", Prefs.getIntByKey(0xFF44A5FF, barColor.getKey())));
        barColor.setOnPreferenceChangeListener((row, value) -> { try { Prefs.setIntByKey(Color.parseColor((String) value), row.getKey()); return true; } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) { return false; } });
        Bundle args = getArguments();
        if (args != null && "SHOW_LOOP_CONFIG".equals(args.getString("SHOW_OPTION"))) {
            scrollToPreference("pref_key_category_loop");
        }
    }
}
