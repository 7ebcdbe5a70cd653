/*
 * Extends the platform seek bar so that a float range (min, max, step) maps onto whole-number
 * progress. It draws a 1dp track, tick marks and the thumb, and gets its vertical layout by
 * swapping measured sizes and rotating the canvas. Callers set min, max and step, then call
 * updateMinMaxStep, before using value. On a press, touch handling picks a mode: near the thumb it
 * drags directly, elsewhere it moves progress relative to the press at reduced speed. After each
 * progress change, onSizeChanged is called so the base class places the thumb again.
 */
package com.lanleno.lanleno.Common.Slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat

import com.lanleno.lanleno.Common.AppUI
import com.lanleno.lanleno.R

import kotlin.math.roundToInt

open class AppSlider(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {
    /**
     * Float value range; the base class min and max instead hold step counts, set by
     * updateMinMaxStep.
     */
    private var min = 0f
    private var max = 0f

    var step = 0f

    var verticalStyle = false

    var mainTickCount = 3

    var mainTickScale = 1.0f

    var subTickCount = 2

    var subTickScale = 0.7f

    var index = 0
    var _enable = true

    /**
     * Set on press when the touch misses the enlarged thumb area, cleared on release.
     */
    var precisionControl = false
    /**
     * scaleFactor is recomputed on every touch as 1 / (precisionScale × track span).
     */
    var precisionScale = 0f
    var scaleFactor = 0f
    /**
     * Progress and drag-axis coordinate captured on press, used as the origin for precision moves.
     */
    var startV = 0
    var startPos = 0f

    /**
     * Track drawable: a dark grey bar 1dp tall, centred vertically in its bounds and spanning
     * their full width.
     */
    class SliderBackgroundDrawable : Drawable() {
        private val _paint: Paint

        init {
            _paint = Paint()
            _paint.color = Color.argb(255, 66, 66, 66)
        }

        override fun draw(canvas: Canvas) {
            val height = AppUI.dpToPixel(1f)
            // Holds the bounds' height, which is used to centre the bar.
            val width = bounds.bottom - bounds.top
            val y = bounds.top + ((width - height) / 2.0f)

            canvas.drawRect(
                bounds.left.toFloat(),
                y,
                bounds.right.toFloat(),
                y + height,
                _paint
            )
        }

        override fun setAlpha(alpha: Int) {
            _paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }
    }

    constructor(context: Context) : this(context, null)

    init {
        progressDrawable = SliderBackgroundDrawable()
        // With 2, a precision drag across the whole track moves half the value range.
        precisionScale = 2.0f
    }

    /**
     * Returns the float bound; the base getMin and getMax return step counts.
     */
    fun getMin_2(): Float {
        return min
    }

    fun setMin(min: Float) {
        this.min = min
    }

    fun getMax_2(): Float {
        return max
    }

    fun setMax(max: Float) {
        this.max = max
    }

    /**
     * Maps progress to a float value: min 0, step 0.5 and progress 7 give 3.5. It assumes the base
     * min is 0. The setter rounds to the nearest step, so 3.3 becomes progress 7 (6.6 rounded). A
     * zero step makes the quotient infinite or NaN, and roundToInt throws on NaN.
     */
    var value: Float
        get() {
        return min + (progress * step)
    }
        set(value) {
        setProgress(((value - min) / step).roundToInt(), true)
        onSizeChanged(width, height, 0, 0)
    }

    /**
     * Refreshes layout after every two-argument progress change so the thumb follows it.
     */
    override fun setProgress(progress: Int, animate: Boolean) {
        super.setProgress(progress, animate)
        onSizeChanged(width, height, 0, 0)
    }

    fun updateMinMaxStep() {
        // Min 0, max 10 and step 0.5 give 20, so progress runs 0..20, and toInt drops a partial
        // final step. setMin(0) takes an Int, so it resolves to the base-class integer setter, not
        // the Float one above.
        val valueRange = (max - min) / step
        // applies the step count to the underlying SeekBar range
        setMin(0)
        setMax(valueRange.toInt())
    }

    /**
     * Only records the flag that makes onTouchEvent ignore touches.
     */
    override fun setEnabled(enabled: Boolean) {
        _enable = enabled
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measures with swapped specs and then swaps the result, so a horizontal bar is reported
        // as a tall view.
        if (verticalStyle) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            setMeasuredDimension(this.measuredHeight, this.measuredWidth)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Fraction of the way from base min to base max: range 20 with progress 5 gives 0.25, and an
     * empty range gives 0.
     */
    private fun scale(): Float {
        val min = getMin()
        val range = getMax() - min
        return if (range > 0) ((progress - min).toFloat()) / range else 0f
    }

    override fun onDraw(canvas: Canvas) {
        if (verticalStyle) {
            // Rotating by -90 and shifting by -height maps left-to-right drawing onto
            // bottom-to-top in the tall view.
            canvas.rotate(-90f)
            canvas.translate((-height).toFloat(), 0f)
        }
        if (verticalStyle) {
            val width = ((height - paddingLeft) - paddingRight)
            val trackLength = width.toFloat()
            // The thumb's left edge is scale() times the track length along the view height, and
            // the thumb keeps its width; the 0.5 rounds the cast.
            val thumbLeft = 0.5f + (scale() * trackLength)
            val thumbWidth = thumb.bounds.right - thumb.bounds.left
            thumb.setBounds(
                thumbLeft.toInt(),
                thumb.bounds.top,
                thumbLeft.toInt() + thumbWidth,
                thumb.bounds.bottom
            )
        }
        super.onDraw(canvas)

        // Ticks go over the track, then the thumb is drawn again so it stays on top.
        drawTick(canvas)
        drawThumb(canvas)
    }

    /**
     * Ignores its arguments and uses the current size, swapped for vertical style. The calls
     * elsewhere with (width, height, 0, 0) rely on this to have the base class lay out track and
     * thumb again for the current progress.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (verticalStyle) {
            super.onSizeChanged(height, width, oldh, oldw)
        } else {
            super.onSizeChanged(width, height, oldw, oldh)
        }
    }

    private fun drawThumb(canvas: Canvas) {
        val thumbDrawable = thumb
        if (thumbDrawable != null) {
            val count = canvas.save()
            canvas.translate(paddingLeft - thumbOffset.toFloat(), paddingTop.toFloat())
            thumbDrawable.draw(canvas)
            canvas.restoreToCount(count)
        }
    }

    /**
     * Main ticks are spaced evenly over the track with sub ticks between them. The spacing uses
     * integer division, so mainTickCount must be at least 2. With a 300 px track, 3 main and 2 sub
     * ticks, main ticks fall at paddingLeft, +150 and +300, each followed by sub ticks 50 and 100
     * further on.
     */
    private fun drawTick(canvas: Canvas) {
        val w = if (verticalStyle) height else width
        val h = if (verticalStyle) width else height
        val thumbHeight = thumb.bounds.height() - 20
        val padding = paddingLeft + paddingRight
        val mainTickHalf = (thumbHeight * mainTickScale - 1) / 2
        val subTickHalf = (thumbHeight * subTickScale - 1) / 2
        var mainTickStartX = paddingLeft.toFloat()
        val mainTickHeight = w - padding
        val subTickSpace = (mainTickHeight / (mainTickCount - 1)) / (subTickCount + 1)
        val verticalCenter = (h - 1) / 2
        // Each tick is split at the centre row: the upper part runs from centre minus half up to
        // the centre, and the lower part starts one row below it.
        val mainStartY = verticalCenter - mainTickHalf
        val mainStopY = mainStartY + mainTickHalf
        val highLightStartY = mainStopY + 1
        val subStartY = verticalCenter - subTickHalf
        val subStopY = subStartY + subTickHalf
        val subLightStartY = subStopY + 1
        val paint = Paint()
        paint.strokeWidth = 2f
        paint.style = Paint.Style.STROKE
        paint.color = ResourcesCompat.getColor(resources, R.color.sliderTick, null)

        for (i in 0 until mainTickCount) {
            // Inner main ticks are drawn as two halves; the first and last are one continuous
            // line.
            if ((i != 0) && (i != (mainTickCount - 1))) {
                canvas.drawLine(mainTickStartX, mainStartY.toFloat(), mainTickStartX, mainStopY.toFloat(), paint)
                canvas.drawLine(mainTickStartX, highLightStartY.toFloat(), mainTickStartX, highLightStartY.toFloat() + mainTickHalf, paint)
            } else {
                canvas.drawLine(mainTickStartX, mainStartY.toFloat(), mainTickStartX, highLightStartY.toFloat() + mainTickHalf, paint)
            }
            var subTickStartX = mainTickStartX + subTickSpace

            for (j in 0 until subTickCount) {
                canvas.drawLine(subTickStartX, subStartY.toFloat(), subTickStartX, subStopY.toFloat(), paint)
                canvas.drawLine(subTickStartX, subLightStartY.toFloat(), subTickStartX, subLightStartY.toFloat() + subTickHalf, paint)
                subTickStartX += subTickSpace.toFloat()
            }
            mainTickStartX += (mainTickHeight / (mainTickCount - 1))
        }
    }

    /**
     * Keeps the listener so onTouchEvent can report onStopTrackingTouch on paths that do not reach
     * the base class.
     */
    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener?) {
        super.setOnSeekBarChangeListener(l)
        seekBarChangeDelegate = l
    }

    private var seekBarChangeDelegate: SeekBar.OnSeekBarChangeListener? = null

    // The touch area is the thumb bounds enlarged on every side
    fun checkThumbSelected(bounds: Rect, x: Int, y: Int): Boolean {
        val thumbWidth = bounds.right - bounds.left
        val thumbHeight = bounds.bottom - bounds.top
        var thumbLeft = bounds.left.toDouble()
        var thumbTop = bounds.top.toDouble()
        var thumbRight = bounds.right.toDouble()
        var thumbBottom = bounds.bottom.toDouble()

        // Each side grows by 1.5 thumb sizes: a 20 px wide thumb at 100..120 accepts x from 70 up
        // to, but not including, 150.
        val touchAreaScale = 2.5
        thumbLeft -= (touchAreaScale - 1.0) * thumbWidth
        thumbRight += (touchAreaScale - 1.0) * thumbWidth
        thumbTop -= (touchAreaScale - 1.0) * thumbHeight
        thumbBottom += (touchAreaScale - 1.0) * thumbHeight

        // Right and bottom are exclusive, and empty bounds never match.
        if (thumbLeft >= thumbRight || thumbTop >= thumbBottom || (x.toDouble()) < thumbLeft || (x.toDouble()) >= thumbRight || (y.toDouble()) < thumbTop || (y.toDouble()) >= thumbBottom) {
            return false
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val span = if (verticalStyle) height else width
        // Computed before the enabled check, so it is refreshed even for ignored touches; a zero
        // span makes it infinite.
        scaleFactor = 1 / (precisionScale * span)

        if (!_enable)
            return false

        if (event == null)
            return super.onTouchEvent(event)

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Converts the press into the unrotated drawing frame, so in vertical style height
                // minus y is compared with the thumb's left and right.
                val sx = if (verticalStyle) height - event.y.toInt() else event.x.toInt()
                val sy = if (verticalStyle) event.x.toInt() else event.y.toInt()
                // touching outside the thumb switches to relative (precision) dragging
                thumb?.let {
                    val boundary = it.bounds
                    precisionControl = !checkThumbSelected(boundary, sx, sy)
                }
                startPos = if (verticalStyle) event.y else event.x
                startV = this.progress

                onSizeChanged(width, height, 0, 0)
                // Returning true without calling the base class keeps the press from reaching it.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if(precisionControl) {
                    val pos = if (verticalStyle) event.y else event.x
                    val valueRange = max - min
                    // Width 400 and precisionScale 2 give scaleFactor 1/800. With range 10 and
                    // step 0.5, dragging 80 px right gives movingCount -2 and progress startV + 2.
                    // The sign flip makes rightward drags, and upward drags in vertical style,
                    // increase progress; toInt truncates toward zero.
                    val valueScale = (startPos - pos) * scaleFactor
                    val movingCount = valueScale * valueRange / step
                    progress = if (verticalStyle) startV + movingCount.toInt() else startV - movingCount.toInt()
                    // Progress is assigned through the one-argument setter, which the override
                    // above does not cover, so layout is refreshed explicitly.
                    onSizeChanged(width, height, 0, 0)

                    return true // capture event
                }
                else {
                    if (verticalStyle) {
                        val valueRange = max - min
                        // Maps y to progress, with the top giving the full step count and the
                        // bottom zero: height 200, range 10, step 0.5 and y 50 give 15. Horizontal
                        // direct drags fall through to the base class.
                        progress = ((valueRange - (valueRange * event.y / height))/step).toInt()
                        onSizeChanged(width, height, 0, 0)
                        return true
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if(precisionControl) {
                    precisionControl = false
                    // A precision drag that left progress unchanged ends without notifying the
                    // listener.
                    if(startV == this.progress)
                        return false
                    seekBarChangeDelegate?.onStopTrackingTouch(this)
                    onSizeChanged(width, height, 0, 0)
                    return false
                }
                else {
                    // A horizontal release goes on to the base class, which reports the stop itself.
                    if (verticalStyle) {
                        // The listener hears the stop before the final progress is set from the
                        // release point.
                        seekBarChangeDelegate?.onStopTrackingTouch(this)
                        val valueRange = max - min
                        progress = ((valueRange - (valueRange * event.y / height))/step).toInt()
                        onSizeChanged(width, height, 0, 0)
                        return false
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel reports the stop, then still passes the event to the base class.
                seekBarChangeDelegate?.onStopTrackingTouch(this)
            }
            else -> {
            }
        }

        return super.onTouchEvent(event)
    }
}
