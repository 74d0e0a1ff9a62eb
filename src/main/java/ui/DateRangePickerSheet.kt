/*
 * Bottom sheet that lets the user pick a start and end day within bounds passed in its arguments,
 * then hands the caller every day of the chosen range. newInstance packs the bounds and tint color
 * into the arguments, onCreate unpacks them, and onViewCreated seeds both pickers and wires their
 * listeners. Each picker change stores its date and refreshes the subtitle. Confirm checks both
 * pickers against the bounds, expands the range into one Date per day, passes the list to the
 * callback set through setOnRangeSelected and dismisses the sheet.
 */
package ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.tracker.binding.DateTimePickerBinding2 as BottomSheetDateRangePickerBinding
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.TimeFormatter
import ext.setGone
import ext.setVisible
import app.ui.ext.toDate
import app.ui.ext.toLocalDate as toLocalDate2
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.time.temporal.ChronoUnit
import java.util.Date
import kotlin.math.abs
import resources.ResFont
import resources.SComponent
import resources.StringRes
import delegates.viewBinding

class DateRangePickerSheet : BottomSheetDialogFragment(SComponent.bottom_sheet_date_range_picker) {

    private val binding by viewBinding(DateRangeBindFunction)
    /**
     * Set by setOnRangeSelected; if it is never set, confirming still dismisses the sheet but the
     * list goes nowhere.
     */
    private var onRangeSelected: ((List<Date>) -> Unit)? = null
    /**
     * Start and end are seeded from the min and max bounds in onCreate, so the label shows the
     * full allowed range until a picker changes.
     */
    private lateinit var startDate: Date
    private lateinit var endDate: Date
    private lateinit var minDate: Date
    private lateinit var maxDate: Date
    private var color: Int = 0

    companion object {
        fun newInstance(minDate: Date, maxDate: Date, color: Int): DateRangePickerSheet {
            return DateRangePickerSheet().apply {
                arguments = Bundle().apply {
                    // These keys must match the ones read back in onCreate.
                    putLong("keyExtraMinDate", minDate.time)
                    putLong("keyExtraMaxDate", maxDate.time)
                    putInt("keyExtraColor", color)
                }
            }
        }
    }

    private fun onStartDateChanged(displayed: String, date: Date) {
        startDate = date
        updateRangeLabel()
    }

    private fun onEndDateChanged(displayed: String, date: Date) {
        endDate = date
        updateRangeLabel()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        // The start picker is checked first, and if it fails the end picker is not checked, so
        // only one error shows at a time.
        if (!validatePicker(binding.pickerStart)) return
        if (!validatePicker(binding.pickerEnd)) return

        val start = binding.pickerStart.date.toLocalDate2()
        val end = binding.pickerEnd.date.toLocalDate2()
        // This is negative when the end picker is earlier than the start picker, because nothing
        // forces the two pickers into order.
        val daysBetween = ChronoUnit.DAYS.between(start, end)

        // Every day of the range, counted from whichever picked date is earlier
        val dates = mutableListOf<Date>()
        // Both loops are inclusive: a gap of 0 gives one date, and a start three days after the
        // end gives daysBetween -3 and four dates walking forward from the end picker's day.
        if (daysBetween >= 0) {
            for (i in 0..daysBetween) {
                dates += Date().toDate(start.plusDays(i))
            }
        } else {
            val abs = abs(daysBetween)
            for (i in 0..abs) {
                dates += Date().toDate(end.plusDays(i))
            }
        }

        onRangeSelected?.invoke(dates)
        dismiss()
    }

    /**
     * Shows only month, day of month and year, and tints the selection with color, so it must run
     * after onCreate has read color.
     */
    private fun configurePicker(picker: SingleDateAndTimePicker) {
        with(picker) {
            setDisplayMinutes(false)
            setDisplayHours(false)
            setDisplayDays(false)
            setDisplayMonths(true)
            setDisplayDaysOfMonth(true)
            setDisplayYears(true)
            setCurved(true)
            setTypeface(ResourcesCompat.getFont(requireContext(), ResFont.picker_font))
            setSelectedTextColor(color)
            setSelectorColor(color)
        }
    }

    private fun updateRangeLabel() {
        // Label update runs as a coroutine on the fragment's lifecycle scope
        lifecycleScope.launchWhenStarted {
            val start = TimeFormatter.formatDateWithPattern(startDate, "yyyy-MM-dd")
            val end = TimeFormatter.formatDateWithPattern(endDate, "yyyy-MM-dd")
            binding.subtitleText.text = String.format(requireContext().getString(StringRes.format_start_end_period), start, end)
        }
    }

    /**
     * Compares full millisecond timestamps, so a date equal to either bound passes. On failure it
     * shows the matching error text and shakes the picker; on success it clears and hides the
     * error.
     */
    private fun validatePicker(picker: SingleDateAndTimePicker): Boolean {
        if (picker.date.time > maxDate.time) {
            binding.tvErrorMsg.text = requireContext().getString(StringRes.error_date_after_max)
            binding.tvErrorMsg.setVisible()
            AnimationHelper.shake(picker)
            return false
        }
        if (picker.date.time < minDate.time) {
            binding.tvErrorMsg.text = requireContext().getString(StringRes.error_date_before_min)
            binding.tvErrorMsg.setVisible()
            AnimationHelper.shake(picker)
            return false
        }
        binding.tvErrorMsg.text = ""
        binding.tvErrorMsg.setGone()
        return true
    }

    fun setOnRangeSelected(function: (List<Date>) -> Unit) {
        onRangeSelected = function
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            minDate = Date(getLong("keyExtraMinDate"))
            maxDate = Date(getLong("keyExtraMaxDate"))
            startDate = minDate
            endDate = maxDate
        }
        // Color.GRAY applies only when arguments is null; a bundle without the key gives 0 from
        // getInt.
        color = arguments?.getInt("keyExtraColor") ?: Color.GRAY
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            pickerStart.setDefaultDate(startDate)
            configurePicker(pickerStart)
            pickerStart.addOnDateChangedListener(::onStartDateChanged)

            pickerEnd.setDefaultDate(endDate)
            configurePicker(pickerEnd)
            pickerEnd.addOnDateChangedListener(::onEndDateChanged)

            cancelButton.backgroundTintList = ColorStateList.valueOf(color)
            cancelButton.setOnClickListener(::onCancelClicked)

            confirmButton.backgroundTintList = ColorStateList.valueOf(color)
            confirmButton.setOnClickListener(::onConfirmClicked)
        }
        updateRangeLabel()
    }

    private object DateRangeBindFunction : (View) -> BottomSheetDateRangePickerBinding {
        override fun invoke(view: View): BottomSheetDateRangePickerBinding {
            return BottomSheetDateRangePickerBinding.bind(view)
        }
    }
}
