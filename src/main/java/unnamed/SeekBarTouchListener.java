/*
 * Touch handler that moves the player's A-B loop start or end to follow a finger dragged along a
 * multi-bar timeline. Each event first goes to a GestureDetector. On ACTION_DOWN it records the
 * loop points, the touch offset inside the touched view and the raw screen position. On MOVE and
 * UP it adds up the raw distance moved. Once that total passes 0.1 dp, it maps the finger, less
 * its grab offset, into timeline coordinates, activates the bar there and moves the loop start or
 * end to that position.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class SeekBarTouchListener implements View.OnTouchListener {

    /**
     * Its scale factors turn raw pixels into unscaled bar units, and its playerKey selects the
     * PlaybackController.
     */
    public final MultiSeekBar seekBar;
    /**
     * The handle being dragged, compared by identity with leftHandle and rightHandle to choose
     * whether loop start or loop end moves.
     */
    public final ImageView startHandle;
    public final ImageView leftHandle;
    public final FrameLayout container;
    public final int containerWidth;
    public final MultiSeekBar timelineBar;
    public final ImageView rightHandle;

    public final GestureDetector gestureDetector;

    /**
     * Compound assignment narrows each sum to int, so a single step of 0.7 px leaves 0 unchanged.
     */
    public int movedDistance;

    /**
     * Touch position inside the touched view at ACTION_DOWN, subtracted later so the handle keeps
     * the offset at which it was grabbed.
     */
    public float downX, downY;
    /**
     * Updated only after the threshold is passed, so events before that each measure their
     * distance from the down position.
     */
    public float lastRawX;
    public float lastRawY;
    /**
     * Loop start and abEnd as they were at ACTION_DOWN.
     */
    public int startPosition;
    public int startIndex;

    public SeekBarTouchListener(MultiSeekBar seekBar, ImageView startHandle, ImageView leftHandle, FrameLayout container, int containerWidth, MultiSeekBar timelineBar, ImageView rightHandle) {
        this.seekBar = seekBar;
        this.startHandle = startHandle;
        this.leftHandle = leftHandle;
        this.container = container;
        this.containerWidth = containerWidth;
        this.timelineBar = timelineBar;
        this.rightHandle = rightHandle;

        // Built from the seek bar's context with a kind-1 GestureListener that holds this
        // listener.
        gestureDetector = new GestureDetector(seekBar.getContext(), new GestureListener(1, this));

        downX = 0;
        downY = 0;
    }
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first; its result is ignored, so the drag logic always
        // runs afterwards.
        gestureDetector.onTouchEvent(event);

        ImageView view = this.startHandle;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        int[] location = new int[2];
        // The container's window position, used to turn raw x into an x inside the container.
        this.container.getLocationInWindow(location);

        int action = event.getAction();
        MultiSeekBar seekBar = this.seekBar;
        // Actions other than DOWN, MOVE and UP change nothing and still return true.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
                // Adds |dx| + |dy| in raw pixels since the last recorded position.
                movedDistance += Math.abs(lastRawX - event.getRawX()) + Math.abs(lastRawY - event.getRawY());
                // The threshold is 0.1 dp converted to pixels; with the int truncation above, one
                // whole pixel of travel is enough when the density is below 10.
                boolean movedNotTap = movedDistance > FileUtils.dpToPx(AppContext.context, 0.1f);
                if (movedNotTap) {
                    // Handle past the right edge of the container; no adjustment is applied
                    if (((event.getRawX() - downX) - location[0]) > (containerWidth - (view.getWidth() / seekBar.getScaleX()) * 1.0f / 2f)) {
                        view.getWidth();
                        seekBar.getScaleX();
                    }

                    int[] location2 = new int[2];
                    MultiSeekBar timelineBar = this.timelineBar;
                    timelineBar.getLocationInWindow(location2);

                    ImageView leftHandle = this.leftHandle;
                    // Half the handle width in unscaled bar units, added back so the mapped x
                    // refers to the handle's centre.
                    float _xLeftScale2 = leftHandle.getWidth() * 0.5f / seekBar.getScaleX();
                    float _xRightScale2;
                    if (view == leftHandle) {
                        _xRightScale2 = leftHandle.getWidth() * 0.5f / seekBar.getScaleX();
                    } else {
                        _xRightScale2 = _xLeftScale2;
                    }
                    // Moves the loop start or end to the bar position under the dragged handle
                    float xInTimelinebar = ((event.getRawX() - location2[0]) / seekBar.getScaleX() - downX / seekBar.getScaleX()) + _xRightScale2;
                    float yInTimelinebar = (((event.getRawY() - location2[1]) / seekBar.getScaleY() - downY / seekBar.getScaleY()) + 0) - timelineBar.getFirstBarHeightIncludeMargin() / 2;
                    // positionAt gives the loop position under the point, while barIndexAt picks
                    // the bar to highlight.
                    int index = timelineBar.positionAt(xInTimelinebar, yInTimelinebar);
                    int cAround = timelineBar.barIndexAt(xInTimelinebar, yInTimelinebar);
                    timelineBar.setActiveBar(cAround);
                    float ys = timelineBar.getFirstBarHeightIncludeMargin();
                    PlaybackController ctrl = PlaybackController.getInstance(seekBar.playerKey);
                    // A negative position leaves both loop points unchanged.
                    if (index >= 0) {
                        // Start moves only while it stays before abEnd, and end only while it
                        // stays after loop start, so start always stays below end: with abEnd 50,
                        // index 49 is accepted and 50 is rejected.
                        boolean a = ((view == leftHandle) && index < ctrl.abEnd);
                        boolean b = view == rightHandle && ctrl.getLoopStart() < index;
                        if (a) {
                            ctrl.setLoopStart(index);
                            ctrl.seekToPosition(-1);
                        }
                        else if (b) {
                            ctrl.setLoopEndMark(index);
                            ctrl.seekToPosition(-1);
                        }
                    }
                    // Records this position so the next event measures only the new movement.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
            }
        } else {
            // Snapshots the loop points at the start of the gesture.
            PlaybackController ctrl = PlaybackController.getInstance(seekBar.playerKey);
            startPosition = ctrl.getLoopStart();
            startIndex = ctrl.abEnd;

            downX = event.getX();
            downY = event.getY();

            // Restarts the count so each gesture must pass the threshold on its own.
            movedDistance = 0;

            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
        }

        // Returning true, including on DOWN, keeps the rest of the gesture coming to this
        // listener.
        return true;
    }
}
