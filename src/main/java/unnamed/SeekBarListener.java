package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * kind picks the behaviour and the type of target: 0 EffectorFragment, 1 AudioManager. Any other
 * value (SeekBarPreference's own listener) moved to SeekBarListenerLibraryCases and does nothing here.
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
                fragment.player.player.setBassBoostStrength((short) progress);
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
            default:
                // SeekBarPreference's own listener: moved to SeekBarListenerLibraryCases.
                break;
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
                // SeekBarPreference's own listener: moved to SeekBarListenerLibraryCases.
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
            default:
                // SeekBarPreference's own listener: moved to SeekBarListenerLibraryCases.
                break;
        }

    }
}
