/*
 * Wraps a WaveProgressBar in a FrameLayout container alongside two jump ImageButtons and a time
 * TextView, and most of its setters forward straight to the bar. The edge type drives two things
 * kept in step: which progress drawable the bar uses and which jump button is shown. barColor
 * keeps the last color so it can be reapplied whenever the progress drawable is replaced.
 * findNearestMark maps a screen x into bar space to pick a mark, and applyBarDrawables keeps its
 * thumb setup until the view height changes. Apart from barContainer, which setBarHeight creates
 * when null, the views in the public fields are never created here and must be assigned before the
 * methods that use them run.
 */
package jp.ne.telriro.ccice.evdafen;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.Prefs;
import unnamed.TimeFormatter;
import unnamed.WaveProgressBar;

public final class MarkSeekBarView extends LinearLayout {
    public WaveProgressBar bar;
    public ImageButton jumpButtonLeft;
    public OnJumpButtonListener jumpButtonListener;
    public ImageButton jumpButtonRight;
    public Context context;
    public FrameLayout barContainer;
    /**
     * lastHeight and drawablesReady together let applyBarDrawables skip reloading thumb drawables
     * until the view's height differs from the height seen at the last load.
     */
    public int lastHeight;
    /**
     * Color last passed to setSeekBarColor; it is 0 until then, and setSeekBarEdgeType reapplies
     * it after swapping the drawable.
     */
    public int barColor;
    public boolean drawablesReady;
    public TextView timeText;
    /**
     * Null until setSeekBarEdgeType first runs; setJumpButtonVisible(true) switches on it, and a
     * switch on a null enum throws NullPointerException, so it must be set before that call.
     */
    public SeekBarWithText.SeekBarEdgeType edgeType;

    public MarkSeekBarView(Context context) {
        super(context);
    }

    /**
     * Returns the mark closest horizontally to a touch, or null when none lies within
     * maxDistanceSqDp. The winner's squared pixel distance goes into outDist[0], which stays
     * Integer.MAX_VALUE when nothing qualifies, so outDist needs at least one slot.
     */
    public final Mark findNearestMark(float rawTouchX, float[] outDist, float maxDistanceSqDp) {
        final int absoluteLeft = FileUtils.getAbsoluteLeft(this);
        // Converts the raw screen x to an x inside the bar by subtracting this view's absolute
        // left and the container's left within it.
        final float touchX = rawTouchX - getBarLeft() - absoluteLeft;
        Mark nearestMark = null;
        final WaveProgressBar bar = getBar();
        int minDist = Integer.MAX_VALUE;
        for (Mark mark : bar.getMarkList()) {
            if (mark.type == 1) {
                // Marks of type 1 are never picked.
                continue;
            }
            // Scales the mark's position by the bar's max into a pixel x: with max 100, width 500
            // and relativePosition 20, markX is 100, and a touch at 110 gives diff -10 and newDist
            // 100.
            float markX = mark.relativePosition * 1.0f / bar.getMax() * bar.getWidth();
            float diff = markX - touchX;
            int newDist = (int) (diff * diff);
            // A mark replaces the current best only if it is strictly closer, so on a tie the
            // earlier mark in the list wins. The squared distance is converted to squared dp
            // before it is tested against the squared limit.
            if (newDist < minDist && FileUtils.pxToDp(context, newDist) / context.getResources().getDisplayMetrics().density < maxDistanceSqDp * maxDistanceSqDp) {
                minDist = newDist;
                nearestMark = mark;
            }
        }
        outDist[0] = minDist;
        return nearestMark;
    }

    public final void applyBarDrawables() {
        final Context context = this.context;
        if (drawablesReady && lastHeight == getHeight()) {
            return;
        }

        // Both drawables are loaded fresh with the view's theme, then handed to the bar's thumb
        // fields before its stroke is recomputed at the bar's parentScale.
        GradientDrawable drawableGrad = (GradientDrawable)context.getResources().getDrawable(R.drawable.seekbar_dot_gradation, getContext().getTheme());
        GradientDrawable thumbDrawable = (GradientDrawable)context.getResources().getDrawable(R.drawable.seekbar_dot, getContext().getTheme());
        lastHeight = getHeight();

        bar.thumbGradient = drawableGrad;
        bar.thumbDrawable = thumbDrawable;
        bar.updateThumbStroke(bar.parentScale);
        // postInvalidate schedules the redraw so the new thumb appears even when this runs off the
        // UI thread.
        bar.postInvalidate();
        drawablesReady = true;
    }

    public WaveProgressBar getBar() {
        return bar;
    }

    public float getBarLeft() {
        return barContainer.getLeft();
    }

