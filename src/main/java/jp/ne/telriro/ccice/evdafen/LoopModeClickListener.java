/*
 * Handles a click on the three-state loop toggle. The button's state is turned into a loop mode,
 * and the mode's ordinal picks the fade message and whether the loop icon shows. The mode is then
 * applied to the fragment's player, and the tutorial is told whether looping was switched off or
 * changed.
 */
package jp.ne.telriro.ccice.evdafen;

import android.view.View;

import com.androidasilearnit.custombuttonexample.TriToggleButton;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;

public final class LoopModeClickListener implements View.OnClickListener {
    public final EvdafenTimeViewFragment fragment;
    public final TriToggleButton toggleButton;

    public LoopModeClickListener(EvdafenTimeViewFragment fragment, TriToggleButton triToggleButton) {
        this.fragment = fragment;
        this.toggleButton = triToggleButton;
    }

    @Override
    public final void onClick(View view) {
        // fromState maps the toggle's current state to a mode; the branches below depend only on
        // that mode's ordinal.
        final EvdafenPlayer$MarkLoopMode loopMode = EvdafenPlayer$MarkLoopMode.fromState(this.toggleButton.getState());
        final int ordinal = loopMode.ordinal();
        String msg;
        boolean showLoopIcon;
        // Ordinal 0 shows its message without the loop icon; ordinals 1 and 2 both show the icon.
        if (ordinal == 0) {
            msg = this.fragment.getString(2131887045);
            showLoopIcon = false;
        }
        else if (ordinal == 1) {
            msg = this.fragment.getString(2131887046);
            showLoopIcon = true;
        }
        else if (ordinal == 2) {
            msg = this.fragment.getString(2131886267);
            showLoopIcon = true;
        }
        else {
            msg = "";
            showLoopIcon = false;
        }
        final EvdafenPlayerMainActivity instance = EvdafenPlayerMainActivity.instance;
        // The main activity may not exist, so the message is skipped then; the mode is still
        // applied below.
        if (instance != null) {
            instance.showFadeMessage(msg, showLoopIcon, 1.00);
        }
        this.fragment.player.setLoopMode(loopMode, false);
        // The tutorial's last two steps wait for LoopModeChanged and then LoopModeOff, so turning
        // looping on and then back off completes both.
        if (loopMode == EvdafenPlayer$MarkLoopMode.NONE) {
            this.fragment.notifyTutorialEvent(TutorialFragment.TutorialEvent.LoopModeOff);
        }
        else {
            this.fragment.notifyTutorialEvent(TutorialFragment.TutorialEvent.LoopModeChanged);
        }
    }
}
