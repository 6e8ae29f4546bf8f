/*
 * Timer task that acts on a long press of the MultiSeekBar: on a touched mark it opens the mark
 * editor, and elsewhere it hands the press point to the bar.
 */
package jp.ne.telriro.ccice.evdafen;

import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.MultiSeekBarFragment;
import unnamed.Provider2;
import unnamed.ProviderWrapper;

public final class MarkLongPressTask extends TimerTask {
    public final MultiSeekBar bar;
    public final float startX;
    public final float startY;

    public MarkLongPressTask(MultiSeekBar bar, float startX, float startY) {
        this.bar = bar;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void run() {
        MultiSeekBar bar = this.bar;
        // A released touch resets the bar's touch state and redraws it from this Timer thread
        // through postInvalidate.
        if (bar.touchReleased) {
            bar.touchDownPoint = 0;
            bar.state = MultiSeekBar.State.DEFAULT;
            bar.touchedMark = null;
            bar.postInvalidate();
            return;
        }

        // Movement of 10 dp or more, divided by the horizontal scale, cancels the long press, as
        // does a bar already back in the DEFAULT state.
        if (FileUtils.pxToDp(bar.touchPoint, bar.touchDownPoint) >= 10 / bar.getScaleX()) {
            return;
        }

        if (bar.state == MultiSeekBar.State.DEFAULT) {
            return;
        }

        Mark mark = bar.touchedMark;
        if (mark != null) {
            // The bar's provider must be a ProviderWrapper whose source is the
            // MultiSeekBarFragment. Marks of type 3 get no editor.
            MultiSeekBarFragment fragment = (MultiSeekBarFragment) ((ProviderWrapper) bar.provider).source;
            if (mark.type != 3) {
                AppContext.prepare();
                fragment.dirty = true;
                // A copy at the fragment's pending position updates the mark in memory before the
                // dialog opens for the original mark.
                Mark moving = new Mark(
                        mark.id, fragment.pendingWidth, mark.relativePosition, mark.type,
                        mark.tag, mark.state, mark.followingRangeState);

                fragment.player.markStore.updateMark(moving, false, false);

                MarkEditDialogFragment.show(fragment.getActivity(), mark, fragment.pendingWidth);
            }
        }
        else {
            Provider2 provider = bar.provider;
            float x = this.startX;
            float y = this.startY;
            // With no mark touched, the coordinates saved at press time go to the bar, not the
            // current ones.
            bar.onLongPressAt(x, y);
            provider.getClass();

        }
    }
}
