/*
 * Builds a horizontal row that holds a formatted time label and a WaveProgressBar, with two image
 * jump buttons laid over opposite corners of the bar's FrameLayout container. The owner sets an
 * edge type, which picks the bar's layered progress drawable and which jump buttons may show. It
 * also sets a colour, marks, max and progress, which are passed on to the bar. setBarHeight sizes
 * the label, bar padding and buttons from one dp height, and findNearestMark maps a touch x onto
 * the bar to pick the closest mark. applyDrawables and clearDrawables add and remove the bar's two
 * thumbs, tracked by hasDrawables.
 */
package jp.ne.telriro.ccice.evdafen;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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

/**
 * Horizontal row: the time text, then a FrameLayout that holds the WaveProgressBar with the two jump
 * buttons laid over its corners.
 */
public class SeekBarWithText extends LinearLayout {

    /**
     * Names each jump button by the container corner it is pinned to; the listener receives this
     * value on click.
     */
    public enum JumpButtonType {
        LEFT_TOP,
        RIGHT_BOTTOM,
    }
    /**
     * Selects the progress drawable in setSeekBarEdgeType and the visible buttons in
     * setJumpButtonVisible: END shows only the left button, START only the right, MIDDLE both,
     * START_AND_END neither.
     */
    public enum SeekBarEdgeType {
        START,
        MIDDLE,
        END,
        START_AND_END,
    }

    public WaveProgressBar getBar() {
        return seekBar;
    }

    public TextView timeText;
    public WaveProgressBar seekBar;
    public ImageButton leftJumpButton;
    public ImageButton rightJumpButton;
    /**
     * Last colour given to setSeekBarColor, kept so setSeekBarEdgeType can tint a newly loaded
     * drawable the same way.
     */
    public int barColor;
    /**
     * Null until the first setSeekBarEdgeType call; setJumpButtonVisible switches on it, and a
     * switch on a null enum throws NullPointerException.
     */
    public SeekBarEdgeType edgeType;
    public FrameLayout barContainer;
    /**
     * True while the bar holds the thumbs from applyDrawables; both applyDrawables and
     * clearDrawables check it first.
     */
    public boolean hasDrawables;
    public Context context;

    public interface OnJumpButtonClickListener {
        void onJumpButtonClicked(JumpButtonType type);
    }

    public OnJumpButtonClickListener jumpListener;

    public void setOnJumpButtonClickListener(OnJumpButtonClickListener listener) {
        jumpListener = listener;
    }

    // touchY[0] receives the squared distance of the returned mark
    public Mark findNearestMark(float touchX, float touchY[], float maxDist) {

        // Scans the bar's marks for the one whose x lies closest to the touch and accepts it only
        // within maxDist, measured in density-independent units. It returns null when nothing
        // qualifies, and touchY[0] is then Integer.MAX_VALUE as a float. The comparison is strict,
        // so on equal distances the earlier mark in the list wins.
        Mark bestMark = null;
        int bestDistanceSq = Integer.MAX_VALUE;

        // The touch x is shifted by the container's left edge in this row and by the
        // getAbsoluteLeft value, so it is compared in the bar's own coordinates.
        int padding = FileUtils.getAbsoluteLeft(this);
        touchX -= barContainer.getLeft();
        touchX -= padding;
        barContainer.getLeft();


        for (Mark mark : seekBar.getMarkList()) {
            if (mark.type == 1) {
                continue;
            }
            // The mark's share of max times the bar width in pixels; relativePosition 250, max
            // 1000 and width 800 place it at 200.
            float markPositionX = (1.0f * mark.relativePosition / seekBar.getMax() * seekBar.getWidth());
            int distanceSq = (int)((markPositionX - touchX) * (markPositionX - touchX));

            if (distanceSq < bestDistanceSq) {
                float density = context.getResources().getDisplayMetrics().density;
                // Dividing by density squared converts the pixel distance to dp before the maxDist
                // test. With density 2 and maxDist 10, a 19 px gap gives 361 / 4 = 90.25 and is
                // accepted, while 20 px gives exactly 100 and is rejected.
                float markDistance = distanceSq / (density * density);
                if (markDistance < maxDist*maxDist) {
                    bestMark = mark;
                    bestDistanceSq = distanceSq;
                }
            }
        }
        // This is the squared pixel distance, not the density-scaled one used in the test.
        touchY[0] = bestDistanceSq;
        return bestMark;
    }
    /**
     * Does nothing unless applyDrawables ran. It drops both thumbs and re-applies the stroke so the
     * bar redraws without them.
     */
    public void clearDrawables() {

        if (!hasDrawables) {
            return;
        }

        seekBar.thumbDrawable = null;
        seekBar.thumbGradient = null;

        seekBar.updateThumbStroke(seekBar.parentScale);
        seekBar.postInvalidate();
        seekBar.postInvalidate();

        hasDrawables = false;
    }

    /**
     * Row height at the last thumb load in applyDrawables, compared with getHeight to decide
     * whether to reload.
     */
    public int lastHeight;

