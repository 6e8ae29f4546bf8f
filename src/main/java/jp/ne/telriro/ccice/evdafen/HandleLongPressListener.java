package jp.ne.telriro.ccice.evdafen;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;

import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import app.net.DisplayUtil;

/**
 * On a long press with less than 10dp / scaleX of movement, puts the loop point back where it was
 * at ACTION_DOWN, undoing any drift during the press, and opens the editor for it. Any handle
 * other than the start handle is treated as the end handle.
 */
public class HandleLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final HandleTouchListener touchListener;

    public HandleLongPressListener(HandleTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        DisplayUtil.pxToDp(touchListener.seekBar.context, touchListener.totalMove);

        if (DisplayUtil.pxToDp(touchListener.seekBar.context, touchListener.totalMove) < 10.0F / touchListener.seekBar.getScaleX()) {
            if (touchListener.handle == touchListener.startHandle) {
                MultiSeekBarFragment.LongDownHandler handler =
                        (MultiSeekBarFragment.LongDownHandler) touchListener.seekBar.longDownListener;
                int position = touchListener.startPosAtDown;
                EvdafenPlayerMainActivity.prepareForDialog();
                EvdafenPlayer player = EvdafenPlayer.getInstance(handler.fragment.getActivity());
                player.loopStartPosition = position;
                player.loopStartOffset = 0;
                player.applyLoopRange(-1);
                FragmentManager fragmentManager = handler.fragment.getFragmentManager();
                // The dialog opens in loop-start mode with −1 as its first argument, showing the
                // restored position.
                MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.LOOP_START_POSITION, position)
                        .show(fragmentManager.beginTransaction(), "markdialog");
            }
            else {
                MultiSeekBarFragment.LongDownHandler handler =
                        (MultiSeekBarFragment.LongDownHandler) touchListener.seekBar.longDownListener;
                int position = touchListener.endPosAtDown;
                EvdafenPlayerMainActivity.prepareForDialog();
                EvdafenPlayer player = EvdafenPlayer.getInstance(handler.fragment.getActivity());
                player.loopEndPosition = position;
                player.loopEndOffset = 0;
                player.applyLoopRange(-1);
                FragmentManager fragmentManager = handler.fragment.getFragmentManager();
                MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.LOOP_END_POSITION, position)
                        .show(fragmentManager.beginTransaction(), "markdialog");
            }
        }
    }
}
