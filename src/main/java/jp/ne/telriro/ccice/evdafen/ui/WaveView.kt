/*
 * Draws an audio waveform that scrolls sideways under a fixed centre line, with marks, dimmed
 * ranges and A/B loop handles drawn over it, and turns touches into seeking, handle drags and
 * pinch zoom. Everything is placed through startX, the screen x of progress 0, and a wave width of
 * max / 1000 * scale pixels; the progress getter reads back the value under the centre line.
 * setWaveData and the scale setter rebuild the per-pixel wave points that onDraw paints. onDraw
 * also rebuilds dragHandles on every frame, and touch hit tests use them. onTouchEvent passes
 * events to a ScaleGestureDetector and to WaveGestureListener, which record the gesture type that
 * release then acts on.
 */
package jp.ne.telriro.ccice.evdafen.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Scroller
import jp.ne.telriro.ccice.evdafen.mark.Mark
import jp.ne.telriro.ccice.evdafen.player.PlaybackController
import unnamed.AppContext
import unnamed.FileUtils
import unnamed.Prefs
import unnamed.OnWaveViewListener
import unnamed.SeekBarStatus
import unnamed.WavePoint
import kotlin.jvm.internal.Ref

/**
 * A horizontally scrolling wave with progress mapped linearly to x. For example, with width 1000,
 * max 600000 and scale 20, the wave is 12000 px wide, and progress 300000 puts startX at 500 -
 * 6000 = -5500.
 */
