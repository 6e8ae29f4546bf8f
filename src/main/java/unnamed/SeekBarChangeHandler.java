/*
 * One listener class serves six kinds of seek bar: kind picks the branch, and target and extra
 * carry the objects that branch casts to, so the constructor arguments must match the kind.
 * Progress changes act only when fromUser is true, so progress set from code triggers nothing.
 * Kinds 0 and 1 edit the player's reverb preset, 2 and 3 keep a WheelView in step with a pitch or
 * speed view, 4 sets an AudioManager stream volume, and any other kind sets volume balance. On
 * release only kinds 2 and 3 act, passing true where the drag passed false.
 */
package unnamed;

import android.media.AudioManager;
import android.widget.SeekBar;

import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.player.ReverbParam;
import kankan.wheel.widget.WheelView;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final Object target;
    public final int kind;
    public final Object extra;


    public SeekBarChangeHandler(int i, Object o, Object o2) {
        this.kind = i;
        this.target = o;
        this.extra = o2;
    }



    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch(kind){
            case 0:
                EffectorFragment effectorFragment0 = (EffectorFragment) target;
                // The media player engine has no reverb preset.
                if (z && effectorFragment0.player.player.getReverbPreset() != null) {
                    ReverbPreset reverbParams = effectorFragment0.player.player.getReverbPreset();
                    // extra is the bar whose max fixes the offset: with max 3000 the level is
                    // progress minus 1000, so progress 0 gives -1000 and 3000 gives 2000,
                    // truncated to short.
                    reverbParams.reverbLevel = (short) (i - (((SeekBar) extra).getMax() - 2000));
                    effectorFragment0.player.setPlaybackListener(reverbParams);
                }
                break;
            case 1:
                EffectorFragment effectorFragment1 = (EffectorFragment) target;
                ReverbParam reverbBand1 = (ReverbParam) extra;

                if (z && effectorFragment1.player.player.getReverbPreset() != null) {
                    ReverbPreset reverbParams2 = effectorFragment1.player.player.getReverbPreset();
                    // The band's min shifts the bar's zero-based progress into the parameter's
                    // range, for example min -9000 and progress 500 give -8500.
                    short value = (short) (i + reverbBand1.min);
                    switch (reverbBand1.key) {
                        case "REVERB_LEVEL":
                            reverbParams2.reverbLevel = value;
                            break;
                        case "REVERB_ROOM_LEVEL":
                            reverbParams2.roomLevel = value;
                            break;
                        case "REVERB_ROOM_HF_LEVEL":
                            reverbParams2.roomHFLevel = value;
                            break;
                        case "REVERB_DECAY_TIME_LEVEL":
                            reverbParams2.decayTime = value;
                            break;
                        case "REVERB_DECAY_HF_RATIO_LEVEL":
                            reverbParams2.decayHFRatio = value;
                            break;
                        case "REVERB_REFRECTION_LEVEL":
                            reverbParams2.reflectionsLevel = value;
                            break;
                        case "REVERB_REFRECTION_DELAY":
                            reverbParams2.reflectionsDelay = value;
                            break;
                        case "REVERB_DELAY":
                            reverbParams2.reverbDelay = value;
                            break;
                        case "REVERB_DENSITY":
                            reverbParams2.density = value;
                            break;
                        case "REVERB_DIFFUSION":
                            reverbParams2.diffusion = value;
                            break;
                        default:
                            break;
                    }
                    // The value is saved under the band key even when the key matches no case, and
                    // then the preset goes back to the player unchanged.
                    Prefs.setIntByKey(value, reverbBand1.key);
                    effectorFragment1.player.setPlaybackListener(reverbParams2);
                }
                break;
            case 2:
                PitchPickerView pitchPickerView = (PitchPickerView) target;
                // The bar's progress is shifted by minValue and divided by scale; the same formula
                // runs again on release.
                float f = (seekBar.getProgress() + pitchPickerView.minValue) / pitchPickerView.scale;
                if (z) {
                    WheelView wheelView = (WheelView) extra;
                    // The wheel is moved to the same progress index so both controls show one
                    // value.
                    wheelView.setCurrentItem(seekBar.getProgress());
                    pitchPickerView.setPitch(f, false);
                }
                break;
            case 3:
                SpeedControlView speedControlView = (SpeedControlView) target;
                // Progress plus speedOffset is read as hundredths: progress 50 with offset 50
                // gives a speed of 1.0.
                double d = ((double) (seekBar.getProgress() + speedControlView.speedOffset)) / 100.0d;
                if (z) {
                    WheelView speedWheel = (WheelView) extra;
                    speedWheel.setCurrentItem(seekBar.getProgress());
                    speedControlView.applySpeed(d, false);
                }
                break;
            case 4:
                AudioManager audioManager = (AudioManager) target;
                if (z) {
                    audioManager.setStreamVolume(3, i, 0);
                    ((SeekBar) extra).setProgress(audioManager.getStreamVolume(3));
                }
                break;
            default:
                VolumeBalanceFragment volumeBalanceFragment = (VolumeBalanceFragment) target;
                if (z) {
                    // Half the bar's max is the midpoint; there balance is set and remembering
                    // turned off, while any other position turns remembering on before setting it.
                    // With max 200, progress 100 is the midpoint and gives balance 1.0.
                    int max = ((SeekBar) extra).getMax() / 2;
                    if (i == max) {
                        volumeBalanceFragment.player.setBalance(((float) i) * 1.0f / 100.0f);
                        volumeBalanceFragment.player.setRememberBalance(false);
                    } else {
                        volumeBalanceFragment.player.setRememberBalance(true);
                        volumeBalanceFragment.player.setBalance(((float) i) * 1.0f / 100.0f);
                    }
                }
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch(kind){
            default:
                break;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Release recomputes from the bar's final progress rather than a stored value, so it uses
        // the same formula as the last drag step.
        switch(kind){
            default:
                break;
            case 0:
                break;
            case 1:
                break;
            case 2:
                PitchPickerView pitchPickerView = (PitchPickerView) target;
                pitchPickerView.setPitch((seekBar.getProgress() + pitchPickerView.minValue) / pitchPickerView.scale, true);
                break;
            case 3:
                SpeedControlView speedControlView = (SpeedControlView) target;
                speedControlView.applySpeed(((double) (seekBar.getProgress() + speedControlView.speedOffset)) / 100.0d, true);
                break;

        }
    }
}
