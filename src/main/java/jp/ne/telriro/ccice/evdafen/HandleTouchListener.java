/*
 * Drags one loop handle over the multi-row seek bar. Each event goes first to a GestureDetector
 * whose HandleLongPressListener reads this object's fields. ACTION_DOWN saves the loop points and
 * resets the travel count; each later move or up is turned into bar-local coordinates, mapped to a
 * progress value and stored in the playback controller as the new loop start or end.
 */
package jp.ne.telriro.ccice.evdafen;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.SeekBarLongDownListener;

public class HandleTouchListener implements View.OnTouchListener
{
    public final GestureDetector gestureDetector;

    public final MultiSeekBar seekBar;
    public final ImageView startHandle;
    public final ImageView endHandle;
    public final FrameLayout container;
    public final int containerWidth;
    public final MultiSeekBar bar;
    public final ImageView handle;
    /**
     * Loop start and end read at ACTION_DOWN; HandleLongPressListener reuses them.
     */
    public int startPosAtDown;
    public int endPosAtDown;
    /**
     * Touch point inside the handle at ACTION_DOWN, subtracted later so the handle keeps its grab
     * offset.
     */
    public float downOffsetX;
    public float downOffsetY;
    /**
     * Finger travel in pixels, x plus y, reset on ACTION_DOWN; the += truncates the sum to int.
     */
    public int totalMove;
    /**
     * Reference point for travel. It moves only after a move passes the threshold, so until then
     * each event adds its whole distance from touch-down again.
     */
    public float downRawX;
    public float downRawY;

    public HandleTouchListener(MultiSeekBar seekBar, ImageView touchedHandle, ImageView startHandle, FrameLayout container, int containerWidth, MultiSeekBar bar, ImageView endHandle) {
        this.seekBar = seekBar;
        this.handle = touchedHandle;
        this.startHandle = startHandle;
        this.container = container;
        this.containerWidth = containerWidth;
        this.bar = bar;
        this.endHandle = endHandle;

        gestureDetector = new GestureDetector(seekBar.getContext(), new HandleLongPressListener(this));

        downOffsetX = 0;
        downOffsetY = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector must see every event for the long press to fire; returning true below keeps
        // the rest of the gesture coming here.
        gestureDetector.onTouchEvent(event);

        FrameLayout.LayoutParams sp = (FrameLayout.LayoutParams)handle.getLayoutParams();

        int[] location = new int[2];
        container.getLocationInWindow(location);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                PlaybackController player = PlaybackController.getInstance(seekBar.context);
                startPosAtDown = player.getLoopStart();
                endPosAtDown = player.savedAbEnd;
                downOffsetX = event.getX();
                downOffsetY = event.getY();
                totalMove = 0;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                break;
            }

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {

                totalMove += Math.abs(downRawX - event.getRawX()) + Math.abs(downRawY - event.getRawY());


                // Until total travel exceeds 0.1 dp, events change nothing.
                if (totalMove > FileUtils.dpToPx(AppContext.context, 0.1f)) {
                    float rawLeftEdge = event.getRawX() - downOffsetX;
                    float leftEdge = rawLeftEdge - location[0];
                    if (leftEdge > containerWidth - handle.getWidth()/seekBar.getScaleX()*1/2) {
                        leftEdge -= handle.getWidth() / seekBar.getScaleX();
                    }

                    int[] barLocation = new int[2];
                    bar.getLocationInWindow(barLocation);

                    // A fraction of the handle width, undone for zoom, is added back.
                    // positionHandle subtracts the same fractions, so x refers to the same point
                    // of the handle it was placed from.
                    float left = startHandle.getWidth() * 0.2535211F / seekBar.getScaleX();
                    if (handle == startHandle)
                    {
                        left = startHandle.getWidth() * 0.74647886F / seekBar.getScaleX();
                    }


                    float x = (event.getRawX() - barLocation[0]) / seekBar.getScaleX() - downOffsetX/seekBar.getScaleX() + left;
                    // Half a row is subtracted because positionHandle puts the handle one row
                    // height below its row's top.
                    float y = (event.getRawY() - barLocation[1]) / seekBar.getScaleY() - downOffsetY / seekBar.getScaleY() + 0 - bar.getFirstBarHeightIncludeMargin()/2;

                    int progress = bar.getProgressAt(x, y);
                    int step = bar.getBarIndex(x, y);
                    int barTop = bar.getBarTopOffset(step);
                    int barHeight = bar.getFirstBarHeightIncludeMargin();

                    PlaybackController player = PlaybackController.getInstance(seekBar.context);
                    // The start moves only while below the saved end and the end only while above
                    // the current start, so through this path the two never cross or meet.
                    if (handle == startHandle && progress < player.savedAbEnd) {
                        player.setLoopStart(progress);
                    }
                    else if (handle == endHandle && player.getLoopStart() < progress) {
                        player.setLoopEndMark(progress);
                    }

                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                }


                break;
            }
        }

        return true;
    }
}
