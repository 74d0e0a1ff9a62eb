package app.oblanex.tracker.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

/**
 * Horizontal scale dragged under a fixed centre line to pick a value between a minimum and a
 * maximum in fixed steps. Values come and go in the unit the ruler shows; callers convert.
 */
class RulerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /** The units a ruler is set up for. */
    enum class Mode { METRIC_KG, POUNDS_OUNCES, METRIC_CM, FEET_INCHES, ML_AND_OZ, GM_AND_OZ }

    private var value = 0f
    private var minValue = 0f
    private var maxValue = 0f
    private var step = 0f
    private var listener: ((Float) -> Unit)? = null
    private var lastX = 0f

    private val markSpacing = dp(10f)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = dp(1f)
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    /**
     * Shows value (kept within min..max) under the centre line; every tenth mark is labelled. The
     * mode names the units of the values; the scale is drawn the same for every mode.
     */
    fun setup(value: Float, min: Float, max: Float, step: Float, mode: Mode) {
        minValue = min
        maxValue = max
        this.step = step
        // coerceIn throws when min is greater than max, so callers must pass min <= max.
        this.value = value.coerceIn(min, max)
        invalidate()
    }

    /** Called with each new value the user drags to. */
    fun setOnValueChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without a positive step, the mark index division below would divide by zero.
        if (step <= 0f) return
        val center = width / 2f
        val current = ((value - minValue) / step).roundToInt()
        // This is how many marks fit on each side of the centre. For example, a 1080 px width with
        // 30 px spacing gives 540 / 30 + 1 = 19.
        val visible = (center / markSpacing).toInt() + 1
        val lastMark = ((maxValue - minValue) / step).roundToInt()
        for (mark in maxOf(0, current - visible)..minOf(lastMark, current + visible)) {
            // Marks are offset by the fractional distance of the value from a step, so the scale
            // moves smoothly.
            val x = center + (mark - (value - minValue) / step) * markSpacing
            // Counted from minValue, so labels fall at min + 10k·step, not on round values.
            val major = mark % 10 == 0
            val markHeight = height * if (major) 0.5f else 0.25f
            canvas.drawLine(x, 0f, x, markHeight, paint)
            if (major) canvas.drawText(label(minValue + mark * step), x, markHeight + paint.textSize, paint)
        }
        canvas.drawLine(center, 0f, center, height * 0.6f, paint)
    }

    private fun label(mark: Float): String = when {
        step >= 1f -> mark.roundToInt().toString()
        // Labels use one or two decimals to match the step size.
        step >= 0.1f -> String.format("%.1f", mark)
        else -> String.format("%.2f", mark)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging left moves the scale left, so larger values come under the centre line.
                val marks = ((lastX - event.x) / markSpacing).toInt()
                if (marks != 0) {
                    // Only whole marks are consumed. The remainder carries over, so slow drags
                    // still add up: 25 px then 10 px at 30 px spacing moves one mark.
                    lastX -= marks * markSpacing
                    moveTo(value + marks * step)
                }
            }
        }
        // Returning true from ACTION_DOWN is what keeps the MOVE events coming.
        return true
    }

    private fun moveTo(newValue: Float) {
        // Snaps to the step grid measured from minValue, then clamps.
        val snapped = (minValue + ((newValue - minValue) / step).roundToInt() * step).coerceIn(minValue, maxValue)
        // The listener fires only when the snapped value actually changes.
        if (snapped != value) {
            value = snapped
            invalidate()
            listener?.invoke(snapped)
        }
    }
}
