/*
 * A date-and-time stepper view: two arrow buttons move a millisecond timestamp back or forward by
 * the current step, clamped between pastDateLimit and the present moment, and a third button opens
 * a DateTimePickerSheet with the same bounds. Every assignment to timestamp reformats the label
 * through its observable delegate, so every path that changes the time goes through that property.
 * Arrow clicks report to the listener from setOnStepClickListener. Picker results go to the
 * listener passed to setupSelectDuration, which is the only code here that gives the select button
 * a click handler.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.oblanex.tracker.managers.TimeFormatter
import app.ui.ext.observable
import java.util.Date
import kotlin.properties.Delegates
import resources.R
import ui.DateTimePickerSheet

class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Declared before init, so it is ready when initViews assigns color from the XML attributes.
     */
    private val colorProperty = observable(Color.GRAY, updater = DatePickerColorUpdater(this))
    var color by colorProperty

    private lateinit var container: ConstraintLayout
    internal lateinit var btnTimeMinus: AppCompatImageView
    internal lateinit var btnTimePlus: AppCompatImageView
    internal lateinit var btnSelectDate: AppCompatImageView
    private lateinit var ivIconStart: AppCompatImageView
    private lateinit var ivIconEnd: AppCompatImageView
    private lateinit var tvText: TextView

    var step: Step = Step.FIVE_MINUTES
    var pastDateLimit: Long = 0

    /**
     * The var's own setter already has the JVM name setPastDateLimit, so this function is exposed
     * to Java under another name; both write the same field.
     */
    @JvmName("setPastDateLimitTo")
    fun setPastDateLimit(limit: Long) {
        pastDateLimit = limit
    }

    enum class Step(val durationMillis: Long) {
        FIVE_MINUTES(5 * 60 * 1_000), //ms
        ONE_DAY(24 * 60 * 60 * 1_000)

    }

    // Every change of the timestamp is shown in the label, formatted by the current step
    private var timestamp: Long by Delegates.observable(System.currentTimeMillis()) { _, _, newValue ->
        val d =
            when (step) {
                Step.FIVE_MINUTES -> TimeFormatter.formatMillisWithPattern(newValue, "jjmmdMMM")
                Step.ONE_DAY -> TimeFormatter.formatMillisWithPattern(newValue, "dMMMMyyyy")
            }
        // Delegates.observable does not run this block for the initial value, so the label keeps
        // its inflated text until updateTimestamp or a click, and a change of step alters the
        // format only on the next assignment.
        tvText.text = d
    }

    private var stepListener: ((Long) -> Unit)? = null


    /**
     * Runs after the property initializers above it, so colorProperty and the timestamp delegate
     * already exist here.
     */
    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_date_picker, this)

        container = findViewById(R.id.container)
        btnTimeMinus = findViewById(R.id.btnTimeMinus)
        btnTimePlus = findViewById(R.id.btnTimePlus)
        btnSelectDate = findViewById(R.id.btnSelectDuration)
        ivIconStart = findViewById(R.id.ivIconStart)
        ivIconEnd = findViewById(R.id.ivIconEnd)
        tvText = findViewById(R.id.tvText)


        attrs?.let {
            val values = context.theme.obtainStyledAttributes(it, R.styleable.DatePickerView, 0, 0)
            val iconStartResId = values.getResourceId(R.styleable.DatePickerView_iconStart, 0)
            val iconEndResId = values.getResourceId(R.styleable.DatePickerView_iconEnd, 0)
            // A missing color attribute yields 0, which then becomes the view color and the tint
            // of all three buttons.
            val startColor = values.getColor(R.styleable.DatePickerView_color, 0)

            ivIconStart.setImageResource(iconStartResId)
            ivIconEnd.setImageResource(iconEndResId)
            color = startColor
            btnTimeMinus.imageTintList = ColorStateList.valueOf(color)
            btnTimePlus.imageTintList = ColorStateList.valueOf(color)
            btnSelectDate.imageTintList = ColorStateList.valueOf(color)
        }
        bindClickListeners()
    }


    private fun bindClickListeners() {
        btnTimeMinus.setOnClickListener {
            // Example with FIVE_MINUTES: 10:02 with a 10:00 limit becomes 09:57 and is clamped
            // back to 10:00; with the default limit of 0, only values before the epoch are
            // clamped.
            timestamp -= step.durationMillis
            if (timestamp < pastDateLimit) {
                timestamp = pastDateLimit
            }
            // The listener gets the clamped value and is called even when clamping left the time
            // unchanged.
            stepListener?.invoke(timestamp)
        }

        btnTimePlus.setOnClickListener {
            timestamp += step.durationMillis
            // The upper bound is the clock at click time; ONE_DAY from yesterday 20:00 at 15:00
            // today gives today 20:00, which is clamped to 15:00.
            if (timestamp > System.currentTimeMillis()) {
                timestamp = System.currentTimeMillis()
            }
            stepListener?.invoke(timestamp)
        }
    }

    fun setupSelectDuration(
        theme: Int, type: DateTimePickerSheet.PickerType,
        fragmentManager: FragmentManager, listener: (Long) -> Unit
    ) {
        // Each call replaces the previous handler, so only the last theme, type, fragment manager
        // and listener are used.
        btnSelectDate.setOnClickListener {
            val dateTimePickerSheet = DateTimePickerSheet.newInstance(
                initialDate = Date(timestamp),
                minDate = Date(pastDateLimit),
                maxDate =  Date(),
                pickerType = type,
                theme = theme,
                tintColor = color
            )
            dateTimePickerSheet.setOnDateSelectedListener {
                // The selection is clamped again to the sheet's bounds, with the upper bound taken
                // as now at selection rather than at opening.
                timestamp = it.time
                if (timestamp < pastDateLimit) {
                    timestamp = pastDateLimit
                }
                if (timestamp > System.currentTimeMillis()) {
                    timestamp = System.currentTimeMillis()
                }
                // Only this listener hears of a picked date; stepListener is not called.
                listener(timestamp)
            }

            dateTimePickerSheet.show(fragmentManager, dateTimePickerSheet.tag)
        }
    }

    /**
     * Sets the shown time without clamping and without calling either listener.
     */
    fun updateTimestamp(value: Long) {
        timestamp = value
    }

    fun setOnStepClickListener(listener: (Long) -> Unit) {
        this.stepListener = listener
    }
}
