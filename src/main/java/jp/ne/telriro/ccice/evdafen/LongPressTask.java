/*
 * Runs on a Timer thread 150 ms after a touch-down on MultiSeekBar. A touch still being judged
 * becomes IN_DRAGGING; if it is also still, with no mark grabbed and no thumb drag begun, the
 * seek-bar listener is told tracking started and a redraw is posted to the main thread.
 */
package jp.ne.telriro.ccice.evdafen;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

import unnamed.FileUtils;

public class LongPressTask extends TimerTask {
    public final float touchX;
    public final float touchY;
    public final MultiSeekBar owner;

    public LongPressTask(MultiSeekBar owner, float x, float y)
    {
        this.owner = owner;
        this.touchX = x;
        this.touchY = y;
    }


    @Override
    public void run() {
        // postInvalidate is used because this runs off the main thread.
        if (owner.ignoreTouchEvent)
        {
            owner.touchMoveDistance = 0L;
            owner.dragState = MultiSeekBar.State.DEFAULT;
            owner.selectedMark = null;
            owner.postInvalidate();
            return;
        }

        if (owner.dragState == MultiSeekBar.State.JUDGING_START_TRAKKING) {
            owner.dragState = MultiSeekBar.State.IN_DRAGGING;

            // Same scaled 10 dp stillness test as the long-press timer.
            if (FileUtils.pxToDp(owner.context, owner.touchMoveDistance) < 10.0F / owner.getScaleX()
                    && owner.selectedMark == null
                    && !owner.dragging
                    && owner.dragState == MultiSeekBar.State.IN_DRAGGING) {
                owner.seekBarChangeListener.onStartTrackingTouch();

                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        owner.invalidate();
                    }
                });
            }
        }
    }
}
