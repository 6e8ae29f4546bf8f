/*
 * Click handler that maps a button to a jump direction and reports it to the owner's jump
 * listener.
 */
package jp.ne.telriro.ccice.evdafen;

import android.view.View;

public final class JumpButtonClickListener implements View.OnClickListener {
    public final MarkSeekBarView owner;
    public final int mode;

    public JumpButtonClickListener(MarkSeekBarView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Mode 0 reports RIGHT_BOTTOM and every other mode reports LEFT_TOP. The owner's listener
        // is read at click time, so a listener set later still applies, and a null listener makes
        // the click do nothing.
        switch (this.mode) {
            case 0:
                {
                    OnJumpButtonListener listner = this.owner.jumpButtonListener;
                    if (listner != null) {
                        listner.onJump(SeekBarWithText.JumpButtonType.RIGHT_BOTTOM);
                    }
                }
                break;
            default:
                {
                    OnJumpButtonListener listner = this.owner.jumpButtonListener;
                    if (listner != null) {
                        listner.onJump(SeekBarWithText.JumpButtonType.LEFT_TOP);
                    }
                }
                break;
        }
    }

}
