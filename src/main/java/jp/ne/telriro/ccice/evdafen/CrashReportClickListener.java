package jp.ne.telriro.ccice.evdafen;

import android.preference.Preference;

public final class CrashReportClickListener implements Preference.OnPreferenceClickListener {
    // Deliberately crashes the app so that a crash report gets produced.
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Escapes uncaught from the UI-thread click callback, so no boolean is ever returned.
        throw new RuntimeException("This is Dummy Simple Exception!!");
    }
}
