/*
 * A ProgressBar that paints extra layers over its normal drawing: a waveform of vertical bars,
 * shaded ranges, a loop start and end, mark icons with optional text labels, and a thumb at the
 * current progress. Range bounds, loop bounds, mark positions and progress are stored in progress
 * units and become x pixels as value × width / getMax(). Several setters only store flags or lists
 * that take effect at the next draw, while setMarkList, setParentScale, setThumbOffset and
 * setCheckableItems also request a redraw. The mark list is swapped and copied under the view's
 * lock, so onDraw works on a snapshot. onMeasure sizes the anchor bitmap from the view height, and
 * onLayout picks the label text size.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.mark.Mark;

final public class WaveProgressBar extends ProgressBar {
    public static final int PIXEL_SCALE = (int)FileUtils.dpToPx(AppContext.context, 1);

    /**
     * Static, so switching labels on or off affects every instance at once.
     */
    public static boolean drawMarkLabels = false;

    public Paint highlightPaint;
    public Paint baseRangePaint;

    public Paint loopLinePaint;
    public Path loopPath;

    public Paint loopStartPaint, loopEndPaint;

    public boolean enableHighlight, showLoopLine, displayLoopStartIcon, displayLoopEndIcon;
    public int thumbWidth, thumbOffset;

    public float parentScale;

    public Drawable thumbDrawable;
    public GradientDrawable thumbGradient;

    public boolean thumbTransparent;

    public WaveLayoutInfo waveLayout;

    public int iconMaxSize, markIconWidth, markIconHeight;

    public Paint bitmapPaint;

    /**
     * Per-mark lists for type-2 marks that are reused and grown across draws: the left x of each
     * mark's icon, and the gap from it to the next mark's icon, or to the right edge for the last
     * mark.
     */
    public ArrayList<Float> markXPositions, markWidths;

    public TextPaint textPaint;

    /**
     * Loop bounds in progress units; -1, the constructor's value, means unset.
     */
    public int loopStart, loopEnd;

    /**
     * enabledZones is derived by setHilightZoneList as the gaps between highlightZones over [0,
     * getMax()].
     */
    public ArrayList<HighlightRange> enabledZones, highlightZones;

    public ArrayList<Mark> marks, markedItems;

    /**
     * iconBitmap is the anchor image from createIconBitmap; lastIconSize holds the size it was
     * last built for, so onMeasure can skip rebuilding it.
     */
    public Bitmap unusedIconBitmap, iconBitmap;
    public int lastIconSize;

    public boolean showMarkThumb, showMark;

    public Drawable markIcon, loopStartIcon, loopEndIcon;

    public float waveVerticalMargin;
    /**
     * A value below -1 means automatic sizing in onLayout; any other value is used directly as a
     * pixel size.
     */
    public int markTextSize;
    public Paint wavePaint;
    public double[] waveData;
    public boolean showWave;

    public float waveElementWidth;

    /**
     * Sets up the paints, icons and lists that onDraw, onLayout and the setters use: the area
     * outside the loop is shaded grey, the loop start line is green and the end line red, marks
     * and the waveform are blue, and labels are dark text sized automatically (markTextSize -2).
     */
    public WaveProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // highlightPaint is black with alpha 0x40, a translucent dark wash; baseRangePaint is
        // fully transparent, so rectangles drawn with it leave the canvas unchanged.
        highlightPaint = fillPaint(0x40000000);
        baseRangePaint = fillPaint(0x00000000);
        loopLinePaint = strokePaint(0xFF1E88E5, 2 * PIXEL_SCALE);
        loopStartPaint = strokePaint(0xFF43A047, 2 * PIXEL_SCALE);
        loopEndPaint = strokePaint(0xFFE53935, 2 * PIXEL_SCALE);
        wavePaint = strokePaint(0xFF90CAF9, PIXEL_SCALE);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xFF212121);
        loopPath = new Path();
        markXPositions = new ArrayList<>();
        markWidths = new ArrayList<>();
        enabledZones = new ArrayList<>();
        highlightZones = new ArrayList<>();
        marks = new ArrayList<>();
        markedItems = new ArrayList<>();
        waveLayout = new WaveLayoutInfo();
        // In onDraw, loopStartIcon (mark_active) marks type-2 marks whose state is 1, loopEndIcon
        // (mark_inactive) marks the rest, and markIcon marks type-1 marks.
        markIcon = context.getResources().getDrawable(R.drawable.mark, null);
        loopStartIcon = context.getResources().getDrawable(R.drawable.mark_active, null);
        loopEndIcon = context.getResources().getDrawable(R.drawable.mark_inactive, null);
        markIconWidth = 12 * PIXEL_SCALE;
        markIconHeight = 16 * PIXEL_SCALE;
        iconMaxSize = 48 * PIXEL_SCALE;
        // -2 selects automatic text sizing in onLayout.
        markTextSize = -2;
        parentScale = 1.0f;
        showMark = true;
        loopStart = -1;
        loopEnd = -1;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private static Paint strokePaint(int color, int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        // Strokes are at least 1 px wide, even when the requested width comes out as 0.
        paint.setStrokeWidth(Math.max(1, width));
        return paint;
    }

    /**
     * Decodes the ancre drawable and scales it uniformly so that its height equals size capped at
     * iconMaxSize. For example, with PIXEL_SCALE 2 a size of 120 caps to 96, and a 48-px-high
     * source is scaled by 2.
     */
    public final Bitmap createIconBitmap(int size) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        int measuredHeight = size;
        int maxHeight = iconMaxSize;
        if(measuredHeight > maxHeight)measuredHeight = maxHeight;
        Bitmap original = BitmapFactory.decodeResource(getResources(), R.drawable.ancre);
        Matrix matrix = new Matrix();
        matrix.postScale((float)measuredHeight*1.0f/original.getHeight(), (float)measuredHeight*1.0f/original.getHeight());
        Bitmap resized = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        // createBitmap can hand back the source itself when no scaling is needed, so the source is
        // recycled only when a new bitmap was made.
        if(resized != original)original.recycle();
        return resized;
    }

    public final void updateThumbStroke(float scale) {
        if(thumbGradient == null)return;
        // Thumb width is 10/scale dp but at least 2 dp, and the stroke is 1/scale dp but at least
        // 0.5 dp. A larger scale therefore gives a thinner thumb; for example, scale 2 gives 5 dp
        // and 0.5 dp.
        thumbWidth = (int)FileUtils.dpToPx(getContext(), Math.max(10.0f / scale, 2.0f));

        float strokeWidth = Math.max(0.5f, 1.0f / scale);
        int strokeWidthPx = (int)FileUtils.dpToPx(AppContext.context, strokeWidth);
        thumbGradient.setStroke(strokeWidthPx, 0xff333333);
    }

    public ArrayList<Mark> getMarkList() {
        return marks;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    // Draws the waveform, highlight zones, loop range, marks with their labels and finally the thumb
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect clipBounds = canvas.getClipBounds();
        // The waveform is drawn only when it is switched on and there is at least one sample.
        if(showWave && waveData != null && waveData.length != 0) {
            int dataCount = waveData.length;
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            int totalPixels = getWidth();
            int sampleIdx = 0;
            WaveLayoutInfo layoutInfo = waveLayout;
            // samplesToDraw is the number of bars that fit across the width, plus one. For
            // example, a 300-px width with 2-px bars and 1-px spacing gives 300/3 + 1 = 101. When
            // the layout's totalWidth equals the view width, every sample gets its own bar
            // instead.
            int samplesToDraw = (int) (totalPixels / (layoutInfo.barWidth + layoutInfo.barSpacing)) + 1;
            int dp = layoutInfo.totalWidth;
            if(dp == getWidth())samplesToDraw = dataCount;

            while(sampleIdx < samplesToDraw) {
                // Bar i reads waveData[i × dataCount / samplesToDraw], rounded down, so the index
                // stays below dataCount. For example, 1000 samples over 101 bars read indices 0,
                // 9, 19 and so on.
                double relX = sampleIdx * dataCount*1.0 / samplesToDraw;
                int idx = (int)relX;
                double v = waveData[idx];
                double yValue = 0.9f * v;
                layoutInfo = waveLayout;
                int barWidth = layoutInfo.barWidth;
                int rightPadding = layoutInfo.barSpacing;
                // Bar i sits at i × (barWidth + barSpacing), plus half the stroke width and
                // PIXEL_SCALE, so the first bar's stroke starts inside the left edge.
                float x = (float) (sampleIdx * (barWidth + rightPadding)) + wavePaint.getStrokeWidth() / 2.0f + (float) PIXEL_SCALE;
                double baseY = (double) height;
                // A bar spans from (1 − 0.9v) × h/2 to (1 + 0.9v) × h/2 below the top padding,
                // widened by waveVerticalMargin at both ends. For example, v = 1 and h = 100 give
                // 5 to 95.
                float topY = (float) getPaddingTop() + (float) ((1.0 - yValue) * baseY / 2.0 - waveVerticalMargin);
                float bottomY = (float) getPaddingTop() + (float) ((yValue + 1.0) * baseY / 2.0 + waveVerticalMargin);
                canvas.drawLine(x, topY, x, bottomY, wavePaint);
                ++sampleIdx;
            }
        }

        Paint enabledPaint = highlightPaint;
        Paint unenabledPaint = baseRangePaint;
        // enabled selection range background
        for(HighlightRange range : enabledZones) {
            // Zone bounds map to x as width × value / getMax(); for example, a start of 250 with
            // max 1000 on a 400-px view lands at x = 100.
            canvas.drawRect((int) (getWidth() * 1.0 * range.start / getMax()), 0.0f, (int) (getWidth() * 1.0 * range.end / getMax()), getHeight(), enabledPaint);
        }

        for(HighlightRange range : highlightZones) {
            int startPix = (int) ((1.0f * (double)getWidth() * (double)range.start / (double)getMax()));
            int endPix = (int) (1.0f * (double)getWidth() * (double)range.end / (double)getMax());
            // Each highlight zone is filled with baseRangePaint. It gets a loopStartPaint edge
            // unless it begins at 0, and a loopEndPaint edge unless it ends at getMax().
            canvas.drawRect(startPix, 0.0f, endPix, getHeight(), unenabledPaint);

            Paint startPaint = loopStartPaint;
            Paint endPaint = loopEndPaint;
            if(range.start != 0) {
                canvas.drawLine(startPix, getPaddingTop(), startPix, getHeight() - getPaddingBottom(), startPaint);
            }
            if(range.end != getMax()) {
                // The end line is clamped to the view width, so it stays visible when the mapped
                // end lies past the right edge.
                int lineX = endPix > getWidth() ? getWidth() : endPix;
                endPaint.getStrokeWidth();
                canvas.drawLine((float)lineX, getPaddingTop(), (float)lineX, getHeight() - getPaddingBottom(), endPaint);
            }
        }

        int drawLoopStartPix = (int)((1.0f * (double)getWidth()* (double)loopStart / (double)getMax()));
        int drawLoopEndPix = (int)((1.0f * (double)getWidth()* (double)loopEnd / (double)getMax()));
        Paint highLightPaint = highlightPaint;
        Paint normalPaint = baseRangePaint;
        // With both loop bounds set, the parts outside [loopStart, loopEnd] are darkened with
        // highlightPaint and the inside is drawn with baseRangePaint. While either bound is still
        // -1, the whole view is darkened.
        if(enableHighlight) {
            if (loopStart >= 0 && loopEnd >= 0) {
                // enabled loop background
                if (loopStart != 0) {
                    canvas.drawRect(0.0f, 0.0f, (float)drawLoopStartPix, getHeight(), highLightPaint);
                }
                canvas.drawRect(drawLoopStartPix, 0.0f, (float)drawLoopEndPix, getHeight(), normalPaint);
                if (loopEnd != getMax()) {
                    canvas.drawRect((float)drawLoopEndPix, 0.0f, getWidth(), getHeight(), highLightPaint);
                }
            } else if(enableHighlight) {
                canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), highLightPaint);
            }
        }

        Paint loopStart = loopStartPaint;
        Paint loopEnd = loopEndPaint;
        Paint loopLine = loopLinePaint;
        // The line is drawn only when the loop end maps past x = 0, so an unset end (-1) or an end
        // at 0 draws nothing.
        if(showLoopLine && drawLoopEndPix > 0) {
            // loop thin background
            loopPath.reset();
            // outline is 0, so the line runs exactly from the loop's start pixel to its end pixel
            // at half the view height.
            float outline = 0.0f * 3;
            float linePaddingPx = (float)drawLoopStartPix + outline;
            float loopHeight = (float) (getHeight() / 2);
            loopPath.moveTo(linePaddingPx, loopHeight);
            float rightLinePaddingPx = (float)drawLoopEndPix - outline;
            loopPath.lineTo(rightLinePaddingPx, loopHeight);
            canvas.drawPath(loopPath, loopLine);
        }

        // loop start / end lines
        if(displayLoopStartIcon) {
            float startX = (float) drawLoopStartPix;
            canvas.drawLine(startX, getPaddingTop(), startX, getHeight() - getPaddingBottom(), loopStart);
        }
        if(displayLoopEndIcon) {
            int endX = drawLoopEndPix > getWidth() ? getWidth() : drawLoopEndPix;
            canvas.drawLine(endX, getPaddingTop(), endX, getHeight() - getPaddingBottom(), loopEnd);
        }

        ArrayList<Mark> markList;
        Float lastX = 0.0f;
        Paint sPaint = bitmapPaint;
        synchronized (this) {
            // A shallow copy taken under the same lock that setMarkList holds while swapping the
            // list, so the loops below work on a fixed set of marks.
            markList = (ArrayList<Mark>) marks.clone();
        }

        // markedItems is rebuilt on every draw. Type-2 marks are collected for the positioned pass
        // below, type-1 marks get only markIcon right here, and marks of any other type are not
        // drawn.
        markedItems.clear();

        for(Mark mark : markList) {
            if(mark.type == 2) {
                markedItems.add(mark);
            } else if(mark.type == 1) {
                if(showMark) {
                    float xPos = mark.relativePosition * 1.0f * getWidth() / getMax();
                    markIcon.setBounds((int)xPos - markIconWidth / 2, 0, (int)(xPos + markIconWidth / 2), markIconHeight);
                    markIcon.draw(canvas);
                }
            }
        }

        if (markedItems.size() > 0) {
            // The position lists only grow, padded with zeros up to the number of type-2 marks.
            // Older entries past that count remain, but the loops below never reach them.
            int gapPositionDiff = markedItems.size() - markXPositions.size();
            for(int i = 0; i < gapPositionDiff; ++i) {
                markXPositions.add(lastX);
                markWidths.add(lastX);
            }
            Mark mark;
            int i = 0;
            int prevId = -1;
            while (i < markedItems.size()) {
                mark = (Mark)markedItems.get(i);
                // Each entry is the icon's left edge, and the previous entry's width becomes the
                // gap up to it. For example, marks at x = 100 and x = 160 with 12-px icons give
                // left edges 94 and 154 and a first width of 60.
                markXPositions.set(i, (float)(mark.relativePosition * 1.0f * getWidth() / getMax() - markIconWidth /2));
                if(prevId >= 0) {
                    markWidths.set(prevId, (float)markXPositions.get(i) - (float)markXPositions.get(prevId));
                }
                prevId = i;
                ++i;
            }
            ArrayList<Float> lastIndexArr = markWidths;
            // The last mark's width runs up to the right edge of the view.
            Float lastIndexValue = getWidth() - (float)markXPositions.get(markedItems.size() - 1);
            lastIndexArr.set(markedItems.size() - 1, lastIndexValue);

            for(int j=0; j < markedItems.size(); ++j) {
                mark = (Mark)markedItems.get(j);
                float xPos = mark.relativePosition * 1.0f * getWidth() / getMax();
                if(showMark) {
                    Drawable iconToDraw;
                    if(mark.state == 1) {
                        iconToDraw = loopStartIcon;
                    } else {
                        iconToDraw = loopEndIcon;
                    }
                    iconToDraw.setBounds((int)xPos - markIconWidth /2, 0, (int)(markIconWidth /2 + xPos), markIconHeight);
                    iconToDraw.draw(canvas);
                }
                Bitmap iconBitmap = this.iconBitmap;
                // The anchor bitmap is centered vertically on state-1 marks, and only while
                // showMarkThumb is on.
                if(iconBitmap != null && showMarkThumb) {
                    if(mark.state == 1) {
                        canvas.drawBitmap(iconBitmap, xPos - (float)iconBitmap.getWidth()/2.0f, getHeight() /2 - iconBitmap.getHeight()/2, sPaint);
                    }
                }
                if (drawMarkLabels) {
                    String label = mark.tag;
                    if(label != null && label.length() != 0) {
                        TextPaint textPaint = this.textPaint;
                        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                        float keyCenterY = Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
                        int measuredHeight = (int)Math.ceil(keyCenterY + Math.abs(fontMetrics.leading));
                        float xPadding = 0.0f;
                        Bitmap targetBitmap = iconBitmap;
                        if(targetBitmap != null) {
                            // xPadding shifts the label away from the mark by a fifth of the text
                            // size plus a quarter of the bitmap width, using integer division. For
                            // example, 20-px text and a 40-px bitmap give 4 + 10 = 14.
                            xPadding = (int)textPaint.getTextSize() / 5 + targetBitmap.getWidth() / 4;
                        }
                        // 1: label right of the mark, 2: label left of the mark, -1: chosen from the free space
                        int behaviorPattern = -1;
                        // directionDistance is the room to the right of the mark and firstDistance
                        // the room to the left; -1 marks a side that was not measured.
                        float firstDistance = -1.0f;
                        float directionDistance = -1.0f;
                        if(j == 0) {
                            if(j == markedItems.size()-1) {
                                directionDistance = getWidth() - xPos;
                                firstDistance = xPos;
                            } else {
                                // The room to the right is the gap to the next mark minus half the
                                // anchor bitmap's width. The first of several marks always puts
                                // its label on the right.
                                directionDistance = (float) markWidths.get(j)- (float) (iconBitmap.getWidth() / 2);
                                behaviorPattern = 1;
                            }
                        } else {
                            if(j == markedItems.size()-1) {
                                directionDistance = getWidth() - xPos;
                                firstDistance = (float) markWidths.get(j - 1)- (float)(iconBitmap.getWidth() / 2);
                            } else {
                                directionDistance = (float) markWidths.get(j)- (float) (iconBitmap.getWidth() / 2);
                            }
                        }
                        // The label is skipped when the right room is negative and the left room
                        // is negative or unmeasured.
                        if(directionDistance < 0.0f && firstDistance < 0.0f) {
                            continue;
                        }
                        String displayLabel = "";
                        if(behaviorPattern == -1) {
                            // The left side is chosen only when it is roomier and the label would
                            // be cut on the right. For example, a 50-px label with 30 px of room
                            // to the right and 80 px to the left goes left; with 60 px to the
                            // right it stays right.
                            if(firstDistance > directionDistance) {
                                String cuttedLabelLeft = (String) TextUtils.ellipsize(label, textPaint, directionDistance, TextUtils.TruncateAt.END);
                                if(cuttedLabelLeft.equals(label)) {
                                    behaviorPattern = 1;
                                } else {
                                    behaviorPattern = 2;
                                }
                            } else {
                                behaviorPattern = 1;
                            }
                        }
                        if(behaviorPattern == 1) {
                            displayLabel = (String) TextUtils.ellipsize(label, textPaint, directionDistance, TextUtils.TruncateAt.END);
                        } else if(behaviorPattern == 2) {
                            displayLabel = (String) TextUtils.ellipsize(label, textPaint, firstDistance, TextUtils.TruncateAt.END);
                            // A left label's bitmap is as wide as its shortened text, so the text
                            // can be drawn ending at the mark.
                            directionDistance = textPaint.measureText(displayLabel);
                        } else {
                            directionDistance = 1.0f;
                        }
                        if(displayLabel == null || displayLabel.length() == 0) {
                            // If shortening leaves no text at all, three dots are shown instead.
                            displayLabel = "...";
                        }
                        // The label is rendered into a bitmap one pixel larger than the text in
                        // each direction, with the baseline one pixel below the ascent. The bitmap
                        // is then copied onto the view and recycled.
                        Bitmap bitmap = Bitmap.createBitmap((int)(directionDistance + 1.0f), measuredHeight+1, Bitmap.Config.ARGB_8888);
                        Canvas tempCanvas = new Canvas(bitmap);
                        Paint.FontMetrics baseFontMetrics = textPaint.getFontMetrics();
                        float baseline = 1.0f + Math.abs(baseFontMetrics.ascent);
                        tempCanvas.drawText(displayLabel, 0.0f, baseline, textPaint);
                        if(behaviorPattern == 1) {
                            canvas.drawBitmap(bitmap, xPos+xPadding, 0.0f, sPaint);
                        } else {
                            // Right labels start at the top, just after the mark. Left labels
                            // start at half the view height and end at the mark's x plus xPadding.
                            int overflowHeight = bitmap.getHeight() - getHeight() / 2;
                            if(overflowHeight > 0) {
                                int totalOverflow = overflowHeight;
                                clipBounds.bottom += totalOverflow;
                            }
                            canvas.drawBitmap(bitmap, xPos+xPadding-directionDistance, getHeight() / 2, sPaint);
                        }

                        bitmap.recycle();
                    }
                }
            }
        }
        if(thumbGradient != null) {
            // thumb draw
            float thumbX = (float)getProgress() * 1.0f /(float)getMax() * (float)getWidth() - (float)thumbOffset - thumbWidth / 2;
            float thumbY = (float) getPaddingTop();
            // The thumb is drawn only when thumbGradient exists; thumbTransparent then draws
            // thumbDrawable in its place.
            if(thumbTransparent) {
                thumbDrawable.setBounds((int)thumbX, (int)thumbY, (int)(thumbX + thumbWidth), getHeight() - getPaddingBottom());
                thumbDrawable.draw(canvas);
            } else {
                thumbGradient.setBounds((int)thumbX, (int)thumbY, (int)(thumbX + thumbWidth), getHeight() - getPaddingBottom());
                thumbGradient.draw(canvas);
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int markTextSize = this.markTextSize;
        // Automatic size is 16 dp capped at two fifths of the view height; for example, a
        // 50-px-high view caps it at 20 px.
        if(markTextSize < -1) {
            Paint textPaint = this.textPaint;
            float markTextSizePx  = FileUtils.dpToPx(AppContext.context, 16.0f);
            int heightCapped = getHeight() * 2 / 5;
            float finalTextSize = Math.min(markTextSizePx, heightCapped);
            textPaint.setTextSize(finalTextSize);
        } else {
            textPaint.setTextSize(markTextSize);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final synchronized void onMeasure(int origWidthMeasureSpec, int origHeightMeasureSpec) {
        super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
        // The icon size is the larger of FileUtils.pxToDp of 20 and half the measured height. The
        // bitmap is rebuilt only when that size changes, so repeated measures at the same height
        // reuse it.
        int minIconSizePx = (int)FileUtils.pxToDp(getContext(), 20.0f);
        int minIconSize = minIconSizePx>(getMeasuredHeight()/2)?minIconSizePx:(getMeasuredHeight()/2);
        if (lastIconSize != minIconSize) {
            iconBitmap = createIconBitmap(minIconSize);
        }
        lastIconSize = minIconSize;
    }

    /**
     * Requests a redraw while holding the view's lock; postInvalidate may be called from any
     * thread.
     */
    public void setCheckableItems(ArrayList<Object> checkableItems) {
        synchronized (this) {
            postInvalidate();
        }
    }

    public void setDisplayLoopEndIcon(boolean flag) {
        displayLoopEndIcon = flag;
    }

    public void setDisplayLoopStartIcon(boolean flag) {
        displayLoopStartIcon = flag;
    }

    public void setEnableHightLight(boolean flag) {
        enableHighlight = flag;
    }

    /**
     * Builds enabledZones as the complement of ranges over [0, getMax()], which needs the ranges
     * sorted and non-overlapping. For example, max 100 with [10,20] and [50,100] gives [0,10] and
     * [20,50], and an empty list gives [0,100]. The caller's list is kept as is, not copied, and
     * no redraw is requested.
     */
    public void setHilightZoneList(ArrayList<HighlightRange> ranges) {
        highlightZones = ranges;
        ArrayList<HighlightRange> enableZones = new ArrayList<HighlightRange>();
        if(ranges.size() == 0) {
            enableZones.add(new HighlightRange(0, getMax()));
        } else {
            if(ranges.get(0).start != 0) {
                enableZones.add(new HighlightRange(0, ranges.get(0).start));
            }

            for(int i=0; i<ranges.size()-1;++i) {
                if(ranges.get(i).end != ranges.get(i+1).start) {
                    enableZones.add(new HighlightRange(ranges.get(i).end, ranges.get(i+1).start));
                }
            }
            if(ranges.get(ranges.size() - 1).end != getMax()) {
                enableZones.add(new HighlightRange(ranges.get(ranges.size() - 1).end, getMax()));
            }
        }
        enabledZones = enableZones;
    }

    /**
     * Swaps the list under the lock that onDraw uses to take its snapshot, then posts a redraw.
     * The caller's list is kept, not copied.
     */
    public void setMarkList(ArrayList<Mark> list) {
        synchronized (this) {
            marks = list;
            postInvalidate();
        }
    }

    public void setMarkTextSize(int size) {
        markTextSize = size;
        // A size below -1 is replaced by the automatic size at the next onLayout.
        textPaint.setTextSize(size);
    }

    public void setParentScale(float scale) {
        parentScale = scale;
        // The stroke is recomputed only for the gradient thumb. After thumbTransparent is cleared,
        // the scale has to be set again to refresh it.
        if(!thumbTransparent) {
            if(thumbGradient != null) {
                updateThumbStroke(scale);
                postInvalidate();
            }
        }
    }

    public void setShowLoopLine(boolean flag) {
        showLoopLine = flag;
    }

    public void setShowMark(boolean flag) {
        showMark = flag;
    }

    public void setShowMarkThumb(boolean flag) {
        showMarkThumb = flag;
    }

    public void setShowWave(boolean flag) {
        showWave = flag;
    }

    public void setThumbOffset(int offset) {
        thumbOffset = offset;
        // Unlike postInvalidate, invalidate must be called on the UI thread.
        invalidate();
    }

    public void setThumbTransparent(boolean flag) {
        thumbTransparent = flag;
    }

    public void setWaveElementWidth(float width) {
        waveElementWidth = width;
        // Wave bars stay at least 1 px wide, even for widths below 1.
        wavePaint.setStrokeWidth(Math.max(1.0f, width));
    }
}