    public void setBarHeight(int height) {
        final Context context = this.context;
        final TextView textView = timeText;
        final ImageButton jumpButtonRight = this.jumpButtonRight;
        final ImageButton jumpButtonLeft = this.jumpButtonLeft;
        final WaveProgressBar bar = this.bar;
        // The argument is in dp; from here on height is in pixels.
        height = (int) FileUtils.dpToPx(getContext(), height);
        // Text shrinks only when the bar is shorter than 16sp: with scaledDensity 2, a 10dp bar is
        // 20px, which is below 32, so the size becomes (20 - 4) / 2 = 8sp, while a 20dp bar (40px)
        // keeps 16sp.
        textView.setTextSize(height < 16 * getContext().getResources().getDisplayMetrics().scaledDensity?((height - 4) / getContext().getResources().getDisplayMetrics().scaledDensity):16);
        textView.setMaxHeight(height);
        FrameLayout.LayoutParams lpBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        lpBar.height = height;
        bar.setLayoutParams(lpBar);
        // Top padding is 4px plus 5% of the height and bottom padding is 5%, so a 40px bar gets
        // 6px top and 2px bottom; the right jump button's top margin is later copied from this top
        // padding.
        bar.setPadding(0, (int) (4 + height * 0.05), 0, (int) (height * 0.05));

        // The container is created only on the first call; later calls reuse it and just reset its
        // layout params.
        if (barContainer == null) {
            barContainer = new FrameLayout(context);
        }
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        barContainer.setLayoutParams(p);
        // With clipping off, children may draw past the container's bounds and padding.
        barContainer.setClipChildren(false);
        barContainer.setClipToPadding(false);
        if (jumpButtonLeft != null) {
            // Buttons are square, three quarters of the bar height but capped at 10dp: at density
            // 2 a 40px bar gives min(30, 20) = 20px. height * 3 / 4 uses integer division, and the
            // casts require both buttons to already carry FrameLayout layout params.
            int jumpButtonSize = (int) Math.min(height * 3 / 4, FileUtils.dpToPx(context, 10));
            ((FrameLayout.LayoutParams) jumpButtonLeft.getLayoutParams()).height = jumpButtonSize;
            ((FrameLayout.LayoutParams) jumpButtonLeft.getLayoutParams()).width = jumpButtonSize;

            ((FrameLayout.LayoutParams) jumpButtonRight.getLayoutParams()).height = jumpButtonSize;
            ((FrameLayout.LayoutParams) jumpButtonRight.getLayoutParams()).width = jumpButtonSize;
            ((FrameLayout.LayoutParams) jumpButtonRight.getLayoutParams()).topMargin = bar.getPaddingTop();
        }
    }

    public void setBarIndexForDebug(int i) {

    }

    public void setCheckableItems(ArrayList<Object> checkableItems) {
        bar.setCheckableItems(checkableItems);

    }

    public void setJumpButtonVisible(boolean visible) {
        final ImageButton jumpButtonLeft = this.jumpButtonLeft;
        final ImageButton jumpButtonRight = this.jumpButtonRight;
        if (visible) {
            // The Left edge type shows the right button and Right shows the left one, matching
            // setSeekBarEdgeType, where Left selects seekbar_right and Right selects seekbar_left.
            switch (edgeType) {
                case None:
                    jumpButtonRight.setVisibility(View.GONE);
                    jumpButtonLeft.setVisibility(View.GONE);
                    break;
                case Left:
                    jumpButtonRight.setVisibility(View.VISIBLE);
                    jumpButtonLeft.setVisibility(View.GONE);
                    break;
                case Right:
                    jumpButtonRight.setVisibility(View.GONE);
                    jumpButtonLeft.setVisibility(View.VISIBLE);
                    break;
                case Both:
                    jumpButtonRight.setVisibility(View.VISIBLE);
                    jumpButtonLeft.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            jumpButtonRight.setVisibility(View.GONE);
            jumpButtonLeft.setVisibility(View.GONE);
        }
    }

    public void setMarks(ArrayList<Mark> markList) {
        bar.setMarkList(markList);
    }

    public void setMax(int max) {
        bar.setMax(max);
    }

    public void setOnJumpButtonClickListener(OnJumpButtonListener jumpButtonListener) {
        this.jumpButtonListener = jumpButtonListener;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
    }

    public void setProgress(long progress) {
        bar.setProgress((int) progress);
    }

    public void setSeekBarColor(int color) {
        // The casts require a LayerDrawable holding a ClipDrawable under android.R.id.progress;
        // the MULTIPLY filter tints only that progress layer.
        LayerDrawable drawable = (LayerDrawable) bar.getProgressDrawable();

        ClipDrawable clipDrawable = (ClipDrawable)drawable.findDrawableByLayerId(android.R.id.progress);
        clipDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        barColor = color;
    }

    public void setSeekBarEdgeType(SeekBarWithText.SeekBarEdgeType edgeType) {
        int id = R.drawable.seekbar;
        switch (edgeType) {
            case None:
                id = R.drawable.seekbar;
                break;
            case Left:
                id = R.drawable.seekbar_right;
                break;
            case Right:
                id = R.drawable.seekbar_left;
                break;
            case Both:
                id = R.drawable.seekbar_none;
                break;
        }

        // The drawable is rebuilt only when the edge type changes, so repeating the same type
        // keeps the existing drawable and its color filter.
        if (this.edgeType != edgeType) {
            Drawable drawable = context.getResources().getDrawable(id, getContext().getTheme());
            {
                // The inset comes from the PREF_KEY_BAR_INSET preference as whole dp, defaulting
                // to "0", and a non-integer value makes Integer.parseInt throw
                // NumberFormatException; with "3" at density 2, layers 0 and 1 are inset 6px at
                // top and bottom.
                int inset = (int) FileUtils.dpToPx(AppContext.context, Integer.parseInt(Prefs.getString2("PREF_KEY_BAR_INSET", "0")));
                ((LayerDrawable) drawable).setLayerInset(0, 0, inset, 0, inset);
                ((LayerDrawable) drawable).setLayerInset(1, 0, inset, 0, inset);
            }
            bar.setProgressDrawable(drawable);
            // Must follow setProgressDrawable because setSeekBarColor reads the bar's current
            // drawable; this carries the saved color over to the new one.
            setSeekBarColor(barColor);
        }
        this.edgeType = edgeType;
    }

    public void setSeekBarId(int id) {
        bar.setId(id);
    }

    public void setTime(long time) {
        // The long is narrowed to int before formatting, so values beyond int range wrap.
        timeText.setText(TimeFormatter.format((int)time));
    }
}
