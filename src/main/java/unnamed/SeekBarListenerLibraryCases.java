package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

/**
 * Library cases of the merged SeekBarListener that cannot compile: the kinds other than 0 and 1,
 * androidx SeekBarPreference's own seek-bar listener (it uses the preference's package-private and
 * private members mTrackingTouch, mUpdatesContinuously, mMin, mSeekBarValue, mSeekBarValueTextView
 * and syncValueInternal; no public API expresses them). They stay here, out of the build. Nothing in
 * the program builds a SeekBarListener of these kinds.
 */
final class SeekBarListenerLibraryCases {
    public int kind;
    public Object target;

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(kind) {
            default: {
                SeekBarPreference preference = (SeekBarPreference)target;
                // A user change is saved at once when updatesContinuously is set or no drag is
                // under way. Otherwise only the label shows progress + min; progress 5 with min 10
                // shows 15.
                if (fromUser && (preference.mUpdatesContinuously || !preference.mTrackingTouch)) {
                    preference.syncValueInternal(seekBar);
                } else {
                    int value = progress + preference.mMin;
                    TextView valueView = preference.mSeekBarValueTextView;
                    if (valueView != null) {
                        valueView.setText(String.valueOf(value));
                    }
                }
            }
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        switch(kind) {
            default:
                ((SeekBarPreference)target).mTrackingTouch = true;
                break;
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        switch(kind) {
            default: {
                SeekBarPreference preference = (SeekBarPreference)target;
                preference.mTrackingTouch = false;
                // On release, save only when the shown value differs from the stored one.
                if (seekBar.getProgress() + preference.mMin != preference.mSeekBarValue) {
                    preference.syncValueInternal(seekBar);
                }
                break;
            }
        }
    }
}
