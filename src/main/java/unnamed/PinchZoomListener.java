/*
 * Handles pinch gestures on the player screen by scaling and moving the seek bar in the first
 * pager fragment. onScaleBegin sets the touch lock, records the focus point and clears the pressed
 * look of checked boxes. onScale limits the zoom to between 1 and 10, pans the bar with the focus
 * movement, then offsets it for the scale change. onScaleEnd clears the lock and snaps the bar.
 * The activity's pinchScale, downX and downY carry state between calls, so onScaleBegin must run
 * before onScale.
 */
package unnamed;

import android.view.ScaleGestureDetector;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class PinchZoomListener implements ScaleGestureDetector.OnScaleGestureListener {
    public final EvdafenPlayerMainActivity activity;

    public PinchZoomListener(EvdafenPlayerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        double prevScale = activity.pinchScale;
        // Multiplies the running scale by this event's factor; for example, 2.0 times 1.5 gives
        // 3.0.
        double nextScaleCand = prevScale * (double) detector.getScaleFactor();
        activity.pinchScale = nextScaleCand;
        // Limits the scale to the range 1 to 10: a candidate of 0.8 becomes 1.0 and one of 12
        // becomes 10.
        if (nextScaleCand <= 1.0) {
            activity.pinchScale = 1.0;
        } else if (activity.pinchScale > 10.0) {
            activity.pinchScale = 10.0;
        }
        // Fragment 0 must exist during a pinch, since it is used here without a null check.
        MultiSeekBarFragment seekFrag = (MultiSeekBarFragment) activity.pagerAdapter.getFragmentAt(0);
        seekFrag.seekBar.setScaleX((float) activity.pinchScale);
        seekFrag.seekBar.setScaleY((float) activity.pinchScale);
        // Pans by how far the focus moved since the previous event, then stores the new focus for
        // the next call.
        seekFrag.seekBar.setTranslationX((float) ((double) seekFrag.seekBar.getTranslationX() + (detector.getFocusX() - activity.downX)));
        seekFrag.seekBar.setTranslationY((float) ((double) seekFrag.seekBar.getTranslationY() + (detector.getFocusY() - activity.downY)));
        activity.downX = detector.getFocusX();
        activity.downY = detector.getFocusY();
        int[] locPlayerButton = new int[2];
        LinearLayout llPlayerButton = activity.findViewById(R.id.llPlayerButton);
        llPlayerButton.getLocationInWindow(locPlayerButton);
        llPlayerButton.getHeight();
        int[] locPlayerSeek = new int[2];
        seekFrag.seekBar.getLocationInWindow(locPlayerSeek);
        // keep the pinch focus point in place while the scale changes
        double diffPointOnTouch = detector.getFocusX() - (((double) locPlayerSeek[0]) + ((((double) seekFrag.seekBar.getWidth()) * prevScale) / 2.0));
        double diffPointOnTouch2 = detector.getFocusY() - (((double) locPlayerSeek[1]) + ((((double) seekFrag.seekBar.getHeight()) * prevScale) / 2.0));
        // scaleChanged is negative when zooming in, and the bar moves by the focus offset times
        // the relative change; for example, prevScale 2, new scale 3 and a focus 100 px right of
        // the computed centre give 100 * -1 / 2 = -50 px.
        double scaleChanged = prevScale - activity.pinchScale;
        seekFrag.seekBar.setTranslationX((float) (seekFrag.seekBar.getTranslationX() + ((diffPointOnTouch * scaleChanged) / prevScale)));
        seekFrag.seekBar.setTranslationY((float) (seekFrag.seekBar.getTranslationY() + ((diffPointOnTouch2 * scaleChanged) / prevScale)));
        // Loop handles are repositioned only in A-B loop mode; overlays are refreshed every time.
        if (PlaybackController.getInstance(AppContext.app).loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP) {
            seekFrag.seekBar.positionLoopHandles();
        }
        seekFrag.seekBar.refreshOverlays();
        // Returning true marks the event as handled, so the detector's next factor is relative to
        // this event, which the multiplication above relies on.
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        detector.getScaleFactor();
        // Sets the lock flag, which onScaleEnd clears.
        activity.isTouchLocked = true;
        MultiSeekBarFragment seekFrag = (MultiSeekBarFragment) activity.pagerAdapter.getFragmentAt(0);
        // Seeds the focus point so the first onScale pans only by the movement since the pinch
        // began.
        activity.downX = detector.getFocusX();
        activity.downY = detector.getFocusY();
        if (seekFrag != null) {
            ArrayList checkBoxMaps = seekFrag.seekBar.checkBoxMaps;
            int size = checkBoxMaps.size();
            for (int i = 0; i < size; i++) {
                HashMap hash = (HashMap) checkBoxMaps.get(i);
                for (MultiSeekBar.CheckBoxInfo info : (Collection<MultiSeekBar.CheckBoxInfo>) hash.values()) {
                    // Every checked box in every map loses its pressed state when a pinch starts.
                    if (info.checkBox.isChecked()) {
                        info.checkBox.setPressed(false);
                    }
                }
            }
        }
        // Returning true lets the detector go on to deliver onScale events for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        activity.isTouchLocked = false;
        MultiSeekBarFragment seekFrag = (MultiSeekBarFragment) activity.pagerAdapter.getFragmentAt(0);
        // Re-enables touch events on the bar before snapping it.
        seekFrag.seekBar.setIgnoreTouchEvent(false);
        activity.snapSeekBarToEdge();
    }
}