    /**
     * Skips the reload only when thumbs are already set and the height is unchanged. A new height
     * reloads the thumbs so updateThumbStroke can rescale them.
     */
    public void applyDrawables() {
        if (hasDrawables) {
            if (lastHeight == getHeight()) {
                return;
            }
        }
        // The casts require both resources to be gradient shapes; otherwise ClassCastException is
        // thrown.
        GradientDrawable thumbDrawable = (GradientDrawable)context.getResources().getDrawable(R.drawable.mark_range_start);
        GradientDrawable hiddenThumb = (GradientDrawable)context.getResources().getDrawable(R.drawable.mark_range_end);
        lastHeight = getHeight();
        seekBar.thumbDrawable = thumbDrawable;
        seekBar.thumbGradient = hiddenThumb;
        seekBar.updateThumbStroke(seekBar.parentScale);
        seekBar.postInvalidate();
        hasDrawables = true;
    }

    public SeekBarWithText(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);

        timeText = new TextView(context);
        timeText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        timeText.setGravity(Gravity.CENTER);
        this.addView(timeText);

        LinearLayout.LayoutParams timeTextLP = (LinearLayout.LayoutParams)timeText.getLayoutParams();
        timeTextLP.setMargins((int)FileUtils.dpToPx(getContext(), 8), 0, (int)FileUtils.dpToPx(getContext(), 8), 0);
        timeText.setLayoutParams(timeTextLP);

        seekBar = new WaveProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = 25;
        // setBarHeight runs before barContainer and the buttons exist. It creates barContainer
        // itself and skips button sizing because rightJumpButton is still null, so the buttons
        // keep the params from addView until setBarHeight is called again.
        setBarHeight(height);
        this.addView(barContainer);

        // The bar is added first and the buttons after it, so the buttons draw on top of the bar.
        barContainer.addView(seekBar);


