/*
 * Timer task that decides, after a delay, whether a touch on the MultiSeekBar becomes a tracking
 * drag, reading and writing the bar's shared touch fields directly.
 */
package jp.ne.telriro.ccice.evdafen;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import unnamed.FileUtils;
import unnamed.MultiTaskRunnable;

public final class DragStartTask extends TimerTask {
    public final MultiSeekBar bar;
    public final float startX;
    public final float startY;

    public DragStartTask(MultiSeekBar bar, float startX, float startY) {
        this.bar = bar;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public final void run() {
        MultiSeekBar s = this.bar;
        // An ignored touch is reset to the default state, and the bar is redrawn through
        // postInvalidate because this runs on the Timer's thread.
        if (s.ignoreTouchEvent) {
            s.touchMoveDistance = 0L;
            s.dragState = MultiSeekBar.State.DEFAULT;
            s.selectedMark = null;
            s.postInvalidate();
            return;
        }

        // Only a touch still being judged is promoted, and any other state leaves the bar as it
        // is.
        if (s.dragState != MultiSeekBar.State.JUDGING_START_TRAKKING) {
            return;
        }

        s.dragState = MultiSeekBar.State.IN_DRAGGING;

        // Tracking starts only if the finger moved less than 10 dp divided by the horizontal
        // scale, for example under 5 dp at scaleX 2, with no mark selected and no drag running.
        if (FileUtils.pxToDp(s.context, s.touchMoveDistance) >= 10 / s.getScaleX()) {
            return;
        }

        if (s.selectedMark != null) {
            return;
        }

        if (s.dragging) {
            return;
        }

        if (s.dragState != MultiSeekBar.State.IN_DRAGGING) {
            return;
        }

        s.seekBarChangeListener.onStartTrackingTouch();

        new Handler(Looper.getMainLooper()).post(new MultiTaskRunnable(12, this));
    }
}
