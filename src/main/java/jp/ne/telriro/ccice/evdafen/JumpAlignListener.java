/*
 * Moves the MultiSeekBar to a corner when a jump button is pressed, then passes the same button
 * type on to the bar's own jump listener if one is set.
 */
package jp.ne.telriro.ccice.evdafen;

import unnamed.BarOffsets;

public final class JumpAlignListener implements OnJumpButtonListener {
    public final MultiSeekBar seekBar;
    public final MarkSeekBarView owner;

    public JumpAlignListener(MultiSeekBar seekBar, MarkSeekBarView owner) {
        this.seekBar = seekBar;
        this.owner = owner;
    }

    @Override
    public final void onJump(SeekBarWithText.JumpButtonType type) {
        MultiSeekBar s = this.seekBar;
        // LEFT_TOP aligns to the right and top sides, with top set to the first bar's height plus
        // margin in scaled pixels, for example 40 × 1.5 = 60.
        if (type == SeekBarWithText.JumpButtonType.LEFT_TOP) {
            BarOffsets cp = s.getOffsets();
            float scale = s.getFirstBarHeightIncludeMargin() * s.getScaleY();
            cp.top = +scale;
            s.alignToSide(MultiSeekBar.Side.RIGHT, cp);
            s.alignToSide(MultiSeekBar.Side.TOP, cp);
            s.animateToCorner(MultiSeekBar.Side.RIGHT, MultiSeekBar.Side.TOP, cp);
        }
        else {
            // Any other type shifts left by the owner's content width times scaleX and sets bottom
            // to the negative scaled first-bar height before aligning to the left and bottom
            // sides.
            BarOffsets cp = s.getOffsets();
            float move = this.owner.contentView.getWidth() * s.getScaleX();
            cp.left -= move;
            float scale = -s.getFirstBarHeightIncludeMargin() * s.getScaleY();
            cp.bottom = scale;
            s.alignToSide(MultiSeekBar.Side.LEFT, cp);
            s.alignToSide(MultiSeekBar.Side.BOTTOM, cp);
            s.animateToCorner(MultiSeekBar.Side.LEFT, MultiSeekBar.Side.BOTTOM, cp);
        }
        OnJumpButtonListener resend = s.jumpButtonListener;
        if (resend != null) {
            resend.onJump(type);
        }
    }

}
