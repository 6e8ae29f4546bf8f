/*
 * Lays the whole playback range out over stacked rows: the range 0..max is cut into barNum slices
 * of max / barNum, and row i shows slice i. Marks, highlights, loop points and waveform slices are
 * converted to a (row, offset) pair by getBarIndexForProgress and getRemainderInBar, and between
 * positions and pixels by getProgressX and getProgressAt. onTouchEvent runs a small state machine
 * with two timers to tell taps, thumb drags, mark drags and long presses apart. onLayout sets the
 * row count from the available height through setBarNum; loop handles and checkboxes live in other
 * containers and are placed in window coordinates.
 */
package jp.ne.telriro.ccice.evdafen;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.evdafen.controls.MarkFollowingRangeListener;
import app.evdafen.controls.MarkStateListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.InverseOrderLinearLayout;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import app.ui.widgets.ToggleWithoutNotify;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.HighlightRange;
import unnamed.MarkFilter;
import unnamed.MarkPositionChangeRunnable;
import unnamed.MarkPositionChangedListener;
import unnamed.MultiSeekBarFragment;
import unnamed.MultiSeekBarListener;
import unnamed.Prefs;
import unnamed.SeekBarLongDownListener;
import unnamed.WaveLayoutInfo;
import unnamed.WaveProgressBar;

public class MultiSeekBar extends FrameLayout {
    public Context context = null;

    /**
     * One list per row of the marks that fall into it; index i matches seekBars.get(i). Rebuilt in
     * rebuildMarkLists and edited in place while a mark is dragged.
     */
    public ArrayList<ArrayList<Mark>> marksPerBar = null;
    /**
     * Number of rows; each covers max / barNum in integer division. setBarNum caps it at
     * maxBarNum.
     */
    public int barNum = 20;
    /**
     * Upper limit on barNum; the constructor sets it to 100.
     */
    public int maxBarNum = 1;
    public int progress = 0;
    /**
     * Length of the whole range. setMax raises values below barNum to barNum, so a row spans at
     * least one unit.
     */
    public int max = 1000000;

    /**
     * Height passed to updateBarNum last time, used to notice a height change when the row count
     * stays the same.
     */
    public int lastHeight = 0;

    public int firstBarHeight;  //Height of seekbar, in pixels
    public float markTextSize;
    public int barHeightDp;  //Height of seekbar, in dp
    public int barVerticalMargin;  //Margin of top and bottom of seekbar, in px
    /**
     * Expected length of waveData; updateWaveforms does nothing unless the two match.
     */
    public int waveSampleCount;

    public double[] waveData;
    public boolean showWave;
    public ArrayList<WaveLayoutInfo> waveChannels = new ArrayList<>();

    // reference to this
    public MultiSeekBar thisBar = this;

    //reference to content view
    public FrameLayout contentFrame;
    /**
     * Row views in index order, kept in step with barContainer's children because setBarNum adds
     * and removes both at the same indices.
     */
    public ArrayList<SeekBarWithText> seekBars = new ArrayList<>();
    public InverseOrderLinearLayout barContainer;

    //callback for nofify progress has been changed to activity
    public MultiSeekBarListener seekBarChangeListener = new MultiSeekBarListener() {
        @Override
        public void onProgressChanged(MultiSeekBar bar, int progress, boolean fromUser) {}
        @Override
        public void onStartTrackingTouch() {}
        @Override
        public void onStopTrackingTouch() {}
    };

    /**
     * Stored as the bare interface but cast to SeekBarLongDownListener where used, as
     * onMarkPositionChangedListener is cast to MarkPositionChangedListener; another implementation
     * makes those casts throw ClassCastException.
     */
    public OnLongDownListener longDownListener;
    public OnMarkPositionChangedListener onMarkPositionChangedListener;
    public boolean highlightEnabled;
    public boolean showLoopLine;

    public interface OnMarkPositionChangedListener {}

    /**
     * True once a thumb drag was chosen on touch-down; LongPressTask won't report tracking start
     * while it is set.
     */
    public boolean dragging;
    /**
     * Mark grabbed on touch-down, or null for a thumb drag or no gesture; cleared when the gesture
     * ends.
     */
    public Mark selectedMark;
    /**
     * Absolute position the grabbed mark was last dragged to; used to find its old row when it
     * crosses rows.
     */
    public int selectedMarkPosition;
    public MotionEvent downEvent;
    /**
     * Finger travel in pixels for the current gesture, x plus y; both timers and the tap check
     * compare it with dp limits.
     */
    public long touchMoveDistance = 0L;
    public float lastMoveX;
    public float lastMoveY;
    public float lastDragX;
    public float lastDragY;
    public boolean showCheckBox = false;
    /**
     * DEFAULT when idle, JUDGING_START_TRAKKING after a down on the thumb or a mark, IN_DRAGGING
     * once LongPressTask has run, WAIT_FOR_CLICK when the down hit neither. Only IN_DRAGGING lets
     * moves change progress or marks.
     */
    public State dragState;

    public enum State {
        DEFAULT,
        JUDGING_START_TRAKKING,
        IN_DRAGGING,
        WAIT_FOR_CLICK,
    }

    public interface OnLongDownListener {}

    /**
     * When set, moves that are not drags return false from onTouchEvent, so the gesture can go to
     * a parent.
     */
    public boolean touchInterceptEnabled;
    /**
     * Each touch-down cancels and replaces both timers; their tasks run on timer threads and write
     * this view's fields.
     */
    public Timer longPressTimer;
    public Timer dragDecisionTimer;

    /**
     * Horizontal touch tolerance of 10 dp; hit tests subtract half of it from x.
     */
    public static float touchMarginPx = FileUtils.dpToPx(AppContext.context, 10.0F);

    public FrameLayout handleContainer;
    public ImageView startHandle;
    public ImageView endHandle;

    public Runnable translateListener;
    public MarkStore markAndRanges;

    /**
     * While set, touches are dropped and both timer tasks reset the touch state.
     */
    public boolean ignoreTouchEvent;
    /**
     * needsLayoutUpdate is set by getProgressX when a row has zero width, so dispatchDraw places
     * the overlays again after layout.
     */
    public boolean needsLayoutUpdate; public View containerView;
    /**
     * Row holding progress, or -1 before the first update; a change triggers stepChangeListener.
     */
    public int currentStep = -1;
    /**
     * Read only to add touch details to crash-log lines.
     */
    public MotionEvent lastTouchEvent;

    public FrameLayout checkboxDisplayView;

    /**
     * Distances the view would move so one of its edges meets containerView; filled by
     * computeContainerOffset.
     */
    public static class TranslationBounds
    {
        public float offsetLeft;
        public float offsetTop;
        public float offsetRight;
        public float offsetBottom;
    }

    /**
     * Loop points as absolute positions, kept so they can be redrawn after the rows change.
     */
    public int loopStartPosition;
    public int loopEndPosition;
    public boolean loopStartIconVisible;
    public boolean loopEndIconVisible;

    /**
     * New rows in setBarNum take this color, so it must follow the applied color; setBarColor
     * skips unchanged colors.
     */
    public int barColor = -1;

    public MultiSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        marksPerBar = new ArrayList<>();

        maxBarNum = 100;

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // The inflated layout must contain a barContainer child, which holds the rows.
        contentFrame = (FrameLayout) layoutInflater.inflate(2131492998, null);

        barContainer = contentFrame.findViewById(R.id.barContainer);
        barContainer.setOrientation(LinearLayout.VERTICAL);
        barContainer.setPadding(0, 0 ,0, 0);

        this.addView(contentFrame);

        markAndRanges = null;

        FileUtils.dpToPx(getContext(), 10.0F);
        barVerticalMargin = 0; //px

        // Optional unnamespaced XML attributes; attrs is dereferenced directly, and a non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        if (attrs.getAttributeValue(null, "barNum") != null)
        {
            int _barNum = Integer.parseInt(attrs.getAttributeValue(null, "barNum"));
            setBarNum(_barNum);
        }

        if (attrs.getAttributeValue(null, "max") != null)
        {
            int max = Integer.parseInt(attrs.getAttributeValue(null, "max"));
            setMax(max);
        }

