package jp.ne.telriro.ccice.evdafen.ui;

import android.preference.PreferenceActivity;

/** Base of the platform preference screens (hidden settings, translation credits). */
public abstract class BasePreferenceActivity extends PreferenceActivity {
}
