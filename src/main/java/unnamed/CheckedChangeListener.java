package unnamed;

import android.widget.CompoundButton;

import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;

/**
 * The effector tab's two enable boxes. Kind 0 shows player.isReverbEnabled() and kind 1
 * isFullFunctionActive(), which is the same reverb flag of the full-function player: both turn it
 * on or off and enable the preset spinner to match.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final EffectorFragment fragment;
    public final int kind;

    public CheckedChangeListener(EffectorFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (fragment.player.player instanceof FullFunctionPlayer) {
            ((FullFunctionPlayer) fragment.player.player).setReverbEnabled(isChecked);
        }
        fragment.presetSpinner.setEnabled(fragment.player.isFullFunctionActive());
    }
}