        if (attrs.getAttributeValue(null, "interval") != null)
        {
            int interval = Integer.parseInt(attrs.getAttributeValue(null, "interval"));
            setInterval(interval);
        }
    }

    public OnStepChangeListener stepChangeListener;

    public interface OnStepChangeListener
    {
        void onStepChanged(int step, boolean fromUser, boolean lastPositionIsInBounds);
    }

    public interface OnSeekBarChangeListener {
        void onDragStart(MultiSeekBar bar);
        void onDragEnd(MultiSeekBar seekBar);
        void onProgressChanged(MultiSeekBar bar, int progress, boolean fromUser);
    }

    /**
     * One toggle drawn over the bar: attached tells whether it is a child of checkboxDisplayView,
     * and position is the absolute position it is placed over.
     */
    public static class CheckBoxInfo
    {
        public enum Type
        {
            Mark,
            Range,
        }

        public ToggleWithoutNotify checkBox;
        public boolean attached;
        public int position;
        public Type type;
    }

    /**
     * Both maps are keyed by mark id: rangeCheckBoxes hold the toggle for the range after a mark,
     * markCheckBoxes the toggle for the mark itself. checkBoxMaps lists both so loops can treat
     * them together.
     */
    public HashMap<Integer, CheckBoxInfo> rangeCheckBoxes = new HashMap<>();
    public HashMap<Integer, CheckBoxInfo> markCheckBoxes = new HashMap<>();
    public ArrayList<HashMap<Integer, CheckBoxInfo>> checkBoxMaps =
            new ArrayList<>(Arrays.asList(rangeCheckBoxes, markCheckBoxes));

    /**
     * Returns the unscaled x of an absolute position. The row is progress / eachMax and the x
     * inside it is (progress % eachMax) / eachMax of that row's bar width. Example: max 1000 and
     * barNum 4 give eachMax 250; progress 600 is row 2 with ratio 100 / 250 = 0.4, so x is barLeft
     * + 0.4 × width + the container's left margin. Returns -9999 when there are no rows or eachMax
     * is 0.
     */
    public int getProgressX(int progress) {
        if (seekBars.size() == 0) {
            return -9999;
        }

        // Only adds crash-log lines with the current values; execution continues below.
        if (barNum == 0 || max == 0) {
            FirebaseCrashlytics.getInstance().log(
                    new StringBuilder().
                            append("_barNum=").
                            append(barNum).
                            append(", progress=").
                            append(this.progress).
                            append(", max=").
                            append(max).
                            toString());

            if (lastTouchEvent != null){
                FirebaseCrashlytics.getInstance().log(
                        new StringBuilder().
                                append("lastTouchX=").
                                append(lastTouchEvent.getX()).
                                append(", lastTouchY=").
                                append(lastTouchEvent.getY()).
                                append(", lastTouchDownTime=").
                                append(lastTouchEvent.getDownTime()).
                                append(", lastTouchEventTime=").
                                append(lastTouchEvent.getEventTime()).
                                toString());
            }
        }

        int eachMax = max / barNum;
        
        // eachMax is 0 when max is below barNum.
        if (eachMax == 0) {
            FirebaseCrashlytics.getInstance().log(
                    new StringBuilder().
                            append("eachMax=0").
                            append(", _barNum=").
                            append(barNum).
                            append(", progress=").
                            append(this.progress).
                            append(", max=").
                            append(max).
                            toString());

            if (lastTouchEvent != null){
                FirebaseCrashlytics.getInstance().log(
                        new StringBuilder().
                                append("lastTouchX=").
                                append(lastTouchEvent.getX()).
                                append(", lastTouchY=").
                                append(lastTouchEvent.getY()).
                                append(", lastTouchDownTime=").
                                append(lastTouchEvent.getDownTime()).
                                append(", lastTouchEventTime=").
                                append(lastTouchEvent.getEventTime()).
                                toString());
            }

            return -9999;
        }

        int modulo = progress % eachMax;

        double ratio = (double)modulo * 1 / eachMax;
        int step = (int)(progress / getEachMax());
        // Positions past the last row clamp to its right end. Example: max 1000, barNum 4,
        // progress 1000 gives step 4, clamped to 3 with ratio 1, so max lands on the far edge.
        if (step < 0) {
            step = 0;
        }
        else if (step >= barNum) {
            step = barNum - 1;
            ratio = 1;
        }

        SeekBarWithText bar = seekBars.get(step);
        ProgressBar pBar = seekBars.get(step).getBar();
        // A zero width means this row or the last row has not been laid out; the flag makes
        // dispatchDraw place the overlays again.
        if (pBar.getWidth() == 0 || (seekBars.size() > 0 && seekBars.get(seekBars.size() - 1).getBar().getWidth() == 0)) {
            needsLayoutUpdate = true;
        }
        else {
            needsLayoutUpdate = false;
        }

        int barLeft = (int) bar.getBarLeft();

        return (int)(barLeft + pBar.getWidth() * ratio) + getRootMargins().leftMargin;
     }

    /**
     * Integer division happens before widening, so row boundaries fall on whole multiples.
     */
    private double getEachMax() {
        return max / barNum;
    }

    /**
     * barContainer's margins; its top and left margins offset every row position.
     */
    private ViewGroup.MarginLayoutParams getRootMargins() {
        return (ViewGroup.MarginLayoutParams)barContainer.getLayoutParams();
    }

    /**
     * Bottom padding of the first row's bar, used to lift the loop handles; 0 when there are no
     * rows.
     */
    private float getFirstBarPaddingBottom()
    {
        if (this.seekBars.size() <= 0 || this.seekBars.get(0) == null)
            return 0;

        WaveProgressBar seekBar = seekBars.get(0).seekBar;
        return seekBar.getPaddingBottom();
    }

    /**
     * Adds marks to their rows' lists and sets each relativePosition to its offset inside the row,
     * then hands the lists to the rows that changed. Existing lists are not cleared. It returns at
     * the first mark whose row has no list, so marks already added are not handed to their rows.
     */
    public void assignMarksToBars(ArrayList<Mark> source)
    {
        if (barNum == 0)
        {
            return;
        }

        ArrayList<Integer> list = new ArrayList<>();
        // Used as a set of rows that got a mark; the values are ignored.
        HashMap<Integer, Integer> map = new HashMap<>();
        for (Mark mark : source)
        {
            int step = getBarIndexForProgress(mark.absolutePosition);
            mark.relativePosition = mark.absolutePosition % (int)getEachMax();

            if (step >= marksPerBar.size())
            {
                return;
            }

            marksPerBar.get(step).add(mark);

            map.put(step, 0);
        }

        for (Integer step : map.keySet())
        {
            this.seekBars.get(step).setMarks(marksPerBar.get(step));
            this.seekBars.get(step).getBar().postInvalidate();
        }
    }

    /**
     * Returns the part of this view, in unscaled local coordinates, visible under a given
     * translation. Scaling is about the center, which shifts by half the size times (1 - scale).
     * Example: width 1000 at scale 2 shifts by -500, so with no translation left is 500 / 2 = 250
     * and the rect spans 250..750.
     */
    public final Rect computeVisibleRect(float translationX, float translationY)
    {
        int width = (int)(getWidth()/getScaleX());
        int height = (int)(getHeight()/getScaleY());
        float offsetX = translationX + getWidth()/2 * (1 - getScaleX());
        float offsetY = translationY + getHeight()/2 * (1 - getScaleY());

        int left = (int)(-offsetX/getScaleX());
        int top = (int)(-offsetY /getScaleY());
        Rect rect = new Rect(left, top, left + width, top + height);
        return rect;
    }

    /**
     * Computes how far the view would move so each edge meets containerView. Left and top bring
     * this view's window position onto the container's; right and bottom depend on whether the
     * visible rectangle already reaches the scaled right edge or the container's height, within 2
     * px. All offsets are zero when no container is set.
     */
    public TranslationBounds computeContainerOffset()
    {
        View vc = containerView;

        float transX = getTranslationX();
        float transY = getTranslationY();

        if (vc == null)
            return new TranslationBounds();

        int[] locationInWindow = new int[2];
        Rect localVisibleRect = new Rect();
        this.getLocalVisibleRect(localVisibleRect);

        this.getLocationInWindow(locationInWindow);

        int[] parentLocationInWindow = new int[2];

        vc.getLocationInWindow(parentLocationInWindow);

        locationInWindow[0] -= parentLocationInWindow[0];
        locationInWindow[1] -= parentLocationInWindow[1];

        int parentWidth = vc.getWidth();

        TranslationBounds tb = new TranslationBounds();

        tb.offsetLeft = -locationInWindow[0];

        if (localVisibleRect.right >= this.getWidth()*this.getScaleX() -2){
            tb.offsetRight = vc.getWidth() - (localVisibleRect.right - localVisibleRect.left);
        }
        else{
            tb.offsetRight = -(this.getWidth()*this.getScaleX() - localVisibleRect.right);
        }

        tb.offsetTop = -locationInWindow[1];

        if (localVisibleRect.bottom >= vc.getHeight() -2){
            tb.offsetBottom = vc.getHeight() - (localVisibleRect.bottom - localVisibleRect.top);
        }
        else{
            tb.offsetBottom = -(this.getHeight()*this.getScaleY() - localVisibleRect.bottom);
        }

        return tb;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    /**
     * Clamps to 0..max, the upper bound only when max is positive, then redraws the rows and
     * notifies the listener even if the value is unchanged.
     */
    public final void setProgress(int progress, boolean fromUser) {
        if (progress < 0) {
            progress = 0;
        }

        if (max > 0 && progress > max) {
            progress = max;
        }

        this.progress = progress;

        updateBarProgress(progress, fromUser);
        seekBarChangeListener.onProgressChanged(this, progress, fromUser);
    }


    /**
     * positionLoopHandles calls positionHandle, which calls getProgressX, and that clears the flag
     * once the rows have widths, so the repositioning stops then.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (needsLayoutUpdate)
        {
            positionLoopHandles();
            refreshOverlays();
        }
    }

    /**
     * Maps a touch point to a row: scrolled y plus the container's top margin, divided by the row
     * height with margins. A point left of the row's bar start, allowing half the touch margin,
     * counts as the row above. Example: 40 px rows, no margins, y 95 gives row 2, or row 1 when x
     * is left of the bar. The result can be -1 or past the last row.
     */
    public int getBarIndex(float eventX, float eventY) {
        int step = -1;
        if (seekBars.size() == 0)
            return step;

        SeekBarWithText bar = seekBars.get(0);
        int heightIncludeMargin = bar.getHeight() + barVerticalMargin * 2;
        int[] screenLocation = new int[2];
        getLocationInWindow(screenLocation);

        int scrollY = getScrollY();
        step = (int)(scrollY + eventY + getRootMargins().topMargin) / heightIncludeMargin;
        if (eventX - touchMarginPx/2 < bar.getBarLeft()) {
            step--;
        }

        return step;
    }

    /**
     * Top of a row in unscaled pixels: row index times row pitch plus the container's top margin.
     */
    public int getBarTopOffset(int barIndex)
    {
        return getFirstBarHeightIncludeMargin() * barIndex + getRootMargins().topMargin;
    }

    /**
     * Converts a point back to a position: the fraction of the bar width left of x, added to the
     * row and multiplied by max / barNum, capped at max - 1. Example: eachMax 250, row 2, x a
     * quarter along the bar gives 2.25 × 250 = 562. Returns -1 when there are no rows or the point
     * is outside them.
     */
    public int getProgressAt(float x, float y)
    {
        if (seekBars.size() == 0)
            return -1;

        int barIndex = getBarIndex(x, y);
        // Shifted after getBarIndex, which applies the margin itself, and before the ratio is
        // taken.
        x -= touchMarginPx/2;

        if (barIndex < 0 || barIndex >= seekBars.size())
        {
            return -1;
        }

        SeekBarWithText bar = seekBars.get(barIndex);
        int heightIncludeMargin = bar.getHeight() + barVerticalMargin * 2;
        int[] screenLocation = new int[2];
        getLocationInWindow(screenLocation);

        int scrollY = getScrollY();
        int _y = (int)(scrollY + y);
        // The row used in the result is recomputed from y alone; barIndex only chooses whose bar
        // left and width are used.
        int step = _y / heightIncludeMargin;
        if (step >= barNum)
        {
            return -1;
        }

        ProgressBar progressBar = bar.getBar();
        double ratio = (x - bar.getBarLeft()) * 1.0 / progressBar.getWidth();
        int maxNum = (int) (max / barNum);
        int prog = (int)((step + ratio) * maxNum);

        if (prog >= max)
        {
            prog = max - 1;
        }

        return prog;
    }

    /**
     * Offset of a position inside its row. Example: eachMax 250 and progress 600 give 600 - 2 ×
     * 250 = 100.
     */
    public final int getRemainderInBar(int progress)
    {
        double eachMax = getEachMax();
        return (int)(progress - ((int)(progress / eachMax)) * eachMax);
    }

    /**
     * Row holding a position, clamped to 0..barNum - 1, so max itself maps to the last row; 0 when
     * barNum is 0.
     */
    public int getBarIndexForProgress(int progress)
    {
        if (barNum == 0)
            return 0;

        int barIndex = (int)(progress / getEachMax());
        if (barIndex < 0)
        {
            barIndex = 0;
        }
        else if (barIndex >= barNum)
        {
            barIndex = barNum - 1;
        }

        return barIndex;
    }

    /**
     * Rebuilds marksPerBar from scratch from the marks the store returns for this bar's filter and
     * gives every row its list. Skipped until the number of row views equals barNum, because
     * setMarks is called on each row. Without a store the lists are reset but the rows are not
     * told.
     */
    public final void rebuildMarkLists()
    {
        if (this.seekBars.size() == 0 || this.seekBars.size() != this.barNum)
            return;

        this.marksPerBar.clear();
        for (int i = 0; i < this.barNum; i++)
        {
            this.marksPerBar.add(new ArrayList<Mark>());
        }

        if (this.markAndRanges != null)
        {
            ArrayList<Mark> marks = this.markAndRanges.findMarks(new SeekBarMarkFilter(this));

            for (Mark mark : marks) {
                int step = getBarIndexForProgress(mark.absolutePosition);
                mark.relativePosition = getRemainderInBar(mark.absolutePosition);

                if (step < this.marksPerBar.size()) {
                    this.marksPerBar.get(step).add(mark);
                }
            }

            for (int i = 0; i < this.barNum; i++) {
                this.seekBars.get(i).setMarks(this.marksPerBar.get(i));
            }
        }

        this.invalidate();
    }

    /**
     * Animates the loop handles, only in AB_LOOP mode, and every checkbox over 200 ms, so they
     * follow animateContainerTo. The x offset comes from the touched side and the y offset from
     * frozenSide; margins are changed each frame, so the views end at a new layout position.
     */
    public void animateIconsBy(Side touched, Side frozenSide, TranslationBounds tb)
    {
        if (touched == Side.NONE && frozenSide == Side.NONE)
            return;

        float offsetX = 0;
        float offsetY = 0;

        // Only LEFT and RIGHT give a horizontal move; vertical moves come from frozenSide alone.
        switch (touched)
        {
            case LEFT:
                offsetX = tb.offsetLeft;
                break;

            case RIGHT:
                offsetX = tb.offsetRight;
                break;

            case TOP:
            case BOTTOM:
            case NONE:
            case ALL:
                offsetX = 0;
                break;
        }

        switch (frozenSide)
        {
            case TOP:
                offsetY = tb.offsetTop;
                break;

            case BOTTOM:
                offsetY = tb.offsetBottom;
                break;

            case LEFT:
            case RIGHT:
            case NONE:
            case ALL:
                offsetY = 0;
                break;
        }

        if (offsetX == 0 && offsetY == 0)
            return;

        ImageView leftView = startHandle;
        ImageView rightView = endHandle;
        ArrayList<View> toMove = new ArrayList<View>();

        if (PlaybackController.getInstance(AppContext.context).loopMode == EvdafenPlayer$MarkLoopMode.AB_LOOP)
        {
            toMove.add(leftView);
            toMove.add(rightView);
        }

        for (HashMap<Integer, CheckBoxInfo> map : checkBoxMaps)
        {
            for (CheckBoxInfo info : map.values())
            {
                ToggleWithoutNotify checkBox = info.checkBox;
                toMove.add(checkBox);
            }
        }

        for (View view : toMove)
        {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)view.getLayoutParams();
            // Start margins and offsets are captured per view so each animation works from its own
            // values.
            float lastLeft = lp.leftMargin;
            float lastTop = lp.topMargin;

            float lastOffsetX = offsetX;
            float lastOffsetY = offsetY;
            final View checkBox = view;
            Animation anim = new Animation() {
                @Override
                public void applyTransformation(float interpolatedTime, Transformation t) {
                    ViewGroup.LayoutParams lp = checkBox.getLayoutParams();
                    if (lastOffsetX != 0)
                    {
                        ((FrameLayout.LayoutParams)lp).leftMargin = (int)(lastLeft + lastOffsetX * interpolatedTime);
                    }
                    if (lastOffsetY != 0)
                    {
                        ((FrameLayout.LayoutParams)lp).topMargin = (int)(lastTop + lastOffsetY * interpolatedTime);
                    }
                    checkBox.setLayoutParams(lp);
                }
            };

            anim.setDuration(200);
            checkBox.startAnimation(anim);
        }
    }

    /**
     * Animates translation by one bounds offset over 200 ms; ALL and NONE do nothing. The jump
     * buttons call it once per axis so both run together.
     */
    public void animateContainerTo(Side direction, TranslationBounds tb)
    {
        ObjectAnimator animator = null;

        switch (direction)
        {
            case LEFT:
                animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), getTranslationX() + tb.offsetLeft);
                break;

            case RIGHT:
                animator = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), getTranslationX() + tb.offsetRight);
                break;

            case TOP:
                animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() + tb.offsetTop);
                break;

            case BOTTOM:
                animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), getTranslationY() + tb.offsetBottom);
                break;
        }

        if (animator != null)
            animator.setDuration(200).start();
    }

    /**
     * Derives how many rows fit: height minus 4 px and the container's top and bottom margins,
     * divided by one row height plus two margins, at least 1. Example: height 500, no margins, a
     * 48 px row plus 2 × 5 px gives 496 / 58 = 8 rows. With an unchanged count but a new height
     * the rows only get their height reapplied.
     */
    public void updateBarNum(int heightIncludeMargin) {
        // Nothing happens until a row height in dp is set.
        if (barHeightDp == 0){
            return;
        }

        int heightPlusMargin = (int)(FileUtils.dpToPx(getContext(), barHeightDp) + barVerticalMargin * 2);
        int bottomSpace = 4;
        int extra = this.getRootMargins().topMargin + this.getRootMargins().bottomMargin;
        int barHeight = (int)(getHeight() - bottomSpace - extra);
        int barNum = (int)((double)barHeight * 1/heightPlusMargin);

        if (barNum < 1) {
            barNum = 1;
        }

        if (barNum != this.barNum) {
            setBarNum(barNum);
        }
        else if (this.lastHeight != heightIncludeMargin) {
            //垂直サイズが変更されたら進行管を更新
            for (int i = 0; i < seekBars.size(); i++) {
                seekBars.get(i).setBarHeight(barHeightDp);
            }
        }

        this.lastHeight = heightIncludeMargin;
    }

    /**
     * Row i starts at i × max / barNum in double. Example: max 1000 and barNum 3 give times 0, 333
     * and 666.
     */
    public final void updateBarTimes() {
        // 各進行管の時刻を更新
        for (int i = 0; i < seekBars.size(); i++) {
            double eachMax = (double)max * 1/barNum;
            seekBars.get(i).setTime((long)(eachMax * i));
        }
    }

    /**
     * Each layout derives the row count from the current height, so resizing adds or removes rows.
     */
    @Override
    public void onLayout (boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);

        int heightIncludeMargin = getHeight();
        updateBarNum(heightIncludeMargin);
    }

    /**
     * Reapplies the loop display from the playback controller after a resize, through
     * AppContext.runOnMainThread.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH){
        super.onSizeChanged(w, h, oldW, oldH);
        AppContext.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PlaybackController pl = PlaybackController.getInstance(AppContext.context);
                MultiSeekBar.this.updateLoopState(pl.getLoopStart(), pl.savedAbEnd);
            }
        });
    }

    /**
     * Drives the touch state machine. ACTION_DOWN starts a 700 ms long-press timer and a 150 ms
     * LongPressTask, then chooses a thumb drag, a mark grab or waiting for a click. Moves change
     * progress or the grabbed mark only in IN_DRAGGING, and every event adds to touchMoveDistance.
     * Up, cancel or outside ends the drag, saves a moved mark, treats a short still tap as a seek
     * and resets the state.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        State inDragging = State.IN_DRAGGING;
        State waitForClick = State.WAIT_FOR_CLICK;
        State judgingStart = State.JUDGING_START_TRAKKING;
        State defaultState = State.DEFAULT;
        MotionEvent.actionToString(event.getAction());

        if (barNum == 0) {
            return true;
        }

        // A zero or negative max is replaced by the player's duration before any position math.
        if (max <= 0) {
            PlaybackController player = PlaybackController.getInstance(AppContext.context);
            if (player != null) {
                setMax(player.getDuration());
            }
        }

        int action = event.getAction();
        boolean touchEnded = action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE;

        // An end event with no gesture in progress is dropped.
        if (ignoreTouchEvent || (touchEnded && dragState == defaultState)) {
            touchMoveDistance = 0L;
            dragState = defaultState;
            selectedMark = null;
            return false;
        }

        lastTouchEvent = event;

        if (!touchEnded) {
            if (action == MotionEvent.ACTION_DOWN) {
                // A copy is kept because the framework reuses event objects; the tap check at the
                // end reads it.
                downEvent = MotionEvent.obtain(event);
                int barIndex = getBarIndex(event.getX(), event.getY());
                dragging = false;

                // Cancelling drops the previous gesture's pending task; a new Timer is made for
                // each touch-down.
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                }

                final float downX = event.getX();
                final float downY = event.getY();

                // long press: edit the touched mark
                longPressTimer = new Timer();
                // After 700 ms, for a still touch in a drag or grab, it opens the edit dialog for
                // the grabbed mark, unless its type is 3. First it flags the drag as cancelled and
                // writes the mark back at the position it had when grabbed, undoing the drag.
                longPressTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        State defaultState = State.DEFAULT;
                        MultiSeekBar bar = MultiSeekBar.this;
                        if (bar.ignoreTouchEvent) {
                            bar.touchMoveDistance = 0L;
                            bar.dragState = defaultState;
                            bar.selectedMark = null;
                            bar.postInvalidate();
                            return;
                        }

                        if (FileUtils.pxToDp(bar.context, bar.touchMoveDistance) < 10.0F / MultiSeekBar.this.getScaleX()
                                && bar.dragState != defaultState) {
                            Mark mark = bar.selectedMark;
                            if (mark != null) {
                                SeekBarLongDownListener handler =
                                        (SeekBarLongDownListener) bar.longDownListener;
                                if (mark.type != 3) {
                                    EvdafenPlayerMainActivity.prepareForDialog();
                                    int id = mark.id;
                                    MultiSeekBarFragment fragment = handler.fragment;
                                    fragment.markDragCancelled = true;
                                    fragment.player.markStore.updateMark(new Mark(id, fragment.originalMarkPosition,
                                            mark.relativePosition, mark.type, mark.tag, mark.state,
                                            mark.followingRangeState), false, false);
                                    MarkEditDialogFragment.show(handler.fragment.getActivity(), mark,
                                            handler.fragment.originalMarkPosition);
                                }
                            }
                            else {
                                bar.getProgressAt(downX, downY);
                            }
                        }
                    }
                }, 700L);

                if (dragDecisionTimer != null) {
                    dragDecisionTimer.cancel();
                }

                dragDecisionTimer = new Timer();
                // LongPressTask promotes a judged touch to IN_DRAGGING after 150 ms; until then
                // moves change nothing.
                dragDecisionTimer.schedule(new LongPressTask(this, downX, downY), 150L);

                // Decides what the down grabbed. On the thumb's row: with no mark within a scaled
                // 30 dp, it is a thumb drag if the thumb is within a scaled 15 dp; with a mark,
                // the mark wins unless the thumb is within 15 dp and not farther than the mark. On
                // other rows only a mark can be grabbed. Locking marks in preferences disables
                // grabbing.
                if (barIndex >= 0 && barIndex < barNum) {
                    int touchProgress = getProgressAt(event.getX(), event.getY());
                    int touchBarIndex = getBarIndex(event.getX(), event.getY());
                    int progressBarIndex = getBarIndexForProgress(this.progress);
                    int touchProgressBarIndex = getBarIndexForProgress(touchProgress);
                    int progressX = getProgressX(this.progress);
                    int touchX = (int) event.getX();
                    boolean lockMark = Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false);

                    boolean grabMark;
                    boolean startDrag;
                    Mark mark;

                    if (progressBarIndex == touchProgressBarIndex) {
                        // Example at scale 1: thumb 10 dp and mark 4 dp away grab the mark; thumb
                        // 10 dp and mark 12 dp away drag the thumb.
                        float distanceDp = FileUtils.pxToDp(context, Math.abs(progressX - touchX));
                        float[] markDistance = new float[1];
                        if (!lockMark) {
                            SeekBarWithText bar = seekBars.get(barIndex);
                            mark = bar.findNearestMark(event.getX(), markDistance, 30.0F / getScaleX());
                        }
                        else {
                            mark = null;
                        }

                        if (mark == null) {
                            startDrag = distanceDp < 15.0F / getScaleX();
                            grabMark = false;
                        }
                        else if (!(distanceDp < 15.0F / getScaleX()) || markDistance[0] < distanceDp) {
                            grabMark = true;
                            startDrag = false;
                        }
                        else {
                            // the thumb is closer than the mark
                            startDrag = true;
                            grabMark = false;
                            mark = null;
                        }
                    }
                    else if (!lockMark) {
                        float[] markDistance = new float[1];
                        SeekBarWithText bar = seekBars.get(barIndex);
                        mark = bar.findNearestMark(event.getX(), markDistance, 30.0F / getScaleX());
                        grabMark = mark != null;
                        startDrag = false;
                    }
                    else {
                        mark = null;
                        startDrag = false;
                        grabMark = false;
                    }

                    if (startDrag) {
                        dragging = true;
                        seekBarChangeListener.onStartTrackingTouch();
                        if (touchBarIndex > 0) {
                            seekBars.get(touchBarIndex - 1).getBar().postInvalidate();
                        }
                        dragState = judgingStart;
                    }
                    else if (grabMark) {
                        dragState = judgingStart;
                        selectedMark = mark;
                        selectedMarkPosition = touchProgress;

                        // Records the mark's start position for undo and the loaded file, so the
                        // final save is skipped if the file changed. Seeking along with the drag
                        // is off when the mark sits at the saved loop end. Pager swiping stays off
                        // until the gesture ends.
                        if (onMarkPositionChangedListener != null && selectedMark != null) {
                            Mark grabbed = selectedMark;
                            MarkPositionChangedListener handler =
                                    (MarkPositionChangedListener) onMarkPositionChangedListener;
                            if (grabbed.type != 3) {
                                handler.seekOnDrag = true;
                                MultiSeekBarFragment fragment = handler.fragment;
                                fragment.markDragCancelled = false;
                                fragment.originalMarkPosition = grabbed.absolutePosition;
                                if (fragment.originalMarkPosition == fragment.player.savedAbEnd) {
                                    handler.seekOnDrag = false;
                                }
                                handler.filePathAtDragStart = handler.fragment.player.currentPath;
                                EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
                                if (activity != null) {
                                    activity.viewPager.setSwipeable(false);
                                }
                            }
                        }

                        // Thumbs are hidden on every row during a mark drag and shown again when
                        // it ends.
                        for (SeekBarWithText bar : seekBars) {
                            bar.seekBar.setThumbTransparent(true);
                        }

                        if (touchBarIndex > 0) {
                            seekBars.get(touchBarIndex - 1).getBar().postInvalidate();
                        }

                        postInvalidate();
                    }
                    else {
                        // WAIT_FOR_CLICK lets a short tap seek at the end without dragging.
                        dragState = waitForClick;
                    }
                }
                else {
                    dragState = waitForClick;
                }

                lastMoveX = event.getX();
                lastMoveY = event.getY();
            }

            // Vertical travel counts half. Moves under a scaled 2 dp since the last applied move
            // are ignored, which limits how often progress and marks update.
            float moveX = Math.abs(lastDragX - event.getX());
            float dragDistance = Math.abs(lastDragY - event.getY()) / 2.0F + moveX;

            if (dragState == inDragging && FileUtils.pxToDp(context, dragDistance) >= 2.0F / getScaleX()) {
                int touchProgress = getProgressAt(event.getX(), event.getY());
                int barIndex = getBarIndexForProgress(touchProgress);
                lastDragX = event.getX();
                lastDragY = event.getY();

                // A point outside all rows gives -1 and is skipped.
                if (touchProgress >= 0 && barIndex >= 0 && barIndex < seekBars.size()) {
                    if (selectedMark != null) {
                        int oldBarIndex = getBarIndexForProgress(selectedMarkPosition);
                        // The local lists change at once so the mark redraws; crossing rows
                        // removes it from the old row's list and appends it to the new one.
                        selectedMark.relativePosition = getRemainderInBar(touchProgress);

                        if (oldBarIndex != barIndex) {
                            // move the mark to the bar it was dragged to
                            if (oldBarIndex >= 0 && oldBarIndex < marksPerBar.size()
                                    && marksPerBar.get(oldBarIndex).indexOf(selectedMark) >= 0) {
                                marksPerBar.get(oldBarIndex).remove(marksPerBar.get(oldBarIndex).indexOf(selectedMark));
                            }
                            marksPerBar.get(barIndex).add(selectedMark);
                            if (oldBarIndex >= 0 && oldBarIndex < seekBars.size()) {
                                seekBars.get(oldBarIndex).postInvalidate();
                            }
                            seekBars.get(barIndex).postInvalidate();
                        }
                        else {
                            seekBars.get(barIndex).postInvalidate();
                        }

                        selectedMarkPosition = touchProgress;

                        if (onMarkPositionChangedListener != null && selectedMark != null) {
                            Mark mark = selectedMark;
                            MarkPositionChangedListener handler =
                                    (MarkPositionChangedListener) onMarkPositionChangedListener;
                            MultiSeekBarFragment fragment = handler.fragment;
                            // Once a long press has cancelled the drag, further moves stop writing
                            // the mark.
                            if (!fragment.markDragCancelled) {
                                int type = mark.type;
                                if (type != 3) {
                                    // With seekOnDrag the mark is written and playback seeks to
                                    // it, at most every 100 ms. Otherwise the mark is written with
                                    // a different last flag and the loop range is recomputed from
                                    // the current position.
                                    if (handler.seekOnDrag) {
                                        fragment.player.markStore.updateMark(new Mark(mark.id, touchProgress,
                                                mark.relativePosition, type, mark.tag, mark.state,
                                                mark.followingRangeState), false, false);
                                        handler.fragment.seekBar.setProgress(touchProgress);
                                        long now = new Date().getTime();
                                        MultiSeekBarFragment owner = handler.fragment;
                                        if (now - owner.lastSeekTime >= 100L) {
                                            owner.lastSeekTime = now;
                                            owner.player.seekTo(touchProgress);
                                        }
                                    }
                                    else {
                                        fragment.player.markStore.updateMark(new Mark(mark.id, touchProgress,
                                                mark.relativePosition, type, mark.tag, mark.state,
                                                mark.followingRangeState), false, true);
                                        PlaybackController player = handler.fragment.player;
                                        player.updateLoopRange(player.getCurrentPosition());
                                    }
                                }
                            }
                        }

                        if (barIndex > 0) {
                            seekBars.get(barIndex - 1).getBar().postInvalidate();
                        }
                    }
                    else {
                        // Without a grabbed mark the drag moves the thumb and reports it as user
                        // input.
                        setProgress(touchProgress, true);
                        if (barIndex > 0) {
                            seekBars.get(barIndex - 1).getBar().postInvalidate();
                        }
                    }
                }
            }

            // Adds incremental x plus y travel since the last event; the first event of a gesture
            // adds 0 because the down set the last point.
            float lastDistance = touchMoveDistance;
            float moveDistanceX = Math.abs(lastMoveX - event.getX());
            touchMoveDistance = (long) (Math.abs(lastMoveY - event.getY()) + moveDistanceX + lastDistance);
            lastMoveX = event.getX();
            lastMoveY = event.getY();

            // With interception enabled, moves that are not drags are left to a parent.
            if (touchInterceptEnabled) {
                if (dragState == waitForClick || dragState == defaultState) {
                    return false;
                }
            }

            return true;
        }

        // Reached only for up, cancel and outside.
        if (selectedMark != null) {
            for (SeekBarWithText bar : seekBars) {
                bar.seekBar.setThumbTransparent(false);
            }
        }

        // Ends a drag. A mark is saved at its last dragged position, or its original one after a
        // cancel, and only if that lies inside the duration and the same file is loaded. The mark
        // is updated in place, the store notified at once and the callback run on a new thread.
        if (dragState == inDragging) {
            if (onMarkPositionChangedListener != null && selectedMark != null) {
                Mark mark = selectedMark;
                int position = selectedMarkPosition;
                MarkPositionChangedListener handler =
                        (MarkPositionChangedListener) onMarkPositionChangedListener;
                int type = mark.type;
                if (type != 3) {
                    MultiSeekBarFragment fragment = handler.fragment;
                    if (fragment.markDragCancelled) {
                        position = fragment.originalMarkPosition;
                    }

                    Mark movedMark = new Mark(mark.id, position, mark.relativePosition, type, mark.tag, mark.state,
                            mark.followingRangeState);
                    if (position >= 0 && position < fragment.player.getDuration()
                            && handler.filePathAtDragStart.equals(handler.fragment.player.currentPath)) {
                        MarkStore markList = handler.fragment.player.markStore;
                        mark.absolutePosition = position;
                        ArrayList<Mark> list = new ArrayList<>();
                        list.add(mark);
                        markList.notifyChanged(list, true, false);
                        new Thread(new MarkPositionChangeRunnable(handler, movedMark),
                                "OnMarkPotisionChangedinMultiSeekBarFragmentThread").start();
                    }

                    EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
                    if (activity != null) {
                        activity.viewPager.setSwipeable(true);
                    }

                    handler.fragment.markDragCancelled = false;
                }
            }

            // Only thumb drags report onStopTrackingTouch.
            if (seekBarChangeListener != null && selectedMark == null) {
                seekBarChangeListener.onStopTrackingTouch();
            }
        }

        EvdafenPlayerMainActivity activity = EvdafenPlayerMainActivity.instance;
        if (activity != null) {
            activity.viewPager.setSwipeable(true);
        }

        // a short tap seeks to the touched position
        if (action == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 500L
                && FileUtils.pxToDp(context, touchMoveDistance) < 10.0F) {
            // Taps under 500 ms with under 10 dp of travel, not adjusted for zoom, seek to where
            // the finger went down.
            if (downEvent != null) {
                int touchProgress = getProgressAt(downEvent.getX(), downEvent.getY());
                if (touchProgress >= 0) {
                    setProgress(touchProgress, true);
                }
            }
        }

        // Every ending gesture returns to DEFAULT and drops the grabbed mark.
        touchMoveDistance = 0L;
        dragState = defaultState;
        selectedMark = null;
        return false;
    }

    public int getMax() {
        return this.max;
    }

    /**
     * Negative values become 0, and values below barNum become barNum, e.g. barNum 20 and max 5
     * give 20. On a change, progress is clamped and row times, row progress and loop handles are
     * refreshed.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        else if (max < this.barNum){
            max = barNum;
        }

        if (max != this.max) {
            this.max = max;

            if (this.progress > this.max)
            {
                this.progress = this.max;
            }

            updateBarTimes();
            updateBarProgress(this.progress, false);
            this.positionLoopHandles();
        }
    }

    /**
     * Zoom above 1.1 shows every row's jump buttons; each row's bar is told the new scale.
     */
    @Override
    public void setScaleX(float scaleX)
    {
        super.setScaleX(scaleX);

        if (seekBars != null)
        {
            for (SeekBarWithText seekBarWithText : seekBars)
            {
                if (scaleX > 1.1)
                {
                    seekBarWithText.setJumpButtonVisible(true);
                }
                else
                {
                    seekBarWithText.setJumpButtonVisible(false);
                }
                seekBarWithText.getBar().setParentScale(scaleX);
            }
        }
    }

    public SeekBarWithText.OnJumpButtonClickListener jumpButtonListener;

    public void setOnJumpButtonClickListener(SeekBarWithText.OnJumpButtonClickListener listener)
    {
        jumpButtonListener = listener;
    }

    public void setBarColor(int color)
    {
        if (this.barColor == color)
        {
            return;
        }

        for (SeekBarWithText bar : seekBars)
        {
            bar.setSeekBarColor(color);
        }

        this.barColor = color;
    }

    public int getProgress() {
        return this.progress;
    }

    public int getCurrentStep()
    {
        return this.currentStep;
    }

    public void setShowMark(boolean showMark)
    {
        for (SeekBarWithText bar : seekBars)
        {
            bar.seekBar.setShowMark(showMark);
            bar.seekBar.postInvalidate();
        }
    }

    public void setShowMarkThumb(boolean showMark)
    {
        for (SeekBarWithText bar : seekBars)
        {
            bar.seekBar.setShowMarkThumb(showMark);
            bar.seekBar.postInvalidate();
        }
    }

    /**
     * Row pitch: bar height plus top and bottom margins, used for every row.
     */
    public int getFirstBarHeightIncludeMargin()
    {
        return this.firstBarHeight + barVerticalMargin * 2;
    }

    /**
     * Gives each handle its own HandleTouchListener, passing the display width as the container
     * width, then places both handles at the current loop points.
     */
    public void setLoopHandles(FrameLayout container, ImageView startHandle, ImageView endHandle) {
        WindowManager windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        this.handleContainer = container;
        this.startHandle = startHandle;
        this.endHandle = endHandle;

        int width = display.getWidth();
        display.getHeight();

        for (ImageView handle : new ImageView[]{startHandle, endHandle}) {
            handle.setOnTouchListener(new HandleTouchListener(this, handle, startHandle, container, width, this, endHandle));
        }

        positionLoopHandles();
    }

    public void setContainerView(View container)
    {
        this.containerView = container;
    }

    /**
     * Spreads one progress value over the rows: rows before the one holding it are full, that row
     * gets the remainder, later rows are empty. Example: max 1000, barNum 4, progress 600 give
     * eachMax 250, rows 0 and 1 full, row 2 at 100 and row 3 at 0. A change of row is reported to
     * stepChangeListener.
     */
    public void updateBarProgress(int progress, boolean fromUser) {
        if (seekBars.size() == 0) return;

        if (max == 0) {
            //進捗の最大値がセットされていないとき（０分ファイルなど）
            for (int i = 0; i < barNum; i++) {
                this.seekBars.get(i).setProgress(0L);
            }
        }
        else {
            //まず進行管単体の最大値を求める
            int eachMax = (int) (max / barNum);

            if (eachMax == 0) {
                // Guards the divisions below when max is smaller than barNum.
                eachMax = 1000;
            }

            //progressが含まれる進行管の番号（ゼロ基準）
            int indexOfBar = (int) (progress / eachMax);
            if (this.currentStep != indexOfBar) {
                if (indexOfBar < this.seekBars.size()) {
                    int scrollBottom = this.getScrollY() + this.getHeight();
                    // Computed from the previous step, before currentStep is updated.
                    int newBarTopY = this.getFirstBarHeightIncludeMargin() * (this.getCurrentStep() + 2);
                    boolean lastPositionIsInBounds = (newBarTopY <= scrollBottom && newBarTopY > this.getScrollY());

                    this.currentStep = indexOfBar;

                    if (this.stepChangeListener != null)
                    {
                        this.stepChangeListener.onStepChanged(indexOfBar, fromUser, lastPositionIsInBounds);
                    }
                }
            }

            //indexOfBar以降のバーのプログレスをセットしていく

            //前のバーの分を差し引く
            progress = progress - (indexOfBar * eachMax);
            // Progress at max gives indexOfBar equal to barNum: all rows are filled and the method
            // returns before touching a row that doesn't exist.
            if (indexOfBar > barNum) {
                indexOfBar = barNum;
            }

            int begin;
            if (indexOfBar == 0) {
                begin = 0;
            }
            else {
                //indexOfBar番まで、進捗は100%をセット
                for (int i = indexOfBar - 1; i >= 0; i--) {
                    this.seekBars.get(i).setMax((int) eachMax);
                    this.seekBars.get(i).setProgress((int) eachMax);
                    this.seekBars.get(i).clearDrawables();
                }
                begin = indexOfBar;
            }

            if (indexOfBar == barNum)
            {
                return;
            }

            //indexOfBar番目の進捗をセット

            // max is reset to 0 before it is set again
            this.seekBars.get(begin).setMax(0);
            this.seekBars.get(begin).setMax((int) eachMax);
            this.seekBars.get(begin).applyDrawables();
            this.seekBars.get(begin).setProgress(progress);

            //indexOfBar以降すべてのバーは進捗0に
            for (int i = begin + 1; i < barNum; i++) {
                this.seekBars.get(i).setMax((int) eachMax);
                this.seekBars.get(i).setProgress(0L);
                this.seekBars.get(i).clearDrawables();
            }
        }

        this.postInvalidate();
    }

    /**
     * Changes the row count, capped at maxBarNum: adds rows with the current height, text size,
     * margins, colors and jump-button handler, or removes trailing ones, then sets edge types so
     * the first row is START, the last END, and a single row START_AND_END. Marks, row times,
     * progress, the listener, handles, overlays and loop range are then refreshed, since each
     * reads the new rows.
     */
    public void setBarNum(int barNum)
    {
        if (barNum >= maxBarNum)
        {
            barNum = maxBarNum;
        }

        if (barNum == this.barNum)
        {
            return;
        }

        int beforeBarNum = this.seekBars.size();
        this.barNum = barNum;

        FileUtils.dpToPx(getContext(), barHeightDp);

        for (int i = 0; i < seekBars.size(); i++){
            seekBars.get(i).setBarHeight(barHeightDp);
            seekBars.get(i).postInvalidate();
            seekBars.get(i).getBar().setMarkTextSize((int)markTextSize);
        }

        if (seekBars.size() < barNum) {
            boolean fixMark = Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false);

            for (int i = seekBars.size(); i < barNum; i++) {
                SeekBarWithText bar = new SeekBarWithText(context);
                bar.setBarIndexForDebug(i);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParam.gravity = Gravity.CENTER_VERTICAL;

                bar.setBarHeight(this.barHeightDp);
                bar.getBar().setMarkTextSize((int)markTextSize);
                this.setShowMarkThumb(!fixMark);
                this.setShowMark(true);

                // The 2 dp margin is rounded to pixels and stored, and row-height math elsewhere
                // reads the stored value.
                int barVerticalMargin =
                        (int)(FileUtils.dpToPx(getContext(), 2) + 0.5); //px

                this.barVerticalMargin = barVerticalMargin;
                layoutParam.topMargin = barVerticalMargin;
                layoutParam.bottomMargin = barVerticalMargin;
                bar.setLayoutParams(layoutParam);
                bar.applyDrawables();

                barContainer.addView(bar, layoutParam);
                bar.setSeekBarId(i);
                if (i == 0){
                    bar.setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.START);
                }
                else{
                    bar.setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.MIDDLE);
                }

                bar.seekBar.setEnableHightLight(this.highlightEnabled);
                bar.seekBar.setShowLoopLine(this.showLoopLine);
                bar.setSeekBarColor(this.barColor);

                final SeekBarWithText finalBar = bar;

                // Jump buttons pan the zoomed bar. LEFT_TOP moves it to its right bound and down
                // one row; the other moves it to its left bound past the time text and up one row.
                // Handles and checkboxes animate along, then the outside listener is called.
                bar.setOnJumpButtonClickListener(new SeekBarWithText.OnJumpButtonClickListener() {
                    @Override
                    public void onJumpButtonClicked(SeekBarWithText.JumpButtonType type) {

                        if (type == SeekBarWithText.JumpButtonType.LEFT_TOP) {
                            TranslationBounds bounds = computeContainerOffset();

                            float restoredRightTransY = MultiSeekBar.this.getFirstBarHeightIncludeMargin();
                            float rightAnimTransY = restoredRightTransY * MultiSeekBar.this.getScaleY();

                            bounds.offsetTop = rightAnimTransY;

                            animateContainerTo(Side.RIGHT, bounds);
                            animateContainerTo(Side.TOP, bounds);

                            animateIconsBy(Side.RIGHT, Side.TOP, bounds);
                        }
                        else{
                            TranslationBounds bounds = computeContainerOffset();

                            float offset = bounds.offsetLeft;
                            float buttonLeft = finalBar.timeText.getWidth();

                            offset -= buttonLeft * MultiSeekBar.this.getScaleX();
                            bounds.offsetLeft = offset;

                            bounds.offsetBottom = -MultiSeekBar.this.getFirstBarHeightIncludeMargin() * MultiSeekBar.this.getScaleY();

                            animateContainerTo(Side.LEFT, bounds);
                            animateContainerTo(Side.BOTTOM, bounds);

                            animateIconsBy(Side.LEFT, Side.BOTTOM, bounds);
                        }

                        if (MultiSeekBar.this.jumpButtonListener != null){
                            MultiSeekBar.this.jumpButtonListener.onJumpButtonClicked(type);
                        }

                    }
                });

                if (MultiSeekBar.this.getScaleX() <= 1.1f){
                    bar.setJumpButtonVisible(false);
                }

                // Inserted at index i, matching the child added to barContainer.
                this.seekBars.add(i, bar);
            }

            if (barNum == 1){
                seekBars.get(0).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.START_AND_END);
            }
            else {
                seekBars.get(0).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.START);
                seekBars.get(barNum - 1).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.END);
            }

            // The previous last row is no longer the end, so its edge type is reset.
            if (0 < beforeBarNum){
                if (beforeBarNum == 1){
                    seekBars.get(beforeBarNum - 1).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.START);
                }
                else {
                    seekBars.get(beforeBarNum - 1).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.MIDDLE);
                }
            }
        }
        else {
            int i = seekBars.size() - 1;

            // Removing from the end keeps list and child indices matched; afterwards i is the new
            // last row.
            for (; i >= barNum; i--) {
                this.seekBars.remove(i);
                barContainer.removeViewAt(i);
            }

            if (i > 0)
            {
                seekBars.get(i).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.END);
            }
            else if(i == 0){
                seekBars.get(0).setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType.START_AND_END);
            }
        }

        rebuildMarkLists();

        updateBarTimes();
        updateBarProgress(this.progress, false);

        if (this.barNumChangedListener != null) {
            this.barNumChangedListener.onBarNumChanged(barNum);
        }

        positionLoopHandles();

        refreshOverlays();
        updateLoopRange(this.loopStartPosition, this.loopEndPosition);
    }

    public interface OnBarNumChangedListener {
        void onBarNumChanged(int barNum);
    }

    public OnBarNumChangedListener barNumChangedListener;

    //--------------------------------イベントリスナー--------------------------------

    public void setOnTranslateListener(Runnable translateListener)
    {
        this.translateListener = translateListener;
    }

    public void setOnBarNumChangedListener(OnBarNumChangedListener listener) {
        this.barNumChangedListener = listener;
    }

    public void setOnLongDownListener(OnLongDownListener listener) {
        this.longDownListener = listener;
    }

    public void setOnStepChangeListener(OnStepChangeListener listener)
    {
        this.stepChangeListener = listener;
    }

    public void setOnMarkPositionChangedListener(OnMarkPositionChangedListener listener) {
        this.onMarkPositionChangedListener = listener;
    }

    // Register a callback to be invoked when the progress level changes.
    public void setOnSeekBarChangeListener(MultiSeekBarListener l) {
        seekBarChangeListener = l;
    }

    //--------------------------------ダミーメソッド--------------------------------

    public interface OnZoomChangeListener{
    }

    public void setOnZoomChangeListener(OnZoomChangeListener listener)
    {

    }

    public void setInterval(int interval)
    {
    }


    /**
     * The refresh is handed to AppContext.runOnMainThread.
     */
    public void setCheckboxDisplayView(FrameLayout displayView)
    {
        this.checkboxDisplayView = displayView;

        AppContext.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshMarkCheckBoxes();
            }
        });
    }

    /**
     * Turning checkboxes on hides marks and mark thumbs; turning them off removes the checkboxes
     * and restores both.
     */
    public void setShowCheckBox(boolean showCheckBox)
    {
        this.showCheckBox = showCheckBox;
        this.refreshMarkCheckBoxes();
    }

    public void setMarkAndRanges(MarkStore markAndRanges)
    {
        this.markAndRanges = markAndRanges;
        rebuildMarkLists();
        refreshMarkCheckBoxes();
    }

    public void setMarkTextSize(int textSize)
    {
        this.markTextSize = FileUtils.dpToPx(getContext(), textSize);
        for (int i = 0; i < this.seekBars.size(); i++)
        {
            SeekBarWithText bar = this.seekBars.get(i);
            bar.getBar().setMarkTextSize((int)markTextSize);
        }
    }

    public void setShowHighlight(boolean enableHighlight)
    {
        this.highlightEnabled = enableHighlight;
        for (SeekBarWithText seekBarWithText : this.seekBars)
        {
            seekBarWithText.seekBar.setEnableHightLight(enableHighlight);
            seekBarWithText.seekBar.postInvalidate();
        }
    }

    public void setShowLoopLine(boolean showLoopLine) {
        this.showLoopLine = showLoopLine;
        for (SeekBarWithText seekBarWithText : this.seekBars)
        {
            seekBarWithText.seekBar.setShowLoopLine(showLoopLine);
            seekBarWithText.seekBar.postInvalidate();
        }
    }

    /**
     * Also drops any gesture in progress.
     */
    public void setIgnoreTouchEvent(boolean ignore)
    {
        this.ignoreTouchEvent = ignore;
        this.dragState = State.DEFAULT;
    }

    public void setShowWave(boolean show)
    {
        showWave = show;
        updateWaveforms();
    }

    /**
     * Both wave setters re-slice the waveform; nothing is drawn until waveData holds
     * waveSampleCount values.
     */
    public void setWaveData(double[] waveData)
    {
        this.waveData = waveData;
        updateWaveforms();
    }

    /**
     * Places one loop handle in handleContainer over a position: x from getProgressX and y one row
     * height below the row top, minus the first bar's bottom padding, both scaled and moved from
     * this view's window position into the container's. It is then shifted left by a fraction of
     * its width, different for start and end, that HandleTouchListener adds back. Does nothing
     * before setLoopHandles or while barNum or max is 0.
     */
    public void positionHandle(EvdafenPlayerMainActivity.Handle which, int progress)
    {
        FrameLayout container = handleContainer;

        if (container == null)
            return;

        if (barNum == 0 || max == 0)
            return;

        ImageView startHandle, endHandle, thisHandle;

        startHandle = this.startHandle;
        endHandle = this.endHandle;

        int[] barLocation = new int[2];
        this.getLocationInWindow(barLocation);

        // barAtProgressTopPadding holds the scaled x and barAtProgressLeftPadding the scaled row
        // top.
        float barAtProgressTopPadding = this.getProgressX(progress) * this.getScaleX();
        float barAtProgressLeftPadding = this.getBarTopOffset(this.getBarIndexForProgress(progress)) * this.getScaleY();

        float toTop = this.getFirstBarHeightIncludeMargin() * this.getScaleY() - this.getFirstBarPaddingBottom();
        float paddingLeft = barAtProgressTopPadding + barLocation[0];
        float paddingTop = toTop + barAtProgressLeftPadding + barLocation[1];

        int[] containerLocation = new int[2];
        container.getLocationInWindow(containerLocation);

        paddingLeft -= containerLocation[0];
        paddingTop -= containerLocation[1];

        thisHandle = which == EvdafenPlayerMainActivity.Handle.START ? startHandle : endHandle;

        float offsetPercent = startHandle == thisHandle ? 0.74647886F : 0.2535211F;

        //now paddingLeft points left-top of the position we need
        paddingLeft -= startHandle.getWidth() * offsetPercent;


        // A fresh LayoutParams copy gives top-left gravity with only the two margins set.
        LayoutParams lp = new LayoutParams(thisHandle.getLayoutParams());
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.leftMargin = (int)paddingLeft;
        lp.topMargin = (int)paddingTop;
        lp.rightMargin = 0;
        lp.bottomMargin = 0;

        thisHandle.setLayoutParams(lp);
    }

    /**
     * Lays out checkboxes and recomputes highlight zones from the store's overlay marks; used
     * after row changes and from dispatchDraw.
     */
    public void refreshOverlays()
    {
        this.layoutCheckBoxes();

        if (this.markAndRanges != null)
        {
            ArrayList<Mark> highlighted = this.markAndRanges.findMarks(MarkFilter.FOR_OVERLAYS);

            this.updateHighlightZones(highlighted);
        }
    }

    /**
     * Adds each checkbox to checkboxDisplayView the first time, then places it over its position:
     * marks at 24 dp centered on x at the row top, ranges at 30 dp also centered vertically in the
     * row. Coordinates are found as in positionHandle.
     */
    public void layoutCheckBoxes()
    {
        if (this.checkboxDisplayView == null || barNum == 0 || max == 0)
        {
            return;
        }

        if (!showCheckBox)
            return;

        for (HashMap<Integer, CheckBoxInfo> map : this.checkBoxMaps) {
            Iterator<CheckBoxInfo> iterator = map.values().iterator();

            while (iterator.hasNext()) {
                CheckBoxInfo info = iterator.next();
                ToggleWithoutNotify checkBox  = info.checkBox;

                if (!info.attached){
                    checkboxDisplayView.addView(checkBox);
                    info.attached = true;
                }

                int position = info.position;

                int[] barLocation = new int[2];
                this.getLocationInWindow(barLocation);

                float barAtProgressTopPadding = this.getProgressX(position) * this.getScaleX();
                float barAtProgressLeftPadding = this.getBarTopOffset(this.getBarIndexForProgress(position)) * this.getScaleY();

                float toTop = barAtProgressLeftPadding;
                float paddingLeft = barAtProgressTopPadding + barLocation[0];
                float paddingTop = toTop + barLocation[1];

                int[] containerLocation = new int[2];
                checkboxDisplayView.getLocationInWindow(containerLocation);

                paddingLeft -= containerLocation[0];
                paddingTop -= containerLocation[1];

                int visibleSize = (int) FileUtils.dpToPx(this.context, info.type == CheckBoxInfo.Type.Mark ? 24 : 30);

                if (info.type == CheckBoxInfo.Type.Range) {
                    paddingTop += (this.getFirstBarHeightIncludeMargin() * this.getScaleY() - visibleSize) / 2;
                }

                paddingLeft -= visibleSize / 2;

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(checkBox.getLayoutParams());
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                lp.leftMargin = (int) paddingLeft;
                lp.topMargin = (int) paddingTop;
                lp.rightMargin = 0;
                lp.bottomMargin = 0;

                lp.width = visibleSize;
                lp.height = visibleSize;

                checkBox.setLayoutParams(lp);
            }
        }
    }

    /**
     * With checkboxes off, it detaches them all, shows marks and thumbs, with thumbs hidden when
     * marks are locked, and highlights from the store's highlight marks. With them on, it keeps
     * one range toggle per mark, midway to the next mark or to max, and one mark toggle per mark
     * except type 3, detaches toggles of vanished marks, then updates highlights, places the
     * toggles and hides the marks.
     */
    public void refreshMarkCheckBoxes()
    {
        if (!showCheckBox)
        {
            ArrayList<HashMap<Integer, CheckBoxInfo>> checkMapList = new ArrayList<>();
            checkMapList.add(rangeCheckBoxes);
            checkMapList.add(markCheckBoxes);

            for (HashMap<Integer, CheckBoxInfo> map : checkMapList) {
                for (CheckBoxInfo info : map.values()) {
                    if (info == null || info.checkBox == null)
                        continue;
                    ToggleWithoutNotify checkBox = info.checkBox;
                    ViewGroup parent = (ViewGroup) checkBox.getParent();
                    if (parent != null) {
                        parent.removeView(checkBox);
                        info.attached = false;
                    }
                }
            }

            boolean fixMark = Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false);
            this.setShowMarkThumb(!fixMark);
            this.setShowMark(true);

            if (this.seekBars.size() != 0 && this.seekBars.size() == barNum
                    && this.markAndRanges != null && barNum != 0) {
                ArrayList<Mark> highlighted = this.markAndRanges.findMarks(MarkFilter.FOR_HIGHLIGHT);

                this.updateHighlightZones(highlighted);
            }


            return;
        }


        if (this.seekBars.size() != 0 && this.seekBars.size() == barNum
                && this.markAndRanges != null && barNum != 0)
        {
            ArrayList<Mark> rangeStartPositions = this.markAndRanges.findMarks(MarkFilter.FOR_CHECKBOXES);
            if (this.seekBars.size() != 0 && this.seekBars.size() == barNum
                    && this.markAndRanges != null && barNum != 0)
            {
                ArrayList<ArrayList<Mark>> marksPerBar2 = new ArrayList<>();

                for (int i = 0; i < barNum; i++)
                {
                    marksPerBar2.add(new ArrayList<Mark>());
                }

                // Range toggles survive refreshes by mark id: ids still present go back into
                // rangeCheckBoxes, and the leftovers are detached.
                HashMap<Integer, CheckBoxInfo> remaining = (HashMap<Integer, CheckBoxInfo>)this.rangeCheckBoxes.clone();

                this.rangeCheckBoxes.clear();

                for (Mark mark : rangeStartPositions)
                {
                    CheckBoxInfo info = remaining.remove(mark.id);
                    if (info != null)
                    {
                        this.rangeCheckBoxes.put(mark.id, info);
                    }
                }

                for (CheckBoxInfo info : remaining.values()) {
                    ToggleWithoutNotify checkBox = info.checkBox;
                    ViewGroup parent = (ViewGroup) checkBox.getParent();
                    if (parent != null) {
                        parent.removeView(checkBox);
                        info.attached = false;
                    }
                }

                for (int i = 0; i < rangeStartPositions.size(); i++)
                {
                    Mark mark = rangeStartPositions.get(i);
                    CheckBoxInfo info = this.rangeCheckBoxes.get(mark.id);

                    //先頭の場合...トラックの先頭にマーカーがある場合は範囲のつなぎアイコンは表示しない。
                    if (rangeStartPositions.size() == 1
                            || (i == 0 && rangeStartPositions.get(i + 1).absolutePosition == 0)) {
                        // The size check runs first, so get(i + 1) is reached only when a second
                        // mark exists; this toggle is detached and dropped.
                        if (info != null && info.checkBox != null){
                            ToggleWithoutNotify checkBox = info.checkBox;
                            ViewGroup parent = (ViewGroup) checkBox.getParent();
                            if (parent != null) {
                                parent.removeView(checkBox);
                                info.attached = false;
                            }
                            this.rangeCheckBoxes.remove(mark.id);
                        }
                        continue;
                    }

                    if (info == null) {
                        info = new CheckBoxInfo();
                        info.type = CheckBoxInfo.Type.Range;
                        info.checkBox = new ToggleWithoutNotify(this.context);
                        info.checkBox.setButtonDrawable(2131231067);
                        // Mark marks the start position so isChecked is the following range state.
                        info.checkBox.setChecked(mark.followingRangeState == 1);

                        info.checkBox.setOnCheckedChangeListener(new MarkFollowingRangeListener(this, mark));

                        this.rangeCheckBoxes.put(mark.id, info);
                    }

                    //rangeStartPositionsは start = (i + i+1)/2
                    //最後のマークに関しては末尾まで。

                    int nextMarkPosition = i == rangeStartPositions.size() - 1 ?
                            this.max : rangeStartPositions.get(i + 1).absolutePosition;

                    // Example: marks at 100 and 300 put the first range toggle at 200; with max
                    // 1000 the last one goes to (300 + 1000) / 2 = 650.
                    int position = (rangeStartPositions.get(i).absolutePosition
                            + nextMarkPosition) / 2;

                    //ToggleWithoutNotify の isChecked()は range の followingRangeState（左マークの)と一致

                    info.checkBox.setCheckedSilently(mark.followingRangeState == 1, false);

                    info.position = position;
                }
            }

            if (this.seekBars.size() != 0 && this.seekBars.size() == barNum
                    && this.markAndRanges != null && barNum != 0)
            {
                ArrayList<ArrayList<Mark>> marksPerBar2 = new ArrayList<>();

                for (int i = 0; i < barNum; i++)
                {
                    marksPerBar2.add(new ArrayList<Mark>());
                }

                // Mark toggles are not reused: all are detached and recreated on each refresh.
                for (CheckBoxInfo info : this.markCheckBoxes.values()) {
                    ToggleWithoutNotify checkBox = info.checkBox;
                    ViewGroup parent = (ViewGroup) checkBox.getParent();
                    if (parent != null) {
                        parent.removeView(checkBox);
                        info.attached = false;
                    }
                }
                this.markCheckBoxes.clear();

                for (int i = 0; i < rangeStartPositions.size(); i++)
                {
                    // A single mark gets no mark toggle.
                    if (rangeStartPositions.size() == 1)
                    {
                        break;
                    }

                    Mark mark = rangeStartPositions.get(i);
                    if (mark.type == 3) {
                        continue;
                    }

                    CheckBoxInfo info = this.markCheckBoxes.get(mark.id);

                    if (info == null) {
                        info = new CheckBoxInfo();
                        info.type = CheckBoxInfo.Type.Mark;
                        info.checkBox = new ToggleWithoutNotify(this.context);
                        info.checkBox.setButtonDrawable(2131231000);
                        info.checkBox.setChecked(mark.state == 1);
                        info.checkBox.setOnCheckedChangeListener(new MarkStateListener(this, mark));

                        this.markCheckBoxes.put(mark.id, info);
                    }

                    int position = rangeStartPositions.get(i).absolutePosition;

                    info.checkBox.setCheckedSilently(mark.state == 1, false);

                    info.position = position;
                }
            }

            // The same marks drive the highlight zones.
            this.updateHighlightZones(rangeStartPositions);
            this.layoutCheckBoxes();
            this.setShowMarkThumb(false);
            this.setShowMark(false);
        }
    }

    /**
     * Builds each row's highlighted spans in row-relative units, walking marks in list order. A
     * mark whose followingRangeState isn't 0 starts a span up to the next mark, extended past
     * following marks whose state is 1, or up to max after the last mark. Spans crossing rows are
     * split into a tail, full rows and a head. With no marks every row is fully highlighted.
     */
    public final void updateHighlightZones(ArrayList<Mark> rangeStartPositions)
    {
        if (this.seekBars.size() != 0 && this.seekBars.size() == barNum
                && this.markAndRanges != null && barNum != 0 && rangeStartPositions != null)
        {
            ArrayList<ArrayList<HighlightRange>> highlightZones = new ArrayList<>();
            for (int i = 0; i < barNum; i++)
            {
                highlightZones.add(new ArrayList<HighlightRange>());
            }

            if (rangeStartPositions.size() == 0) {
                for (int i = 0; i < highlightZones.size(); i++) {
                    ArrayList<HighlightRange> partial = new ArrayList<>();

                    partial.add(new HighlightRange(0, (int)this.getEachMax()));
                    this.seekBars.get(i).getBar().setHilightZoneList(partial);
                }
                return;
            }

            ArrayList<HighlightRange> currentZones = new ArrayList<>();
            int lastBarIndexPosition = -1;

            for (int i = 0; i < rangeStartPositions.size(); i++) {
                Mark mark = rangeStartPositions.get(i);

                if (mark.followingRangeState != 0) {
                    int nextMarkPosition;

                    //followingRangeStateが1のマークが続く限り範囲を先へ延ばす
                    while (true) {
                        // Example: marks at 100 and 300 with state 1 and 500 with state 0 give one
                        // span, 100..500.
                        if (i == rangeStartPositions.size() - 1) {
                            nextMarkPosition = this.max;
                            break;
                        }

                        int nextIndex = i + 1;
                        Mark nextMark = rangeStartPositions.get(nextIndex);
                        nextMarkPosition = nextMark.absolutePosition;
                        if (nextMark.followingRangeState != 1) {
                            break;
                        }
                        i = nextIndex;
                    }

                    int positionBarIndex = this.getBarIndexForProgress(mark.absolutePosition);
                    int endPositionBarIndex = this.getBarIndexForProgress(nextMarkPosition);

                    // currentZones gathers spans for the row where the previous span ended and is
                    // stored there once a span starts elsewhere.
                    if (lastBarIndexPosition != -1
                            && (lastBarIndexPosition != positionBarIndex
                            && lastBarIndexPosition != nextMarkPosition )) {

                        highlightZones.set(lastBarIndexPosition, currentZones);
                        currentZones = new ArrayList<>();
                    }

                    if (positionBarIndex > barNum) {
                        break;
                    }

                    if (endPositionBarIndex > barNum) {
                        currentZones.add(new HighlightRange(
                                this.getRemainderInBar(mark.absolutePosition), (int) this.getEachMax()));
                        highlightZones.set(positionBarIndex, currentZones);
                        break;
                    }

                    // Same row gives one span. An end at max uses the full row, since
                    // getRemainderInBar(max) is 0 when max is a multiple of eachMax.
                    if (positionBarIndex == endPositionBarIndex) {
                        int presentRelativePosition = this.getRemainderInBar(mark.absolutePosition);
                        int endPositionRelativePosition =
                                nextMarkPosition == this.max ?
                                        (int) (getEachMax()) : this.getRemainderInBar(nextMarkPosition);
                        currentZones.add(new HighlightRange(
                                presentRelativePosition, endPositionRelativePosition));
                    }
                    else {
                        // Example: eachMax 250 and span 200..600 give row 0 200..250, row 1
                        // 0..250, and leave 0..100 in currentZones for row 2.
                        currentZones.add(new HighlightRange(
                                this.getRemainderInBar(mark.absolutePosition), (int) this.getEachMax()));

                        highlightZones.set(positionBarIndex, currentZones);
                        currentZones = new ArrayList<>();

                        for (int step = positionBarIndex + 1; step < endPositionBarIndex; step++) {
                            currentZones.add(new HighlightRange(0, (int) this.getEachMax()));

                            highlightZones.set(step, currentZones);
                            currentZones = new ArrayList<>();
                        }

                        int endPositionRelativePosition =
                                nextMarkPosition == this.max ?
                                        (int) (getEachMax()) : this.getRemainderInBar(nextMarkPosition);
                        currentZones.add(new HighlightRange(0, endPositionRelativePosition));
                    }

                    // A span ending at max is stored now, since no later mark flushes it.
                    if (nextMarkPosition == this.max) {
                        highlightZones.set(endPositionBarIndex, currentZones);
                    }

                    lastBarIndexPosition = endPositionBarIndex;
                }
                else if (i == rangeStartPositions.size() - 1 && lastBarIndexPosition != -1) {
                    highlightZones.set(lastBarIndexPosition, currentZones);
                }
            }

            // Rows without spans get an empty list, clearing old highlights.
            for (int i = 0; i < highlightZones.size(); i++) {
                this.seekBars.get(i).getBar().setHilightZoneList(highlightZones.get(i));
            }
        }
    }

    public void positionLoopHandles() {
        this.positionHandle(EvdafenPlayerMainActivity.Handle.START, this.loopStartPosition);
        this.positionHandle(EvdafenPlayerMainActivity.Handle.END, this.loopEndPosition);
    }

    /**
     * Needs setLoopHandles first; without a container it does nothing.
     */
    public void setLoopCursorVisible(boolean visible)
    {
        if (this.handleContainer == null)
        {
            return;
        }

        int v = visible ? VISIBLE : INVISIBLE;
        this.startHandle.setVisibility(v);
        this.endHandle.setVisibility(v);
    }

    /**
     * Only stored; both icon flags take effect at the next updateLoopRange.
     */
    public void setLoopStartIconVisible(boolean visible)
    {
        this.loopStartIconVisible = visible;
    }

    public void setLoopEndIconVisible(boolean visible)
    {
        this.loopEndIconVisible = visible;
    }

    /**
     * Chooses loop visuals by the loop mode's ordinal: 0 hides everything, 1 shows the highlight
     * and loop icons, 2 also shows the draggable handles. The loop line stays off in all three.
     */
    public void updateLoopState(int loopStartPosition, int loopEndPosition) {
        switch (PlaybackController.getInstance(AppContext.context).loopMode.ordinal()){
            case 0:
                this.setShowHighlight(false);
                this.setShowLoopLine(false);
                this.setLoopCursorVisible(false);
                this.setLoopStartIconVisible(false);
                this.setLoopEndIconVisible(false);
                break;
            case 1:
                this.setShowLoopLine(false);
                this.setShowHighlight(true);
                this.setLoopCursorVisible(false);
                this.setLoopStartIconVisible(true);
                this.setLoopEndIconVisible(true);
                break;
            case 2:
                this.setShowLoopLine(false);
                this.setShowHighlight(true);
                this.setLoopCursorVisible(true);
                this.setLoopStartIconVisible(true);
                this.setLoopEndIconVisible(true);
                break;
        }

        this.updateLoopRange(loopStartPosition, loopEndPosition);
    }

    /**
     * Stores the loop points, moves the handles, then tells each row its part of the loop in
     * row-relative units. loopStart is -1 outside the loop, 0 after the start row, or the offset
     * in the start row; loopEnd is -1 outside, eachMax for rows ending later, or the offset in the
     * end row. Only those two rows show icons, and only when their flags allow.
     */
    public void updateLoopRange(int loopStartPosition, int loopEndPosition) {
        this.loopStartPosition = loopStartPosition;
        this.loopEndPosition = loopEndPosition;

        this.positionLoopHandles();

        if (barNum == 0 || max == 0){
            return;
        }

        double eachMax =this.getEachMax();
        if (eachMax == 0) {
            return;
        }

        // Example: eachMax 250, loop 200..600: row 0 gets 200..250, row 1 0..250, row 2 0..100 and
        // row 3 -1 and -1.
        int loopStartBarIndex = (int)((double)loopStartPosition / eachMax);
        int loopEndBarIndex = (int)((double)loopEndPosition / eachMax);

        for (int i = 0; i < this.seekBars.size(); i++) {
            SeekBarWithText bar = this.seekBars.get(i);

            int startIconVisible = -1;
            int endIconVisible = -1;


            bar.seekBar.setDisplayLoopStartIcon(false);
            if (i >= loopStartBarIndex){
                if (i == loopStartBarIndex) {
                    startIconVisible = this.loopStartPosition % (int)eachMax;
                    bar.seekBar.setDisplayLoopStartIcon(this.loopStartIconVisible);
                }
                else if (i > loopEndBarIndex){
                    startIconVisible = -1;
                }
                else{
                    startIconVisible = 0;
                }
            }

            bar.seekBar.setDisplayLoopEndIcon(false);

            // An end at max gives a row index equal to barNum, so the last row runs to its end and
            // shows the end icon there.
            if (i == barNum - 1 && loopEndBarIndex >= barNum) {
                endIconVisible = (int)eachMax;
                bar.seekBar.setDisplayLoopEndIcon(this.loopEndIconVisible);
            }
            else if (i <= loopEndBarIndex){
                if (i == loopEndBarIndex){
                    endIconVisible = this.loopEndPosition % (int)eachMax;
                    bar.seekBar.setDisplayLoopEndIcon(this.loopEndIconVisible);
                }
                else if (i < loopStartBarIndex){
                    endIconVisible = -1;
                }
                else{
                    endIconVisible = (int)eachMax;
                }
            }

            bar.seekBar.loopStart = startIconVisible;
            bar.seekBar.loopEnd = endIconVisible;

            bar.seekBar.postInvalidate();

        }
    }

    /**
     * Splits waveData in consecutive slices, with row i taking the next waveChannels[i].sampleCount
     * samples. Nothing happens unless the length equals waveSampleCount and every row has a
     * channel. copyOfRange pads with zeros past the end of the array.
     */
    public void updateWaveforms() {
        if (this.waveData == null
                || this.waveData.length == 0
                || this.waveData.length != waveSampleCount
                || waveChannels.size() < seekBars.size()) {
            return;
        }

        int offset = 0;
        for (int i = 0; i < seekBars.size(); i++) {
            SeekBarWithText bar = seekBars.get(i);
            WaveProgressBar seekBar = bar.seekBar;

            // offset carries across rows. Example: sample counts 3 and 5 take indices 0..2 and
            // 3..7.
            int length = waveChannels.get(i).sampleCount;
            double[] channel = Arrays.copyOfRange(
                    this.waveData, offset, offset + length);
            offset += length;
            WaveLayoutInfo waveChannel = waveChannels.get(i);

            seekBar.waveData = channel;
            seekBar.waveLayout = waveChannel;

            seekBar.setShowWave(this.showWave);
            seekBar.invalidate();
        }
    }

    public enum Side{
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        ALL,
        NONE
    }

}
