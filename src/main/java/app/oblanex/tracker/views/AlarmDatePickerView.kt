/*
 * A compound view shows one timestamp with minus, plus and date buttons. Minus and plus move it by
 * the selected Step and clamp it between pastDateLimit and futureDateLimit, where 0 means the
 * current time. They then report it to the step listener. The date button works only after
 * setupDatePicker. It opens a DateTimePickerSheet, clamps the picked date the same way and reports
 * it to the listener passed there. Every assignment to timestamp reformats the label through its
 * observable delegate.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.oblanex.tracker.managers.TimeFormatter
import app.ui.ext.observable as observableProperty
import app.ui.ext.startOfDay
import app.tracker.model.AlarmRecord
import resources.R
import ui.DateTimePickerSheet
import java.util.Calendar
import java.util.Date
import kotlin.properties.Delegates

class AlarmDatePickerView(context: Context, attrs: AttributeSet,): ConstraintLayout(context, attrs) {

    /**
     * Durations in milliseconds: 300,000 for five minutes and 86,400,000 for one day. Both fit in
     * Int arithmetic before widening to Long.
     */
    enum class Step(val durationMillis: Long) {
        FIVE_MINUTES(5 * 60 * 1000),
        ONE_DAY(24 * 60 * 60 * 1000)
    }

    private lateinit var container: ConstraintLayout
    internal lateinit var btnTimeMinus: AppCompatImageView
    internal lateinit var btnTimePlus: AppCompatImageView
    internal lateinit var btnSelectDate: AppCompatImageView
    private lateinit var ivIconStart: AppCompatImageView
    private lateinit var ivIconEnd: AppCompatImageView
    private lateinit var tvText: TextView

    /**
     * Zero means the current time, read again on each plus click or sheet opening.
     */
    var futureDateLimit = 0L
    /**
     * Computed once, from startOfDay() at construction time, so it does not move forward if the
     * view lives past midnight.
     */
    var pastDateLimit = Calendar.getInstance().time.startOfDay().time
    private var stepListener: ((Long) -> Unit)? = null
    /**
     * Changing the step does not redraw the label. The new format shows at the next timestamp
     * change.
     */
    var step = Step.FIVE_MINUTES

    /**
     * The property already generates a JVM setStep(Step), so this function needs a different JVM
     * name to avoid a signature clash.
     */
    @JvmName("setStepTo")
    fun setStep(step: Step) {
        this.step = step
    }
    /**
     * The observer fires only on later changes, so initViews applies the initial gray tint itself.
     */
    var color: Int by observableProperty(Color.GRAY) { newColor ->
        btnTimeMinus.imageTintList = ColorStateList.valueOf(newColor)
        btnTimePlus.imageTintList = ColorStateList.valueOf(newColor)
        btnSelectDate.imageTintList = ColorStateList.valueOf(newColor)
    }
    /**
     * The initial value is never formatted. The label keeps its layout text until the first
     * assignment, such as setCurrentTimestamp. A clamped step formats twice, first the raw value
     * and then the limit.
     */
    private var timestamp: Long by Delegates.observable(System.currentTimeMillis()) { _, _, timestamp ->
        val text = when (step) {
            Step.FIVE_MINUTES -> TimeFormatter.formatMillisWithPattern(timestamp, "jjmm")
            Step.ONE_DAY -> TimeFormatter.formatMillisWithPattern(timestamp, "jjmmdMMM")
        }
        tvText.text = text
    }

    init {
        initViews(attrs)
    }

    private fun initViews(attrs: AttributeSet?) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.view_alarm_date_picker, this)

        container = findViewById(R.id.container)
        btnTimeMinus = findViewById(R.id.btnTimeMinus)
        btnTimePlus = findViewById(R.id.btnTimePlus)
        btnSelectDate = findViewById(R.id.btnSelectDuration)
        ivIconStart = findViewById(R.id.ivIconStart)
        ivIconEnd = findViewById(R.id.ivIconEnd)
        tvText = findViewById(R.id.tvText)

        // A missing icon attribute yields resource id 0, so that icon is left empty.
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DatePickerView,
                0,
                0
            )
            ivIconStart.setImageResource(typedArray.getResourceId(R.styleable.DatePickerView_startIcon, 0))
            ivIconEnd.setImageResource(typedArray.getResourceId(R.styleable.DatePickerView_endIcon, 0))
            btnTimeMinus.imageTintList = ColorStateList.valueOf(color)
            btnTimePlus.imageTintList = ColorStateList.valueOf(color)
            btnSelectDate.imageTintList = ColorStateList.valueOf(color)
        }
        setupClickListeners()
    }

    private fun setupClickListeners() {
        btnTimeMinus.setOnClickListener(::onMinusClick)
        btnTimePlus.setOnClickListener(::onPlusClick)
    }

    private fun onMinusClick(view: View) {
        // Example: at 10:03, a five-minute step gives 09:58; with pastDateLimit at 10:00 it is
        // clamped back to 10:00.
        timestamp -= step.durationMillis
        if (timestamp < pastDateLimit) {
            timestamp = pastDateLimit
        }
        stepListener?.invoke(timestamp)
    }

    private fun onPlusClick(view: View) {
        // A future limit of 0 means the current time is the upper bound
        val limit = when (futureDateLimit) {
            0L -> System.currentTimeMillis()
            else -> futureDateLimit
        }
        // Example: one-day step, limit 0, now 08:30: yesterday 09:00 plus a day is 09:00 today,
        // clamped to 08:30.
        timestamp += step.durationMillis
        if (timestamp > limit) {
            timestamp = limit
        }
        stepListener?.invoke(timestamp)
    }

    private fun onSelectDateClick(
        type: DateTimePickerSheet.PickerType,
        fragmentManager: FragmentManager,
        listener: (Long) -> Unit,
        view: View
    ) {
        // The upper bound is fixed when the sheet opens and is reused to clamp the picked date.
        val limitDate = when (futureDateLimit) {
            0L -> Date()
            else -> Date(futureDateLimit)
        }
        DateTimePickerSheet.newInstance(
            Date(timestamp),
            Date(pastDateLimit),
            limitDate,
            type,
            R.string.select_time,
            color
        ).also {
            it.setOnDateSelectedListener { date: Date ->
                timestamp = date.time
                if (timestamp < pastDateLimit) {
                    timestamp = pastDateLimit
                }
                if (timestamp > limitDate.time) {
                    timestamp = limitDate.time
                }
                // Only the listener given to setupDatePicker is called here, not the step
                // listener.
                listener.invoke(timestamp)
            }
            it.show(fragmentManager, it.tag)
        }
    }

    /**
     * WEEK and REPEAT alarms need only a time of day, while ONE_TIME needs a full date. Until this
     * is called, the date button has no click handler.
     */
    fun setupDatePicker(
        alarmType: AlarmRecord.AlarmType,
        fragmentManager: FragmentManager,
        listener: (Long) -> Unit
    ) {
        val pickerType = when (alarmType) {
            AlarmRecord.AlarmType.WEEK -> DateTimePickerSheet.PickerType.TIME
            AlarmRecord.AlarmType.REPEAT -> DateTimePickerSheet.PickerType.TIME
            AlarmRecord.AlarmType.ONE_TIME -> DateTimePickerSheet.PickerType.DATE_WITH_TIME
        }

        btnSelectDate.setOnClickListener {
            onSelectDateClick(
                pickerType,
                fragmentManager,
                listener,
                it
            )
        }
    }

    /**
     * Neither listener is invoked, and no limits are applied to the given value.
     */
    fun setCurrentTimestamp(timestamp: Long) {
        this.timestamp = timestamp
    }

    fun setOnStepClickListener(listener: (Long) -> Unit) {
        this.stepListener = listener
    }
}