        rightJumpButton = new ImageButton(context);
        rightJumpButton.setImageDrawable(context.getResources().getDrawable(R.drawable.go_next));
        rightJumpButton.setBackgroundResource(R.drawable.warning_button_selector);
        rightJumpButton.setScaleType(ImageView.ScaleType.FIT_XY);
        rightJumpButton.setPadding(0, 0, 0, 0);
        rightJumpButton.setAdjustViewBounds(true);
        barContainer.addView(rightJumpButton);
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) rightJumpButton.getLayoutParams());
        layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        rightJumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpListener != null) {
                    jumpListener.onJumpButtonClicked(JumpButtonType.RIGHT_BOTTOM);
                }
            }
        });

        leftJumpButton = new ImageButton(context);
        leftJumpButton.setImageDrawable(context.getResources().getDrawable(R.drawable.go_before));
        leftJumpButton.setBackgroundResource(R.drawable.warning_button_selector);
        leftJumpButton.setScaleType(ImageView.ScaleType.FIT_XY);
        leftJumpButton.setPadding(0, 0, 0, 0);
        leftJumpButton.setAdjustViewBounds(true);
        barContainer.setClipChildren(false);
        barContainer.addView(leftJumpButton);
        layoutParams = ((FrameLayout.LayoutParams) leftJumpButton.getLayoutParams());
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // This 4 matches the fixed 4 added to the bar's top padding; any later setBarHeight call
        // replaces it with the bar's real top padding.
        layoutParams.topMargin = 4;
        leftJumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jumpListener != null) {
                    jumpListener.onJumpButtonClicked(JumpButtonType.LEFT_TOP);
                }
            }
        });


        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.CENTER;
        this.setGravity(Gravity.CENTER_VERTICAL);
        // Asks for full width, wrap-content height and centring; a parent that adds this row may
        // substitute its own params.
        this.setLayoutParams(layoutParams2);


        hasDrawables = false;
        int size = (int)FileUtils.dpToPx(context, 10);
        leftJumpButton.setVisibility(VISIBLE);
        rightJumpButton.setVisibility(VISIBLE);

        // Clipping is also off on the row, so buttons that overflow the container stay visible.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    }

    public void setSeekBarId(int id) {
        seekBar.setId(id);
    }


    /**
     * The container's left edge inside this row, which lies past the time label and its margins.
     */
    public float getBarLeft() {
        return barContainer.getLeft();
    }

    public void setMarks(ArrayList<Mark> markList) {
        seekBar.setMarkList(markList);
        markList.size();
    }

    public void setCheckableItems(ArrayList<Object> checkableItems) {
        seekBar.setCheckableItems(checkableItems);
    }

    /**
     * The long is cast to int before formatting, so values beyond the int range wrap; setProgress
     * narrows the same way.
     */
    public void setTime(long currentTime) {
        timeText.setText(TimeFormatter.format((int)currentTime));
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setProgress(long progress) {
        if (hasDrawables) {
            int prev = seekBar.getProgress();
        }

        seekBar.setProgress((int)progress);
    }

    /**
     * Converts a dp height to one pixel height shared by the label, bar and buttons. With
     * scaledDensity 2 and heightPixel 30: 30 < 32, so text size is (30 - 4) / 2 = 13, top padding
     * is 4 + 1 = 5, bottom padding is 1, and each button side is the smaller of 30 * 3 / 4 = 22
     * and the pixel value of 10 dp.
     */
    public void setBarHeight(int height) {
        int heightPixel = (int)FileUtils.dpToPx(getContext(), height);

        float textSize;
        if (heightPixel < 16 * getContext().getResources().getDisplayMetrics().scaledDensity) {
            textSize = (heightPixel - 4) / getContext().getResources().getDisplayMetrics().scaledDensity;
        } else {
            textSize = 16;
        }
        timeText.setTextSize(textSize);
        timeText.setMaxHeight(heightPixel);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPixel);
        layoutParams.height = heightPixel;
        seekBar.setLayoutParams(layoutParams);
        seekBar.setPadding(0, 4 + (int)(heightPixel * 0.05), 0, (int)(heightPixel * 0.05));

        if (barContainer == null) {
            barContainer = new FrameLayout(context);
        }
        LinearLayout.LayoutParams barContainerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barContainer.setLayoutParams(barContainerLayoutParams);
        barContainer.setClipChildren(false);
        barContainer.setClipToPadding(false);


        if (rightJumpButton != null) {
            // The buttons are square, and the left one's top margin follows the bar's top padding.
            int buttonHeight = (int)Math.min(heightPixel * 3 / 4, FileUtils.dpToPx(context, 10));
            ((FrameLayout.LayoutParams)rightJumpButton.getLayoutParams()).height = buttonHeight;
            ((FrameLayout.LayoutParams)rightJumpButton.getLayoutParams()).width = buttonHeight;
            ((FrameLayout.LayoutParams)leftJumpButton.getLayoutParams()).height = buttonHeight;
            ((FrameLayout.LayoutParams)leftJumpButton.getLayoutParams()).width = buttonHeight;
            ((FrameLayout.LayoutParams)leftJumpButton.getLayoutParams()).topMargin = seekBar.getPaddingTop();
        }
    }

    /**
     * A false argument hides both buttons; a true one defers to edgeType, so setSeekBarEdgeType
     * must have run first.
     */
    public void setJumpButtonVisible(boolean visible) {
        if (visible) {
            switch (edgeType) {
                case END:
                    leftJumpButton.setVisibility(VISIBLE);
                    rightJumpButton.setVisibility(GONE);
                    break;
                case MIDDLE:
                    leftJumpButton.setVisibility(VISIBLE);
                    rightJumpButton.setVisibility(VISIBLE);
                    break;
                case START:
                    leftJumpButton.setVisibility(GONE);
                    rightJumpButton.setVisibility(VISIBLE);
                    break;
                case START_AND_END:
                    leftJumpButton.setVisibility(GONE);
                    rightJumpButton.setVisibility(GONE);
                    break;
            }
        } else {
            leftJumpButton.setVisibility(GONE);
            rightJumpButton.setVisibility(GONE);
        }
    }


    /**
     * The drawable is reloaded only when the type changes; the first call always loads it because
     * edgeType starts null.
     */
    public void setSeekBarEdgeType(SeekBarEdgeType edgeType) {
        int layoutId;
        switch (edgeType) {
            case START:
                layoutId = R.drawable.seek_bar_start;
                break;
            case MIDDLE:
                layoutId = R.drawable.seek_bar_middle;
                break;
            case END:
                layoutId = R.drawable.seek_bar_end;
                break;
            case START_AND_END:
                layoutId = R.drawable.seek_bar_start_and_end;
                break;
            default:
                layoutId = R.drawable.seek_bar_start_and_end;
                break;
        }
        if (this.edgeType != edgeType) {
            LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(layoutId);
            // The inset is read from preferences as a dp string and applied to the top and bottom
            // of layers 0 and 1; a non-numeric value makes parseInt throw NumberFormatException.
            int inset = (int)FileUtils.dpToPx(AppContext.context, Integer.parseInt(Prefs.getString2("PREF_KEY_BAR_INSET", "0")));
            drawable.setLayerInset(0, 0, inset, 0, inset);
            drawable.setLayerInset(1, 0, inset, 0, inset);
            seekBar.setProgressDrawable(drawable);
            // A new drawable carries no tint, so the stored colour is applied again. This must
            // follow setProgressDrawable because setSeekBarColor reads the drawable back from the
            // bar.
            setSeekBarColor(barColor);
        }
        this.edgeType = edgeType;
    }

    public void setSeekBarColor(int color) {
        LayerDrawable layerDrawable = (LayerDrawable)(seekBar.getProgressDrawable());

        int id = getBar().getId();

        // The layer list must hold a ClipDrawable under android.R.id.progress; MULTIPLY scales
        // that layer's pixels by the colour.
        ClipDrawable clip = (ClipDrawable)layerDrawable.findDrawableByLayerId(android.R.id.progress);
        clip.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        barColor = color;
    }

    public void setBarIndexForDebug(int barIndexForDebug) {
    }

}
