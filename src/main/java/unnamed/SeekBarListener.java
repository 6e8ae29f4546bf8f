package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;

/**
 * kind picks the behaviour and the type of target: 0 EffectorFragment, 1 AudioManager, any other
 * value SeekBarPreference.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int kind;
    public final Object target;

    public SeekBarListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void ignoreSeekStop(SeekBar seekBar) {
    }


    private void ignoreSeekChange(SeekBar seekBar) {
    }

    private void ignoreSeekUpdate(SeekBar seekBar) {
    }

    private void ignoreSeekStart(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(kind) {
            case 0: {
                EffectorFragment fragment = (EffectorFragment)target;
                fragment.player.effect.setStrength((short) progress);
                break;
            }
            case 1: {
                AudioManager audioManager = (AudioManager)target;
                if (fromUser) {
                    // Only user moves change the volume. Stream 3 is STREAM_MUSIC, and flags 0
                    // request no extra behaviour.
                    audioManager.setStreamVolume(3, progress, 0);
                }
                break;
            }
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

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch(kind) {
            case 0:
                break;
            case 1:
                break;
            default:
                ((SeekBarPreference)target).mTrackingTouch = true;
                break;
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch(kind) {
            case 0: {
                break;
            }
            case 1: {
                break;
            }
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
