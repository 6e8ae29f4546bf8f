/*
 * Callback told which jump button was pressed.
 */
package jp.ne.telriro.ccice.evdafen;

public interface OnJumpButtonListener {
    public void onJump(SeekBarWithText.JumpButtonType type);
}
