/*
 * Handles a long press on a loop handle. If the finger has moved less than a scaled 10 dp since
 * touch-down, it sets the loop start or end in the playback controller back to the value saved at
 * touch-down and opens the mark edit dialog at that position. All touch state comes from the
 * HandleTouchListener that owns the gesture detector feeding this listener.
 */
package jp.ne.telriro.ccice.evdafen;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.SeekBarLongDownListener;

public class HandleLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final HandleTouchListener touchListener;

    public HandleLongPressListener(HandleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        FileUtils.pxToDp(touchListener.seekBar.context, touchListener.totalMove);

        // The limit is 10 dp divided by the bar's horizontal zoom, so at scale 2 the finger must
        // stay within 5 dp.
        if (FileUtils.pxToDp(touchListener.seekBar.context, touchListener.totalMove) < 10.0F / touchListener.seekBar.getScaleX()) {
            if (touchListener.handle == touchListener.startHandle) {
                SeekBarLongDownListener handler =
                        (SeekBarLongDownListener) touchListener.seekBar.longDownListener;
                // The touch-down value undoes any drag the handle listener applied before the
                // press fired.
                int position = touchListener.startPosAtDown;
                EvdafenPlayerMainActivity.prepareForDialog();
                PlaybackController player = PlaybackController.getInstance(handler.fragment.getActivity());
                player.setLoopStart(position);
                FragmentManager fragmentManager = handler.fragment.getFragmentManager();
                MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.LOOP_START_POSITION, position)
                        .show(fragmentManager.beginTransaction(), "markdialog");
            }
            else {
                // Every handle other than the start handle is treated as the end handle.
                SeekBarLongDownListener handler =
                        (SeekBarLongDownListener) touchListener.seekBar.longDownListener;
                int position = touchListener.endPosAtDown;
                EvdafenPlayerMainActivity.prepareForDialog();
                PlaybackController player = PlaybackController.getInstance(handler.fragment.getActivity());
                player.setLoopEndMark(position);
                FragmentManager fragmentManager = handler.fragment.getFragmentManager();
                MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.LOOP_END_POSITION, position)
                        .show(fragmentManager.beginTransaction(), "markdialog");
            }
        }
    }
}
