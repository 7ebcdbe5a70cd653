package com.lanleno.lanleno.Common.Slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lanleno.lanleno.R
import kotlin.math.roundToInt

// The vertical slider.
class AppVerticalSlider : View {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.VerticalSlider, 0, 0
        )
    }
    val TAG = "QX.AppVerticalSlider"
    // The corner radius.
    var cornerRadius: Float = dpToPx(10).toFloat()
        set(value) {
            field = value
            invalidate()
        }
    // The layout areas.
    private val layoutRect = RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
    private val layoutPaint = Paint().apply {
        color = Color.parseColor("#aa787878")
        isAntiAlias = true
    }
    private val progressRect = RectF(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
    private val progressPaint = Paint().apply {
        color = progressColor()
        isAntiAlias = true
    }
    // The clip path.
    private val path = Path()
    // The maximum progress.
    var maxProgress = 100
    // The progress value, capped at maxProgress.
    var progress = 50
        set(value) {
            // Only values above maxProgress are capped here. The touch path already passes values
            // within 0..maxProgress.
            field = if (value > maxProgress) maxProgress else (value)
            // The listener runs before the rect is updated and the view is redrawn. fromUser is
            // true only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL.
            onProgressChanged?.invoke(this, fromUser)
            // The fill runs from the bottom up. For example, progress 50 of 100 on a 200 px view
            // sets the top edge at 100, so the lower half is filled.
            progressRect.set(0F, (1 - calculateProgress()) * measuredHeight, measuredWidth.toFloat(), measuredHeight.toFloat())
            invalidate()
        }
    // The measure changed event.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // This waits until the view has a size, so the rects are not built from zero dimensions.
        if (measuredHeight > 0 && measuredWidth > 0) {
            layoutRect.set(0F, 0F, measuredWidth.toFloat(), measuredHeight.toFloat())
            progressRect.set(0F, (1 - calculateProgress()) * measuredHeight, measuredWidth.toFloat(), measuredHeight.toFloat())
            path.addRoundRect(layoutRect, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }
    // The draw event.
    override fun onDraw(canvas: Canvas) {
        // The colour is read on every draw so it follows the enabled state. setEnabled calls
        // invalidate for this.
        progressPaint.color = progressColor()
        // Clipping first gives both rects the rounded corners of the path.
        canvas.clipPath(path)
        canvas.drawRect(layoutRect, layoutPaint)
        canvas.drawRect(progressRect, progressPaint)
    }
    // Calculate the progress ratio between 0 and 1.
    private fun calculateProgress(): Float {
        // For example, 30 / 120 gives 0.25.
        return progress.toFloat() / maxProgress
    }
    // Convert dp to px.
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }
    // The current value.
    var value: Float
        get() = min + progress * step
        set(value) {
            // This is the inverse of the getter. For example, with min -12 and step 0.5, the value
            // -6 gives progress 12.
            progress = ((value - min) / step).roundToInt()
        }
    // The minimum value.
    var min: Float = 0f
    // The maximum value.
    var max: Float = 100f
    // The step size.
    var step: Float = 1f
    // Update maxProgress from min/max/step.
    fun updateMinMaxStep() {
        // step must be non-zero and set first. For example, min -12, max 12 and step 0.5 give 48.
        // toInt truncates.
        maxProgress = ((max - min) / step).toInt()
    }

    //
    // Gesture processing.
    //

    // The fromUser flag that shows changed progress by gesture.
    private var fromUser = false
    // The touch beginning value.
    private var startY = 0f
    private var startH = 0f
    private var startDiff = 0f
    // The on progress changed event handler.
    var onProgressChanged: ((AppVerticalSlider, fromUser: Boolean) -> Unit)? = null
    // The on stop tracking touch event handler.
    var onStopTrackingTouch: ((AppVerticalSlider)->Unit)? = null
    // The on touch in disable state event handler.
    var onDisableTouch: ((AppVerticalSlider)->Unit)? = null
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touch in disable state.
        if (!isEnabled) {
            if (event != null) {
                if (event.action==MotionEvent.ACTION_DOWN) {
                    onDisableTouch?.invoke(this)
                }
            }
            // Returning false leaves the gesture unconsumed. onDisableTouch fires once per press,
            // on ACTION_DOWN only.
            return false
        }
        when(event?.action) {
            // ACTION_DOWN - touch begin
            MotionEvent.ACTION_DOWN -> {
                startY = event.y
                // This is the filled height in pixels when the touch begins.
                startH = height * (progress.toFloat() / maxProgress)
                startDiff = startH - startY
                fromUser = true
                // Consuming ACTION_DOWN is what makes the view receive the later MOVE and UP
                // events.
                return true
            }

            // ACTION_MOVE - touch moving
            MotionEvent.ACTION_MOVE -> {
                val diff_y = event.y - startY
                // Moving up lowers y and raises the fill. For example, with height 200 and startH
                // 100, a 40 px move up gives 140 / 200 = 0.7.
                setProgressForPercent(this, (startH - diff_y) / height)
                return true
            }
            // ACTION_UP - touch ended
            MotionEvent.ACTION_UP -> {
                // For clicked of area (out of handle)
                if (startY==event.y) {
                    // A tap with no movement jumps to the tapped point. For example, y 50 on a 200
                    // px view gives 0.75.
                    setProgressForPercent(this, (height-event.y) / height)
                }
                onStopTrackingTouch?.invoke(this)
                // This is cleared after the stop callback, so the callback still sees a user
                // change.
                fromUser = false
            }
            // ACTION_CANCEL - touch cancel
            MotionEvent.ACTION_CANCEL -> {
                onStopTrackingTouch?.invoke(this)
                fromUser = false
            }
        }
        // UP and CANCEL fall through to the default handling.
        return super.onTouchEvent(event)
    }
    // The set progress for percent.
    private fun setProgressForPercent(slider: AppVerticalSlider, percent: Float) {
        // Set progress value.
        slider.progress = when {
            // Greater than maximum percentage.
            percent >= 1F -> slider.maxProgress
            // Less than minimum percentage.
            percent <= 0F -> 0
            // Regular processing.
            else -> (slider.maxProgress * percent).toInt()
        }
    }
    // The progress display color.
    private fun progressColor(): Int {
        return if (isEnabled) {
            Color.WHITE
        } else {
            // The disabled colour comes from the app's colour resource.
            context.getColor(R.color.disable)
        }
    }
    // Redraw when the enabled state changes.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        invalidate()
    }
}
