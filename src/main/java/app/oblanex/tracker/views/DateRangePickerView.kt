/*
 * A week stepper view: it keeps the first day of the shown week in firstDayOfWeekHolder and
 * derives periodDays, seven consecutive Dates, from it, and each assignment to periodDays rewrites
 * the label. The arrow buttons move the held week by one week, within a lower bound from
 * setPastDate and an upper bound tied to the coming Monday, then report the new days to the
 * listener from setWeekChangedListener. setupDatePicker gives the third button a
 * DateRangePickerSheet whose chosen range replaces periodDays directly. The label changes only
 * once periodDays is assigned after construction, and notifyListener sends nothing until
 * setPastDate has run.
 */
package app.oblanex.tracker.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.oblanex.tracker.managers.FirstDayOfWeekManager
import app.oblanex.tracker.managers.TimeFormatter
import app.ui.ext.toDate
import app.ui.ext.toLocalDate as toLocalDate2
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import java.util.Date
import kotlin.properties.Delegates
import resources.R
import ui.DateRangePickerSheet

class DateRangePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    private lateinit var container: ConstraintLayout
    private lateinit var btnTimeMinus: AppCompatImageView
    private lateinit var btnTimePlus: AppCompatImageView
    private lateinit var btnSelectDate: AppCompatImageView
    private lateinit var ivIconStart: AppCompatImageView
    private lateinit var ivIconEnd: AppCompatImageView
    private lateinit var tvText: TextView

    private var tintList: ColorStateList? = null

    private var weekChangedListener: ((List<Date>) -> Unit)? = null
    private var pastDateLimit: LocalDate? = null
    /**
     * Start of the current week: previousOrSame keeps today if it already is the configured first
     * day, otherwise goes back to the latest such day; with Monday first and today a Thursday,
     * that is three days back. It must stay declared before periodDays, whose initializer reads
     * it.
     */
    private var firstDayOfWeekHolder: LocalDate = LocalDate.now().with(
        TemporalAdjusters.previousOrSame(FirstDayOfWeekManager.getFirstDayOfWeek(context))
    )

    // The label shows the first and the last day of the selected week
    private var periodDays: List<Date> by Delegates.observable(buildPeriodDays()) { _, _, newValue ->
        val startDate = TimeFormatter.formatDateWithPattern(newValue.first(), "dMMM")
        val endDate = TimeFormatter.formatDateWithPattern(newValue.last(), "dMMM")
        // Delegates.observable skips the initial value, so the label keeps its inflated text until
        // the first assignment; an empty list here would make first() throw.
        tvText.text = String.format("%s - %s", startDate, endDate)
    }

    init {
        initViews(attrs)
    }

    /**
     * Builds the days from firstDayOfWeekHolder upward through the toDate extension, so callers
     * move the holder first and then reassign periodDays.
     */
    private fun buildPeriodDays(): List<Date> =
        (0 until 7).map { i ->
            Date().toDate(firstDayOfWeekHolder.plusDays(i.toLong()))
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
            val startColor = values.getColor(R.styleable.DatePickerView_color, 0)

            ivIconStart.setImageResource(iconStartResId)
            ivIconEnd.setImageResource(iconEndResId)
            // Kept in a field because setupDatePicker later reads its default color for the sheet;
            // attrs is non-null from the constructor, so this block always runs and sets it.
            tintList = ColorStateList.valueOf(startColor)
            btnTimeMinus.imageTintList = tintList
            btnTimePlus.imageTintList = tintList
            btnSelectDate.imageTintList = tintList
        }
        bindClickListeners()
    }


    private fun bindClickListeners() {
        btnTimeMinus.setOnClickListener {
            // When pastDateLimit is set, the back step is allowed only while the week start is
            // strictly after it, so the earliest shown week is the one containing or just before
            // the limit.
            val limit = pastDateLimit
            // The test equals firstDayOfWeekHolder.isAfter(limit). Example with Monday weeks and a
            // Wednesday limit: from the Monday after it, one step reaches the Monday before the
            // limit, and then the button does nothing.
            if (limit == null || (!firstDayOfWeekHolder.isBefore(limit) && !firstDayOfWeekHolder.isEqual(limit))) {
                firstDayOfWeekHolder = firstDayOfWeekHolder.minusWeeks(1)
                periodDays = buildPeriodDays()
                weekChangedListener?.invoke(periodDays)
            }
        }

        btnTimePlus.setOnClickListener {
            // Uses Monday whatever day FirstDayOfWeekManager returns; next() is strictly after
            // today, so on a Monday this is a week ahead.
            val nextMonday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY))
            // Moves only while holder plus one week is strictly before nextMonday; with Monday
            // weeks and today a Wednesday, this week's Monday plus one week equals nextMonday, so
            // the current week is the last reachable.
            if (!firstDayOfWeekHolder.plusWeeks(1).isAfter(nextMonday) &&
                !firstDayOfWeekHolder.plusWeeks(1).isEqual(nextMonday)) {
                firstDayOfWeekHolder = firstDayOfWeekHolder.plusWeeks(1)
                periodDays = buildPeriodDays()
                weekChangedListener?.invoke(periodDays)
            }
        }
    }

    fun setPastDate(pastDateLimit: Date) {
        this.pastDateLimit = pastDateLimit.toLocalDate2()

        // The held week is not moved to meet the new limit; periodDays is reassigned only so the
        // label refreshes and the listener gets the current days.
        periodDays = buildPeriodDays()
        weekChangedListener?.invoke(periodDays)
    }

    fun setupDatePicker(
        minDate: Date,
        fragmentManager: FragmentManager,
        listener: (List<Date>) -> Unit
    ) {
        btnSelectDate.setOnClickListener {
            val maxDate = Date()
            // Uses the color read from XML, since setColor does not update tintList.
            val color =  tintList?.defaultColor!!

            DateRangePickerSheet.newInstance(minDate, maxDate, color).apply {
                // firstDayOfWeekHolder is left unchanged, so later arrow clicks step from the
                // previously held week, not from the picked range; the external listener runs
                // before the label updates.
                setOnRangeSelected {
                    listener(it)
                    periodDays = it
                }
            }.run { show(fragmentManager, tag) }

        }
    }

    fun notifyListener() {
        // A null limit means setPastDate has never been called, and then nothing is sent.
        if (pastDateLimit != null) {
            weekChangedListener?.invoke(periodDays)
        }
    }

    fun setColor(color: Int) {
        // Only the three buttons are retinted.
        val colorList = ColorStateList.valueOf(color)
        btnTimeMinus.imageTintList = colorList
        btnTimePlus.imageTintList = colorList
        btnSelectDate.imageTintList = colorList
    }

    fun setWeekChangedListener(listener: (List<Date>) -> Unit) {
        weekChangedListener = listener
    }
}