class WaveView(
    context: Context,
    set: AttributeSet?,
) : View(context, set) {
    /**
     * When set, onDraw dims everything outside mHighLightStartProgress..mHighLightEndProgress.
     */
    private var isEnableHightLight = false

    /**
     * Progress of the loop start. It also places the A handle, and a negative value dims the whole
     * wave when highlighting is on.
     */
    var mHighLightStartProgress = 0

    /**
     * Progress of the loop end. It places the B handle, and the right-hand dim is skipped when it
     * equals max.
     */
    var mHighLightEndProgress = 0

    /**
     * Gates both rebuildWavePoints and the wave drawing in onDraw; it is set through setShowWave.
     */
    private var isShowWave = false

    /**
     * While true, mark drag handles are neither drawn nor registered, so marks can't be grabbed.
     */
    var lockMark = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The last animator started by either animation method. It is cancelled whenever a newer one
     * replaces it.
     */
    private var progressAnimator: ValueAnimator? = null

    /**
     * Screen x of progress 0, which is usually negative once the wave scrolls left. Every position
     * is drawn relative to it, and setting it redraws.
     */
    var startX = 0
        set(value) {
            field = value
            invalidate()
        }

    // target progress, applied to startX unless an animation is running
    private var currentProgress = 0

    /**
     * Receives drags, taps, selections and long presses. When it is null, onDraw and
     * syncProgressToPlayer don't read the player's position.
     */
    private var myListener: OnWaveViewListener? = null

    /**
     * Draws and registers the A and B loop handles at the highlight bounds.
     */
    var showABLoop = false

    /**
     * When true, onDraw follows the player's position on every frame and keeps invalidating
     * itself.
     */
    var shouldAutoAnimate = false
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Focus of the latest pinch event, recorded by the scale listener.
     */
    var previousX = 0.0

    var previousY = 0.0

    private var touchDownTime = 0L

    /**
     * True between onScaleBegin and onScaleEnd. Scrolls, flings and long presses are ignored while
     * it is set.
     */
    var mScaleGestureDetecting = false

    /**
     * Only checked in onTouchEvent: long press is allowed when this is null or finished.
     */
    @JvmField var scroller: Scroller? = null

    // another version's fling task, which this view never starts (WaveViewUpdater stops it)
    @JvmField var loopListener: unnamed.BackgroundTask? = null

    /**
     * startX at the moment of the last accepted ACTION_DOWN.
     */
    private var touchDownStartX = 0

    /**
     * While true, the progress setter only stores the target and leaves startX to the running
     * animator, and the auto-follow in onDraw pauses.
     */
    @JvmField var isProgressAnimating = false

    /**
     * Handle hit by the last down event, or null for a plain wave scroll. It is cleared on
     * release.
     */
    var touchDownTargetHandle: DragHandle? = null

    /**
     * True from an accepted down event until its release or cancel.
     */
    var touchEventProcessing = false

    /**
     * Sum of the absolute horizontal scroll distances in this touch. A total under 3 dp within 100
     * ms counts as a tap on release.
     */
    var scrollTotalXDistance = 0.0f

    /**
     * Finger x minus the grabbed handle's x at touch down. It is subtracted on every move, so the
     * handle keeps its offset under the finger instead of jumping to it.
     */
    var xDiffFromCursor = 0.0f

    /**
     * Set when a pinch begins and cleared on release.
     */
    var scaleEventProcessedInCurrentTouch = false

    /**
     * Set once a second pointer is seen. Scrolls are ignored for the rest of the touch.
     */
    var multiTouchOccuredInCurrentTouch = false

    /**
     * Set when a down event lands in the edge padding; every later event of that touch is then
     * refused.
     */
    var lastDownEventIsInvalid = false

    /**
     * One dp in pixels, used to nudge the mark icons down.
     */
    private val oneDp = FileUtils.dpToPx(AppContext.context, 1.0f)

    /**
     * Last gesture the detectors reported in this touch; the release branch in onTouchEvent acts
     * on it.
     */
    var mLastDetectedGesture: GesutreType = GesutreType.None

    /**
     * Touch rectangles for the mark and loop handles. They are cleared and refilled by each
     * onDraw, so hit tests use the positions from the last frame.
     */
    private val dragHandles = ArrayList<DragHandle>()

    /**
     * Samples per second of waveData. Together with scale, it decides which pixel column each
     * sample falls into.
     */
    private var samplesPerSecond = 1.0f

    /**
     * Averaged wave points, one per pixel column, in ascending x measured from startX.
     */
    private var wavePoints = ArrayList<WavePoint>()

    /**
     * Radius of the drag handle circles at the bottom, and the gap left below the guide lines.
     */
    private val handleRadius = FileUtils.dpToPx(context, 13.0f)
    private val topCircleRadius = FileUtils.dpToPx(context, 11.0f)
    private val markHandleIconSize = FileUtils.dpToPx(context, 12.0f)
    private val touchAreaMargin = FileUtils.dpToPx(context, 4.0f)
    private val waveMargin = FileUtils.dpToPx(context, 1.0f)
    private val markIconWidth = FileUtils.dpToPx(context, 15.0f).toInt()
    private val markIconHeight = FileUtils.dpToPx(context, 12.0f).toInt()

    /**
     * Marks with type 1 use specialMarkIcon, those with state 1 use the active icon, and all
     * others use the inactive one.
     */
    private val markIconActive: Drawable? = context.getDrawable(2131231079)
    private val markIconInactive: Drawable? = context.getDrawable(2131231080)
    private val specialMarkIcon: Drawable? = context.getDrawable(2131231088)
    private val dragHandleIcon: Drawable? = context.getDrawable(2131230853)
    private val abHandleIconA: Drawable? = context.getDrawable(2131231057)
    private val abHandleIconB: Drawable? = context.getDrawable(2131231058)

    /**
     * Draws mark labels. Its size is set in onLayout or setMarkTextSize.
     */
    private val markTextPaint: TextPaint
    private val bitmapPaint: Paint
    private val dimPaint: Paint
    private val highlightPaint: Paint
    private val handleLinePaint: Paint
    private val handleCirclePaint: Paint
    private val centerLinePaint: Paint
    private val waveColorFillPaint: Paint
    private val waveColorSubPaint: Paint
    private val guideLinePaint: Paint
    private val markHandleFillPaint: Paint
    private val markHandleStrokePaint: Paint
    /**
     * Raw amplitude samples; null or empty leaves wavePoints as they were.
     */
    private var waveData: DoubleArray?
    private val futureWavePaint: Paint
    /**
     * The part of the wave left of the centre line is filled with pastWavePaint, and the part
     * right of it with futureWavePaint.
     */
    private val pastWavePaint: Paint

    init {
        FileUtils.dpToPx(context, 0.5f)
        markTextPaint = TextPaint().apply {
            isAntiAlias = true
            color = -1118482
            setShadowLayer(5.0f, 1.0f, 1.0f, -16777216)
        }
        bitmapPaint = Paint()
        dimPaint = Paint().apply {
            color = Color.argb(130, 0, 0, 0)
        }
        highlightPaint = Paint().apply {
            color = Color.argb(0, 0, 0, 0)
        }
        // Shared colour for the handle lines, the guide lines, the mark handle fill and the wave
        // sub-paints.
        val lineColor = context.resources.getColor(2131099790)
        handleLinePaint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
            isAntiAlias = false
            strokeWidth = FileUtils.dpToPx(context, 2.0f)
        }
        handleCirclePaint = Paint().apply {
            color = Color.parseColor("#888888")
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = false
            strokeWidth = FileUtils.dpToPx(context, 2.0f)
        }
        centerLinePaint = Paint().apply {
            color = context.resources.getColor(2131099789)
            style = Paint.Style.STROKE
            isAntiAlias = false
            strokeWidth = FileUtils.dpToPx(context, 1.0f)
        }
        Paint().apply {
            color = Color.LTGRAY
            style = Paint.Style.STROKE
            pathEffect = DashPathEffect(floatArrayOf(5.0f, 10.0f), 0.0f)
            strokeWidth = 3.0f
        }
        waveColorFillPaint = Paint().apply {
            color = lineColor
            style = Paint.Style.FILL
        }
        waveColorSubPaint = Paint().apply {
            color = lineColor
            style = Paint.Style.FILL
        }
        guideLinePaint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
        }
        markHandleFillPaint = Paint().apply {
            color = lineColor
            style = Paint.Style.FILL
        }
        markHandleStrokePaint = Paint().apply {
            color = AppContext.context.resources.getColor(2131099787)
            strokeWidth = FileUtils.dpToPx(context, 1.0f)
            style = Paint.Style.STROKE
        }
        waveData = DoubleArray(0)
        futureWavePaint = Paint().apply {
            color = context.resources.getColor(2131100370)
            style = Paint.Style.FILL
        }
        pastWavePaint = Paint().apply {
            color = context.resources.getColor(2131100338)
            style = Paint.Style.FILL
        }
    }

    /**
     * Hides mark icons, lines and handles when false; labels are drawn regardless.
     */
    private var showMark = true

    val mLineTopBottomMargin = FileUtils.dpToPx(AppContext.context, 10.0f)

    /**
     * Progress value at the right end of the wave. Every progress/x conversion divides by it, and
     * xToProgress clamps to max - 1.
     */
    var max = 600000

    /**
     * Screen x of each range mark in this frame, indexed like rangeMarks.
     */
    private val markXPositions = ArrayList<Float>()

    /**
     * Width from each range mark to the next one; for the last mark, it runs to the wave's end.
     */
    private val markWidths = ArrayList<Float>()

    /**
     * Marks of type 2 in this frame. They get dimmed ranges, icons, handles and labels.
     */
    private val rangeMarks = ArrayList<Mark>()

    val MARK_LONG_PRESS_X_THRESHOLD = FileUtils.dpToPx(AppContext.context, 10.0f)

    val myGestureListener = WaveGestureListener(this)

    /**
     * Feeds WaveGestureListener; onTouchEvent only passes it single-pointer events.
     */
    val mGestureDetector = GestureDetector(AppContext.context, myGestureListener)

    /**
     * Down events closer than this to either side are ignored along with the rest of their touch.
     */
    var clickEventIgnorePadding = FileUtils.dpToPx(AppContext.context, 15.0f).toInt()

    val MIN_SCALE = 0.01

    val MAX_SCALE = 300.0

    /**
     * Pixels per 1000 progress units. It starts from the stored preference, or from 20 × display
     * density if none is stored.
     */
    var scale: Double = Prefs.getFloat2(
        "PREF_KEY_WAVE_VIEW_SCALE",
        (resources.displayMetrics.density * 20.0).toFloat(),
    ).toDouble()
        set(value) {
            // A value equal to the current one returns early, so nothing is rebuilt.
            var d = value
            if (d == field) {
                return
            }
            // Clamps to MIN_SCALE..MAX_SCALE; for example, 500 becomes 300.0 and 0.001 becomes
            // 0.01.
            if (!(d < MIN_SCALE)) {
                if (d > MAX_SCALE) {
                    d = MAX_SCALE
                }
            } else {
                d = MIN_SCALE
            }
            field = d
            // Wave columns are measured in pixels, so they have to be regrouped for the new scale.
            rebuildWavePoints()
            // Recentres on the target progress, so the same position stays under the centre line
            // while zooming.
            startX = startXForProgress(currentProgress)
            invalidate()
        }

    /**
     * Pinches change the scale: the factor of the span change multiplies it (clamped to MIN_SCALE..
     * MAX_SCALE, recentred on the current progress by the setter); the scale is stored when the
     * pinch ends, so the next wave view starts at it.
     */
    val mScaleGestureDetector = ScaleGestureDetector(
        AppContext.context,
        object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // A pinch stops the progress animation flag, so the progress setter moves startX
            // directly again.
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                mScaleGestureDetecting = true
                scaleEventProcessedInCurrentTouch = true
                isProgressAnimating = false
                previousX = detector.focusX.toDouble()
                previousY = detector.focusY.toDouble()
                return true
            }

            // Multiplies the scale by the span change; for example, scale 20 pinched by 1.5
            // becomes 30. The setter then clamps, rebuilds and recentres.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                var newScale = scale * detector.scaleFactor
                if (newScale <= MIN_SCALE) {
                    newScale = MIN_SCALE
                } else if (newScale > MAX_SCALE) {
                    newScale = MAX_SCALE
                }
                scale = newScale
                previousX = detector.focusX.toDouble()
                previousY = detector.focusY.toDouble()
                return true
            }

            // The scale is persisted only at pinch end, so a preference write happens once per
            // gesture.
            override fun onScaleEnd(detector: ScaleGestureDetector) {
                mScaleGestureDetecting = false
                Prefs.setFloat("PREF_KEY_WAVE_VIEW_SCALE", scale.toFloat())
            }
        },
    ).also {
        // Quick scale (double-tap then drag) is disabled, so only two-finger pinches zoom.
        it.isQuickScaleEnabled = false
    }

    /**
     * Negative means automatic: onLayout derives the size from the height.
     */
    private var markTextSize = -1

    /**
     * Decoded mark image resource.
     */
    private val markBitmap: Bitmap

    /**
     * Guarded by this view's monitor, because onDraw clones it under the same lock. Setting it
     * posts a redraw, which can be done from any thread.
     */
    var markList: ArrayList<Mark>? = null
        set(value) {
            synchronized(this) {
                field = value
                postInvalidate()
            }
        }

    /**
     * Builds the mark bitmap, starts with an empty mark list and tunes the gesture detector's
     * slop.
     */
    init {
        val resources = context.resources
        BitmapFactory.Options()
        val matrix = Matrix()
        matrix.postRotate(90.0f)
        markBitmap = BitmapFactory.decodeResource(resources, 2131231055)
        Bitmap.createBitmap(markBitmap, 0, 0, markBitmap.width, markBitmap.height, matrix, true)
        matrix.postRotate(90.0f)
        Bitmap.createBitmap(markBitmap, 0, 0, markBitmap.width, markBitmap.height, matrix, true)
        matrix.postRotate(90.0f)
        Bitmap.createBitmap(markBitmap, 0, 0, markBitmap.width, markBitmap.height, matrix, true)
        markList = ArrayList()
        // lower the touch slop so that small moves are reported as scrolls
        try {
            val touchSlopField = GestureDetector::class.java.getDeclaredField("mTouchSlopSquare")
            touchSlopField.isAccessible = true
            touchSlopField.setInt(mGestureDetector, 1)
        } catch (e: NoSuchFieldException) {
            // the platform's default touch slop is kept
        } catch (e: IllegalAccessException) {
            // the platform's default touch slop is kept
        } catch (e: NullPointerException) {
            // the platform's default touch slop is kept
        }
    }

    /**
     * Y where the guide lines stop, leaving room for a handle of diameter 2 × handleRadius at the
     * bottom.
     */
    private val lowerLineEndPosition: Float
        get() = height - handleRadius * 2.0f

    /**
     * Half of the content height, measured from the view's top without adding paddingTop.
     */
    private val waveCenterY: Float
        get() = (height - paddingTop - paddingBottom) / 2.0f

    /**
     * Negative positions are ignored; syncProgressToPlayer passes -1 when there is no listener.
     */
    private fun setProgressToCurrentPosition(i: Int) {
        if (i < 0) {
            return
        }
        progress = i
    }

    /**
     * Animates startX over 200 ms to the x of the given progress. Only when it finishes
     * uncancelled is the progress stored and the flag cleared.
     */
    private fun setProgressWithAnimation(progress: Int) {
        isProgressAnimating = true
        val targetX = startXForProgress(progress)
        // Runs from the current startX, so a new animation continues from wherever the previous
        // one left off.
        val animator = ValueAnimator.ofInt(startX, targetX)
        animator.duration = 200L
        animator.addUpdateListener { startX = it.animatedValue as Int }
        animator.addListener(object : AnimatorListenerAdapter() {
            var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // A replaced (cancelled) animation leaves the state to the new one; one that
                // reached its target makes that progress the stored one.
                if (!cancelled) {
                    isProgressAnimating = false
                    currentProgress = progress
                }
            }
        })
        animator.interpolator = AccelerateInterpolator()
        animator.start()
        // The old animator is cancelled after the new one starts. Its cancelled flag stops it from
        // clearing isProgressAnimating, which now belongs to the new animation.
        progressAnimator?.cancel()
        progressAnimator = animator
    }

    /**
     * Inverse of the progress getter. For example, width 1000, waveWidth 12000, max 600000 and
     * progress 150000 give 500 - 3000 = -2500.
     */
    fun startXForProgress(progress: Int): Int {
        val waveWidth = getWaveWidth().toFloat()
        val offset = progress * 1.0f / max * waveWidth
        return (width / 2.0f - offset).toInt()
    }

    /**
     * Draws the top circle over whichever handle is being dragged: the loop start, the loop end or
     * the grabbed mark.
     */
    fun drawTouchedHandleCircle(canvas: Canvas) {
        val handle = touchDownTargetHandle
        if (handle != null) {
            when (handle.type) {
                DragHandleType.A -> {
                    drawHandleCircle(canvas, progressToX(mHighLightStartProgress).toFloat())
                    return
                }
                DragHandleType.B -> {
                    drawHandleCircle(canvas, progressToX(mHighLightEndProgress).toFloat())
                    return
                }
                DragHandleType.Mark -> {
                    val mark = handle.mark!!
                    drawHandleCircle(canvas, progressToX(mark.getPosition()).toFloat())
                    return
                }
            }
        }
    }

    /**
     * Centres a mark icon on x, vertically level with the top circle and shifted down by one dp.
     */
    fun drawMarkIcon(canvas: Canvas, x: Int, mark: Mark) {
        // Top of the icon relative to the circle's centre row, which is topCircleRadius.
        val iconTop = topCircleRadius.toInt() - markIconHeight / 2
        val top = (paddingTop + iconTop + oneDp).toInt()
        val icon = if (mark.type == 1) {
            specialMarkIcon
        } else if (mark.state == 1) {
            markIconActive
        } else {
            markIconInactive
        }
        icon!!
        val halfWidth = markIconWidth / 2
        icon.setBounds(x - halfWidth, top, halfWidth + x, markIconHeight + top)
        icon.draw(canvas)
    }

    /**
     * Inset by half the stroke, so the stroked circle stays within the top strip.
     */
    fun drawHandleCircle(canvas: Canvas, x: Float) {
        val paint = handleCirclePaint
        val halfStroke = paint.strokeWidth / 2.0f
        canvas.drawCircle(x, topCircleRadius, topCircleRadius - halfStroke, paint)
    }

    /**
     * Runs from just below the top circle to lowerLineEndPosition. Mark lines pass true so they
     * reach the centre of the mark's drag handle.
     */
    fun drawVerticalLine(canvas: Canvas, x: Float, extendToHandle: Boolean) {
        val top = topCircleRadius * 2.0f + paddingTop
        canvas.drawLine(
            x,
            guideLinePaint.strokeWidth / 2.0f + top,
            x,
            lowerLineEndPosition + (if (extendToHandle) handleRadius.toInt() else 0),
            handleLinePaint,
        )
    }

    /**
     * Wave length in pixels. For example, max 600000 at scale 20 gives 600 × 20 = 12000, truncated
     * to an int.
     */
    fun getWaveWidth() = (max / 1000.0 * scale).toInt()

    /**
     * Progress under the centre line, derived from startX: with width 1000, startX -5500 and
     * waveWidth 12000, (500 + 5500) / 12000 × 600000 = 300000.
     */
    var progress: Int
        get() = ((width / 2 - startX).toDouble() / getWaveWidth() * max).toInt()
        set(value) {
            // The target is always stored. startX only moves when no animation owns it; otherwise
            // the animator or its end handler applies the value.
            if (currentProgress != value) {
                currentProgress = value
                if (!isProgressAnimating) {
                    startX = startXForProgress(value)
                    invalidate()
                }
            }
        }

    /**
     * Returns the first rectangle that holds the point. Mark handles are added before the A and B
     * handles, so an overlapping mark wins. Iterating a copy keeps an onDraw refill from
     * disturbing the loop.
     */
    fun findDragHandle(mEvent: MotionEvent): DragHandle? {
        for (handle in dragHandles.toList()) {
            if (handle.rect.contains(mEvent.x, mEvent.y)) {
                return handle
            }
        }
        return null
    }

    /**
     * Progress at a screen x, clamped to 0..max - 1. For example, x 600 with startX -5500 and
     * waveWidth 12000 gives 6100 / 12000 × 600000 = 305000.
     */
    fun xToProgress(x: Int): Int {
        val waveWidth = getWaveWidth()
        val ratio = (x - startX).toDouble() / waveWidth
        val maxProgress = max
        return (ratio * maxProgress).toInt().coerceIn(0, maxProgress - 1)
    }

    /**
     * Screen x of a progress: startX plus its share of the wave width. Values outside 0..max give
     * x beyond the wave's ends.
     */
    fun progressToX(progress: Int): Int {
        val waveWidth = getWaveWidth().toFloat()
        val offset = progress * 1.0f / max * waveWidth
        return (startX + offset).toInt()
    }

    /**
     * Replaces the samples, regroups them at the current scale and recentres on the target
     * progress.
     */
    fun setWaveData(data: DoubleArray?, samplesPerSecond: Float) {
        waveData = data
        this.samplesPerSecond = samplesPerSecond
        rebuildWavePoints()
        startX = startXForProgress(currentProgress)
        invalidate()
        invalidate()
    }

    /**
     * Moves the wave for a scroll or fling and returns the progress now under the centre line,
     * clamped to the wave's ends.
     */
    fun scrollToStartX(x: Int): Int {
        val waveWidth = getWaveWidth()
        val ratio = (width / 2 - x).toDouble() / waveWidth
        var maxProgress = max
        val newProgress = (ratio * maxProgress).toInt()
        // Scrolled past the start. For example, width 1000, waveWidth 12000 and x 600 give (500 -
        // 600) / 12000 < 0, so the wave snaps to progress 0 with startX 500.
        if (newProgress < 0) {
            startX = startXForProgress(0)
            return 0
        }
        // Scrolled past the end, so the wave snaps to show max - 1 under the centre line.
        if (newProgress >= maxProgress) {
            maxProgress--
            startX = startXForProgress(maxProgress)
            return max - 1
        }
        // Within range, x is taken as is and the result is read back through the progress getter.
        startX = x
        return progress
    }

    // groups the samples by pixel column and averages each group
    fun rebuildWavePoints() {
        // Does nothing while the wave is hidden or when no samples are set, which leaves the
        // previous points in place.
        if (isShowWave) {
            val data = waveData
            if (data != null && data.size != 0) {
                val points = ArrayList<WavePoint>()
                // Keys arrive in rising order because i rises, so insertion order is already
                // sorted by x, which the binary search in onDraw relies on.
                val columns = LinkedHashMap<Int, MutableList<Double>>()
                val length = data.size
                for (i in 0 until length) {
                    val value = data[i]
                    // Sample i lands i × scale / samplesPerSecond pixels from startX. At scale 20
                    // and 100 samples per second, this is 0.2 px per sample, so five samples share
                    // each column.
                    val column = (i * scale / samplesPerSecond).toInt()
                    columns.getOrPut(column) { ArrayList() }.add(value)
                }
                var pointIndex = 0
                for (entry in columns.entries) {
                    val x = entry.key.toFloat()
                    val average = entry.value.average()
                    points.add(
                        WavePoint().apply {
                            index = pointIndex
                            this.x = x
                            amplitude = average
                        },
                    )
                    pointIndex++
                }
                // Point x values are offsets from startX, not screen positions.
                wavePoints = points
                var tailIndex = points.size - 10
                val size = wavePoints.size
                while (tailIndex < size && tailIndex >= 0) {
                    wavePoints[tailIndex]
                    tailIndex++
                }
            }
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Each frame does four things: it follows the player if asked, draws the wave split at the
     * centre line, and draws the highlight, mark ranges, marks and loop handles. Along the way it
     * refills the touch rectangles.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Auto-follow is paused while an animation owns startX.
        if (shouldAutoAnimate && !isProgressAnimating) {
            val x = progressToX(progress)
            // Without a listener, the target is the current progress, so nothing moves.
            val playerProgress = if (myListener != null) {
                PlaybackController.getInstance(AppContext.context).currentPosition
            } else {
                progress
            }
            // When the shown position is more than 10 dp right of the player's position, it glides
            // back over 80 ms; otherwise the view jumps straight to the player.
            if (x - progressToX(playerProgress) > FileUtils.dpToPx(context, 10.0f)) {
                setProgressToCurrentPositionWithAnimation(playerProgress)
            } else {
                setProgressToCurrentPosition(playerProgress)
            }
        }

        // Handles are re-registered below only if drawn in this frame, so a hidden handle can't be
        // touched.
        dragHandles.clear()
        if (isShowWave && wavePoints.size != 0) {
            val centerY = waveCenterY
            val points = wavePoints
            val leftTop = ArrayList<PointF>()
            val leftBottom = ArrayList<PointF>()
            val rightTop = ArrayList<PointF>()
            val rightBottom = ArrayList<PointF>()
            val centerX = width / 2.0f
            // Wave-relative x at the view's left edge: a point's screen x is its x plus startX.
            val searchX = -startX.toFloat()
            // A miss returns -(insertion point) - 1, which is turned back into the insertion
            // point: the first column at or right of the left edge.
            var index = points.binarySearch { it.x.compareTo(searchX) }
            if (index < 0) {
                index = -index - 1
            }
            // Starts one column earlier, so the shape begins off screen instead of at the edge.
            index--
            val size = points.size
            while (index < size) {
                if (index >= 0) {
                    val x = points[index].x + startX
                    // Amplitudes are scaled to 90%, which leaves a margin above and below the
                    // peaks.
                    val amplitude = wavePoints[index].amplitude * 0.9f
                    val centerYValue = centerY.toDouble()
                    val margin = waveMargin.toDouble()
                    // For example, centre 100 and amplitude 0.5 (scaled to 0.45) give a top of 55
                    // - margin and a bottom of 145 + margin.
                    val top = ((1.0 - amplitude) * centerYValue - margin).toFloat()
                    val bottom = ((1.0 + amplitude) * centerYValue + margin).toFloat()
                    // Columns left of the centre line form the played shape; the rest form the
                    // shape still to play.
                    if (x < centerX) {
                        leftTop.add(PointF(x, top))
                        // Bottom points are inserted at the front, so each bottom list runs right
                        // to left and the outline can be traced across the top and back along the
                        // bottom.
                        leftBottom.add(0, PointF(x, bottom))
                    } else {
                        rightTop.add(PointF(x, top))
                        rightBottom.add(0, PointF(x, bottom))
                    }
                    // Stops after the first column past the right edge, so the shape still reaches
                    // the edge.
                    if (x > width) {
                        break
                    }
                }
                index++
            }

            // Both shapes meet at the centre line, with y values interpolated between the nearest
            // column on each side, so there is no gap at the split.
            val middleX = (width / 2).toFloat()
            if (leftTop.size > 0) {
                val path = Path()
                path.moveTo(leftTop.first().x, leftTop.first().y)
                for (point in leftTop) {
                    path.lineTo(point.x, point.y)
                }
                if (rightTop.size != 0) {
                    path.lineTo(middleX, interpolateY(leftTop.last(), rightTop.first(), middleX))
                    // leftBottom.first() is the rightmost left-side bottom point and
                    // rightBottom.last() the leftmost right-side one, because both lists are
                    // reversed.
                    path.lineTo(middleX, interpolateY(leftBottom.first(), rightBottom.last(), middleX))
                }
                for (point in leftBottom) {
                    path.lineTo(point.x, point.y)
                }
                path.close()
                canvas.drawPath(path, pastWavePaint)
            }
            if (rightTop.size > 0) {
                val path = Path()
                // With no left part, the future shape starts at its first column instead of on the
                // centre line.
                if (leftTop.size != 0) {
                    path.moveTo(middleX, interpolateY(leftTop.last(), rightTop.first(), middleX))
                } else {
                    path.moveTo(rightTop.first().x, rightTop.first().y)
                }
                for (point in rightTop) {
                    path.lineTo(point.x, point.y)
                }
                for (point in rightBottom) {
                    path.lineTo(point.x, point.y)
                }
                if (leftTop.size != 0) {
                    path.lineTo(middleX, interpolateY(leftBottom.first(), rightBottom.last(), middleX))
                }
                path.close()
                canvas.drawPath(path, futureWavePaint)
            }
        }

        // draw current position bar.
        val contentHeight = height - paddingTop - paddingBottom
        // The current position bar spans the content height, inset by the top circle's radius.
        val centerLineX = width / 2.0f
        canvas.drawLine(
            centerLineX,
            paddingTop + topCircleRadius,
            width / 2.0f,
            contentHeight - topCircleRadius,
            centerLinePaint,
        )

        // dim everything outside the highlighted range
        val highlightStartX = progressToX(mHighLightStartProgress)
        val highlightEndX = progressToX(mHighLightEndProgress)
        val waveEndX = getWaveWidth() + startX
        // Dims left of the start and right of the end, up to the wave's end. Neither progress is
        // clamped before drawing.
        if (isEnableHightLight) {
            if (mHighLightStartProgress >= 0 && mHighLightEndProgress >= 0) {
                // At start 0, nothing lies before the range, so no left dim is drawn.
                if (mHighLightStartProgress != 0) {
                    canvas.drawRect(0.0f, 0.0f, highlightStartX.toFloat(), height.toFloat(), dimPaint)
                }
                canvas.drawRect(
                    highlightStartX.toFloat(),
                    0.0f,
                    highlightEndX.toFloat(),
                    height.toFloat(),
                    highlightPaint,
                )
                if (mHighLightEndProgress != max) {
                    canvas.drawRect(highlightEndX.toFloat(), 0.0f, waveEndX.toFloat(), height.toFloat(), dimPaint)
                }
            } else if (isEnableHightLight) {
                // A negative bound means there is no range, so the whole wave is dimmed.
                canvas.drawRect(0.0f, 0.0f, waveEndX.toFloat(), height.toFloat(), dimPaint)
            }
        }

        drawTouchedHandleCircle(canvas)
        markXPositions.clear()
        markWidths.clear()
        rangeMarks.clear()
        val zero = 0.0f
        val markAreaEndX = getWaveWidth() + startX
        // The list is cloned under the same lock the setter uses, so a list swapped from another
        // thread can't change during iteration.
        val marks = synchronized(this) {
            markList!!.clone() as ArrayList<Mark>
        }
        // Of the type 1 marks whose x lies on screen, the last one wins and is drawn as the single
        // special icon.
        var specialMark: Mark? = null
        for (mark in marks) {
            val type = mark.type
            // Type 2 marks are kept apart; the range drawing below handles them in list order.
            if (type == 2) {
                rangeMarks.add(mark)
                continue
            }
            if (type == 1 && showMark) {
                val x = progressToX(mark.getPosition())
                if (x >= 0 && x <= width) {
                    specialMark = mark
                }
            }
        }
        if (rangeMarks.size > 0) {
            // markXPositions was just cleared, so this pads it and markWidths to one slot per
            // range mark.
            val missing = rangeMarks.size - markXPositions.size
            for (n in 0 until missing) {
                markXPositions.add(zero)
                markWidths.add(zero)
            }
            val size = rangeMarks.size
            var previous = -1
            var index = 0
            while (index < size) {
                // Each mark's x closes the width of the one before it, so markWidths[k] = x[k + 1]
                // - x[k].
                markXPositions[index] = progressToX(rangeMarks[index].getPosition()).toFloat()
                if (previous >= 0) {
                    markWidths[previous] = markXPositions[index] - markXPositions[previous]
                }
                previous = index++
            }
            val last = rangeMarks.size - 1
            // The last range runs to the wave's end at getWaveWidth() + startX.
            markWidths[last] = markAreaEndX - markXPositions[rangeMarks.size - 1]
        }

        // dim the ranges that follow marks whose range is off
        val rangeEndX = getWaveWidth() + startX
        val rangeCount = rangeMarks.size
        var rangeIndex = 0
        // Stops at the first mark beyond the right edge, so the marks are expected in ascending
        // position.
        while (rangeIndex < rangeCount) {
            val mark = rangeMarks[rangeIndex]
            val x = markXPositions[rangeIndex]
            rangeIndex++
            val nextX = markXPositions.getOrNull(rangeIndex) ?: rangeEndX.toFloat()
            // Ranges ending left of the screen are skipped, as are ranges whose mark has
            // followingRangeState 1 or higher.
            if (x > width) {
                break
            }
            if (!(nextX < 0.0f)) {
                if (mark.followingRangeState == 0) {
                    canvas.drawRect(x, 0.0f, nextX, height.toFloat(), dimPaint)
                }
            }
        }

        // draw marks
        drawTouchedHandleCircle(canvas)
        val iconWidth = markIconWidth
        val showText = SHOW_MARK_TEXT
        val radius = handleRadius
        val paint = bitmapPaint
        val markEndX = getWaveWidth() + startX
        // Drawn first, so the range mark icons land on top of it.
        if (specialMark != null) {
            drawMarkIcon(canvas, progressToX(specialMark.getPosition()), specialMark)
        }
        val markCount = rangeMarks.size
        var markIndex = 0
        while (markIndex < markCount) {
            val mark = rangeMarks[markIndex]
            val x = markXPositions[markIndex]
            val nextIndex = markIndex + 1
            val nextX = markXPositions.getOrNull(nextIndex) ?: markEndX.toFloat()
            if (x > width) {
                break
            }
            if (!(x + radius < 0.0f) || !(nextX < 0.0f) && showText && !TextUtils.isEmpty(mark.tag)) {
                if (showMark) {
                    drawMarkIcon(canvas, x.toInt(), mark)
                    drawVerticalLine(canvas, x, true)
                    // Only unlocked marks get a drag handle: a circle with an icon at the bottom,
                    // and a touch square of handleRadius + touchAreaMargin on each side of the
                    // centre.
                    if (!lockMark) {
                        val type = DragHandleType.Mark
                        val handleY = height - radius
                        canvas.drawCircle(x, handleY, radius, markHandleFillPaint)
                        canvas.drawCircle(x, handleY, radius, markHandleStrokePaint)
                        val icon = dragHandleIcon!!
                        val halfIcon = markHandleIconSize / 2.0f
                        icon.setBounds(
                            (x - halfIcon).toInt(),
                            (handleY - halfIcon).toInt(),
                            (halfIcon + x).toInt(),
                            (halfIcon + handleY).toInt(),
                        )
                        val touchRadius = radius + touchAreaMargin
                        icon.draw(canvas)
                        // The registered x becomes cursorX, which WaveGestureListener uses to keep
                        // the finger's offset from the handle.
                        dragHandles.add(
                            DragHandle(
                                type,
                                mark,
                                RectF(x - touchRadius, handleY - touchRadius, x + touchRadius, handleY + touchRadius),
                                x,
                            ),
                        )
                    }
                }
                // Labels are drawn even when showMark is false.
                if (showText) {
                    val text = mark.tag
                    if (text != null && text.length != 0) {
                        val textPaint = markTextPaint
                        val fontMetrics = textPaint.fontMetrics
                        val ascent = Math.abs(fontMetrics.ascent)
                        val ascentDescent = Math.abs(fontMetrics.descent) + ascent
                        var textHeight = Math.ceil((Math.abs(fontMetrics.leading) + ascentDescent).toDouble()).toInt()
                        val textOffsetX = iconWidth / 2.0f
                        // The last mark gets 1.2 × the view width; the others get the gap to the
                        // next mark minus half an icon. A negative gap skips the label.
                        val availableWidth = if (markIndex == rangeMarks.size - 1) {
                            width * 1.2f
                        } else {
                            markWidths[markIndex] - iconWidth / 2
                        }
                        if (!(availableWidth < 0.0f)) {
                            var ellipsized = TextUtils.ellipsize(
                                text,
                                textPaint,
                                availableWidth,
                                TextUtils.TruncateAt.END,
                            ) as String
                            // If nothing fits, "..." is drawn anyway, clipped by the bitmap's
                            // width.
                            if (ellipsized.length == 0) {
                                ellipsized = "..."
                            }
                            // One extra pixel row goes with the 1 px baseline shift below, so
                            // descenders aren't cut.
                            textHeight++
                            val bitmap = Bitmap.createBitmap(
                                (availableWidth + 1.0f).toInt(),
                                textHeight,
                                Bitmap.Config.ARGB_8888,
                            )
                            // The label is drawn into a bitmap as wide as the space allowed, so it
                            // is clipped there instead of running over the next mark.
                            Canvas(bitmap).drawText(
                                ellipsized,
                                0.0f,
                                Math.abs(textPaint.fontMetrics.ascent) + 1.0f,
                                textPaint,
                            )
                            // Placed half an icon right of the mark line, at a fixed y of half the
                            // icon height.
                            canvas.drawBitmap(bitmap, x + textOffsetX, markIconHeight / 2.0f, paint)
                            // The bitmap exists only for this label and is freed at once, since
                            // one is created per visible label on every frame.
                            bitmap.recycle()
                        }
                    }
                }
            }
            markIndex = nextIndex
        }

        // draw AB loop handles
        val startHandleX = highlightStartX.toFloat()
        val endHandleX = highlightEndX.toFloat()
        if (showABLoop) {
            val handles = listOf(DragHandleType.A to startHandleX, DragHandleType.B to endHandleX)
            for ((handleType, handleX) in handles) {
                drawVerticalLine(canvas, handleX, false)
                // The loop icons are 2.2 × handleRadius wide, and each is centred half its size
                // below the line's end.
                val handleSize = (handleRadius * 2.2).toInt()
                val lowerLineEnd = lowerLineEndPosition
                val halfSize = (handleSize / 2).toFloat()
                val handleY = lowerLineEnd + halfSize
                val drawable = if (handleType == DragHandleType.A) {
                    abHandleIconA
                } else {
                    abHandleIconB
                }
                drawable!!
                val halfBounds = handleSize / 2.0f
                drawable.setBounds(
                    (handleX - halfBounds).toInt(),
                    (handleY - halfBounds).toInt(),
                    (handleX + halfBounds).toInt(),
                    (halfBounds + handleY).toInt(),
                )
                drawable.draw(canvas)
                val touchHalf = halfSize + touchAreaMargin
                // Registered after the mark handles, so in findDragHandle an overlapping mark
                // takes precedence.
                dragHandles.add(
                    DragHandle(
                        handleType,
                        null,
                        RectF(handleX - touchHalf, handleY - touchHalf, handleX + touchHalf, handleY + touchHalf),
                        handleX,
                    ),
                )
            }
        }

        // fire inval to animate progress playing
        if (shouldAutoAnimate) {
            // Schedules the next frame, which keeps the follow logic at the top of onDraw running.
            invalidate()
        }
    }

    /**
     * The text size is set before the layout pass. For example, a 30 px tall view gets min(16 dp,
     * 12 px) = 12 px.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // A negative size picks min(16 dp, 2/5 of the height); other values are used as
        // given.
        if (markTextSize < 0) {
            markTextPaint.textSize = Math.min(
                FileUtils.dpToPx(AppContext.context, 16.0f),
                (height * 2 / 5).toFloat(),
            )
        } else {
            markTextPaint.textSize = markTextSize.toFloat()
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    public override fun onTouchEvent(mEvent: MotionEvent): Boolean {
        // Action 0 is ACTION_DOWN; each down starts a new touch state unless it lands in the edge
        // padding.
        if (mEvent.action == 0) {
            // Returning false here refuses the whole gesture, and the flag refuses its later
            // events as well.
            if (mEvent.x < clickEventIgnorePadding || mEvent.x >= width - clickEventIgnorePadding) {
                lastDownEventIsInvalid = true
                return false
            }
            touchDownStartX = startX
            touchEventProcessing = true
            // Timing and the scroll total reset only for single-finger downs.
            if (mEvent.pointerCount == 1) {
                touchDownTime = System.currentTimeMillis()
                mLastDetectedGesture = GesutreType.None
                scrollTotalXDistance = 0.0f
            }
            lastDownEventIsInvalid = false
        } else if (lastDownEventIsInvalid) {
            return false
        }

        // pinch scale detection
        mScaleGestureDetector.onTouchEvent(mEvent)

        // Only single-finger events reach the gesture detector. Once a second finger appears, the
        // touch is marked as multi-touch, so later scrolls are dropped.
        if (mEvent.pointerCount == 1) {
            val scrollerFinished = scroller?.isFinished ?: true
            val gestureDetector = mGestureDetector
            // Long press is allowed only when no fling scroller is moving.
            gestureDetector.setIsLongpressEnabled(scrollerFinished)
            // A boolean preference, true by default, can switch long press off.
            if (!Prefs.getBooleanByRes(2131886899, true)) {
                gestureDetector.setIsLongpressEnabled(false)
            }
            gestureDetector.onTouchEvent(mEvent)
        } else {
            multiTouchOccuredInCurrentTouch = true
        }

        // Release (1) or cancel (3) with one pointer finishes the touch according to the last
        // detected gesture.
        if ((mEvent.action == 1 || mEvent.action == 3) && mEvent.pointerCount == 1) {
            when (mLastDetectedGesture) {
                // No gesture: the seek bar is released and the animation flag is cleared without
                // moving.
                GesutreType.None -> {
                    SeekBarStatus.isSeekBarInteracting = false
                    isProgressAnimating = false
                }
                GesutreType.SingleTap, GesutreType.Fling -> {
                }
                // Taps and flings were already handled when their gesture fired.
                GesutreType.Scroll -> {
                    if (touchDownTargetHandle != null) {
                        // A dragged handle is committed at the finger's x minus its grab offset.
                        val newProgress = xToProgress((mEvent.x - xDiffFromCursor).toInt())
                        val listener = myListener
                        if (listener != null) {
                            val handle = touchDownTargetHandle!!
                            listener.commitDragHandle(handle, newProgress)
                        }
                        isProgressAnimating = false
                        SeekBarStatus.isSeekBarInteracting = false
                    } else if (scrollTotalXDistance < FileUtils.dpToPx(context, 3.0f) &&
                        System.currentTimeMillis() - touchDownTime < 100L
                    ) {
                        // A scroll of under 3 dp within 100 ms is treated as a tap on the finger's
                        // position.
                        myGestureListener.onTap(mEvent)
                    } else {
                        // A real scroll commits the progress under the centre line, reports it as
                        // selected, then commits with no handle.
                        val newProgress = xToProgress(width / 2)
                        progress = newProgress
                        isProgressAnimating = false
                        val listener = myListener
                        if (listener != null) {
                            listener.onProgressSelected(newProgress)
                        }
                        SeekBarStatus.isSeekBarInteracting = false
                        val listener2 = myListener
                        if (listener2 != null) {
                            listener2.commitDragHandle(null, newProgress)
                        }
                    }
                }
                GesutreType.LongPress -> {
                    SeekBarStatus.isSeekBarInteracting = false
                    isProgressAnimating = false
                }
            }

            // Per-touch flags are reset, and a redraw removes the dragged handle's circle.
            scaleEventProcessedInCurrentTouch = false
            multiTouchOccuredInCurrentTouch = false
            touchEventProcessing = false
            touchDownTargetHandle = null
            postInvalidate()
        }
        // Every event not refused above is consumed.
        return true
    }

    fun setCheckableItems(checkableItems: ArrayList<Any?>?) {
        synchronized(this) {
            postInvalidate()
        }
    }

    fun setDisplayLoopEndIcon(displayLoopEndIcon: Boolean) {
    }

    fun setDisplayLoopStartIcon(displayLoopStartIcon: Boolean) {
    }

    /**
     * Takes effect at the next redraw; nothing is invalidated here.
     */
    fun setEnableHightLight(enableHightLight: Boolean) {
        isEnableHightLight = enableHightLight
    }

    fun setFling(fling: Boolean) {
    }

    /**
     * Also overrides the automatic size until a negative value is stored; that value is only
     * re-applied in onLayout.
     */
    fun setMarkTextSize(markTextSize: Int) {
        this.markTextSize = markTextSize
        markTextPaint.textSize = this.markTextSize.toFloat()
    }

    fun setOnMyListener(myListener: OnWaveViewListener) {
        this.myListener = myListener
    }

    /** The page that hears of taps, drags and long presses (null until set). */
    val listener: OnWaveViewListener?
        get() = myListener

    /** Marks can't be dragged while lockMark is set; the loop handles can. */
    fun findDraggableHandle(mEvent: MotionEvent): DragHandle? {
        // There is no mark handle registered while lockMark is set; this check also covers a stale
        // frame.
        val handle = findDragHandle(mEvent) ?: return null
        return if (lockMark && handle.type == DragHandleType.Mark) null else handle
    }

    fun animateTo(progress: Int) {
        setProgressWithAnimation(progress)
    }

    /**
     * Glides startX over 80 ms toward the given progress. A call made while a previous animation
     * is running is ignored, so frames don't keep restarting it.
     */
    fun setProgressToCurrentPositionWithAnimation(i: Int) {
        val running = progressAnimator
        if (running != null && running.isRunning) {
            return
        }
        isProgressAnimating = true
        val targetX = Ref.IntRef()
        targetX.element = startXForProgress(i)
        // Runs from the current startX to the x the progress had when the call was made.
        val valueAnimator = ValueAnimator.ofInt(startX, targetX.element)
        valueAnimator.duration = 80L
        valueAnimator.addUpdateListener {
            // While the player moves on, the target follows it: the animation ends where the
            // target now is.
            targetX.element = startXForProgress(i)
            startX = it.animatedValue as Int
        }
        valueAnimator.addListener(object : AnimatorListenerAdapter() {
            var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    isProgressAnimating = false
                    currentProgress = i
                }
            }
        })
        valueAnimator.interpolator = AccelerateInterpolator()
        valueAnimator.start()
        // As in setProgressWithAnimation, the previous animator is cancelled after the new one
        // starts, and its flag stops it from touching the state.
        progressAnimator?.cancel()
        progressAnimator = valueAnimator
    }

    fun setShowLoopLine(showLoopLine: Boolean) {
    }

    fun setShowMark(showMark: Boolean) {
        this.showMark = showMark
    }

    fun setShowMarkThumb(showMarkThumb: Boolean) {
    }

    fun setShowWave(showWave: Boolean) {
        isShowWave = showWave
    }

    /**
     * Only the played part of the shape changes colour; futureWavePaint keeps its colour.
     */
    fun setWaveColor(color: Int) {
        pastWavePaint.color = color
        waveColorFillPaint.color = color
        waveColorSubPaint.color = color
        invalidate()
    }

    /**
     * Widths below 1 are raised to 1. futureWavePaint uses FILL style, so the width has no effect
     * on the filled wave shape.
     */
    fun setWaveElementWidth(waveElementWidth: Float) {
        val width = Math.max(1.0f, waveElementWidth)
        futureWavePaint.strokeWidth = width
    }

    /**
     * A is the loop start, B the loop end, and Mark a type 2 mark's bottom handle.
     */
    enum class DragHandleType {
        A,
        B,
        Mark,
    }

    /**
     * Gesture recorded during a touch; onTouchEvent reads it on release.
     */
    enum class GesutreType {
        None,
        SingleTap,
        Fling,
        Scroll,
        LongPress,
    }

    companion object {
        init {
            FileUtils.dpToPx(AppContext.context, 1.0f)
        }

        @JvmField
        val SHOW_MARK_TEXT: Boolean = true

        /**
         * Static entry to the private 200 ms animation.
         */
        @JvmStatic
        fun animateProgress(view: WaveView, progress: Int) {
            view.setProgressWithAnimation(progress)
        }

        // y of the line through both points at the given x
        @JvmStatic
        fun interpolateY(from: PointF, to: PointF, x: Float): Float {
            // For example, from (0, 10) to (10, 30) at x 5: slope 2, intercept 10, y 20.
            val slope = (to.y - from.y) / (to.x - from.x)
            return slope * x + (from.y - from.x * slope)
        }

        @JvmStatic
        fun syncProgressToPlayer(view: WaveView) {
            // Without a listener, -1 is passed, which setProgressToCurrentPosition ignores.
            val position = if (view.myListener != null) {
                PlaybackController.getInstance(AppContext.context).currentPosition
            } else {
                -1
            }
            view.setProgressToCurrentPosition(position)
        }
    }
}

