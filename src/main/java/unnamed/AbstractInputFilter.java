package unnamed;

import androidx.preference.Preference;

/**
 * The settings screen's listener on the file naming style (kind 3): any text is kept as the
 * preference's value.
 */
public final class AbstractInputFilter implements PreferenceChangeListener {
    public final int kind;

    public AbstractInputFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