/**
 * The wave view's one-finger gestures. A touch that starts on a handle drags it (the page hears
 * each move and the release); elsewhere a scroll moves the wave and a fling throws it on, and the
 * progress under the centre line is chosen. A tap chooses the progress under the finger; a long
 * press reports its position (the page adds a mark there).
 */
class WaveGestureListener(private val view: WaveView) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Records the grabbed handle and the finger's offset from it. Returning true lets the detector
     * report the rest of the gesture.
     */
    override fun onDown(e: MotionEvent): Boolean {
        val handle = view.findDraggableHandle(e)
        view.touchDownTargetHandle = handle
        // With no handle, the offset is 0, so later xToProgress calls use the raw finger x.
        view.xDiffFromCursor = if (handle != null) e.x - handle.cursorX else 0.0f
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Pinches and touches that had a second finger don't scroll.
        if (view.mScaleGestureDetecting || view.multiTouchOccuredInCurrentTouch) {
            return false
        }
        view.mLastDetectedGesture = WaveView.GesutreType.Scroll
        // The absolute distances are summed, so a back-and-forth wiggle still adds up and won't
        // count as a tap.
        view.scrollTotalXDistance += Math.abs(distanceX)
        SeekBarStatus.isSeekBarInteracting = true
        val handle = view.touchDownTargetHandle
        if (handle != null) {
            // Handle drags report their progress live; commitDragHandle follows on release.
            view.listener?.updateDragHandle(handle, view.xToProgress((e2.x - view.xDiffFromCursor).toInt()))
        } else {
            // distanceX is the last x minus this x: a finger moving right moves the wave right.
            val newProgress = view.scrollToStartX((view.startX - distanceX).toInt())
            // A null handle tells the listener the wave itself moved, with the new centre
            // progress.
            view.listener?.updateDragHandle(null, newProgress)
        }
        return true
    }

    /**
     * Consumed as a tap, and recorded as SingleTap, so release doesn't treat it again.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        onTap(e)
        return true
    }

    /**
     * Animates to the progress under the finger and reports it. onTouchEvent also calls this for
     * very short scrolls.
     */
    fun onTap(e: MotionEvent) {
        view.mLastDetectedGesture = WaveView.GesutreType.SingleTap
        val newProgress = view.xToProgress(e.x.toInt())
        // Animates over 200 ms instead of jumping.
        view.animateTo(newProgress)
        view.listener?.onProgressSelected(newProgress)
        SeekBarStatus.isSeekBarInteracting = false
    }

    /**
     * A fling is skipped while a handle is held or during a pinch; the release branch then commits
     * as a scroll.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A dragged handle ends as a scroll, on release.
        if (view.touchDownTargetHandle != null || view.mScaleGestureDetecting) {
            return false
        }
        // The fling moves the wave once, by velocity / 5 pixels: for example, 1000 px/s shifts
        // startX by 200. The move is clamped by scrollToStartX.
        view.mLastDetectedGesture = WaveView.GesutreType.Fling
        // The wave glides on by a fifth of the fling's speed in pixels per second.
        val newProgress = view.scrollToStartX((view.startX + velocityX / 5.0f).toInt())
        // Reported both as selected and as a commit with no handle, matching a released scroll.
        view.listener?.onProgressSelected(newProgress)
        view.listener?.commitDragHandle(null, newProgress)
        SeekBarStatus.isSeekBarInteracting = false
        return true
    }

    /**
     * Ignored during a pinch or while holding a handle.
     */
    override fun onLongPress(e: MotionEvent) {
        if (view.mScaleGestureDetecting || view.touchDownTargetHandle != null) {
            return
        }
        view.mLastDetectedGesture = WaveView.GesutreType.LongPress
        // Reports the progress under the finger, not under the centre line.
        view.listener?.onPositionChanged(view.xToProgress(e.x.toInt()))
    }
}
