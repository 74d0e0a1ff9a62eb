package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.oblanex.tracker.R
import app.tracker.binding.DateTimePickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date

/**
 * Bottom sheet picking a time, a date or both; the picked date goes to the listener when the user
 * confirms. Callers keep the result within their own limits.
 */
class DateTimePickerSheet : BottomSheetDialogFragment(R.layout.bottom_sheet_date_time_picker) {

    enum class PickerType { TIME, DATE, DATE_WITH_TIME, DATE_WITH_YEAR }

    private var dateSelectedListener: ((Date) -> Unit)? = null

    fun setOnDateSelectedListener(listener: (Date) -> Unit) {
        dateSelectedListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DateTimePickerBinding.bind(view)
        val args = requireArguments()
        // The type travels as its ordinal, so reordering PickerType changes how saved arguments
        // are read.
        val type = PickerType.values()[args.getInt(KEY_TYPE)]
        // A colour int, not a resource id; it is used as is for the text, the selector and the
        // button.
        val tint = args.getInt(KEY_TINT)
        val withDate = type != PickerType.TIME
        // DATE and DATE_WITH_YEAR set the same wheels here: day of month, month and year, with no
        // time.
        val withTime = type == PickerType.TIME || type == PickerType.DATE_WITH_TIME

        // The string resource id that newInstance received as theme.
        binding.titleText.setText(args.getInt(KEY_TITLE))
        binding.picker.apply {
            // A date with a time is picked as one day wheel; a plain date as day, month and year.
            setDisplayDays(type == PickerType.DATE_WITH_TIME)
            setDisplayDaysOfMonth(withDate && !withTime)
            setDisplayMonths(withDate && !withTime)
            setDisplayYears(withDate && !withTime)
            setDisplayHours(withTime)
            setDisplayMinutes(withTime)
            setSelectedTextColor(tint)
            setSelectorColor(tint)
            setDefaultDate(Date(args.getLong(KEY_DATE)))
        }
        binding.confirmButton.backgroundTintList = ColorStateList.valueOf(tint)
        binding.cancelButton.setOnClickListener { dismiss() }
        binding.confirmButton.setOnClickListener {
            // The listener is not saved with the fragment, so after recreation confirming only
            // dismisses.
            dateSelectedListener?.invoke(binding.picker.date)
            dismiss()
        }
    }

    companion object {
        private const val KEY_DATE = "date"
        private const val KEY_TYPE = "type"
        private const val KEY_TITLE = "title"
        private const val KEY_TINT = "tint"

        /** theme is the sheet's title (a string resource); the bounds are checked by the caller. */
        fun newInstance(initialDate: Date, minDate: Date, maxDate: Date, pickerType: PickerType, theme: Int, tintColor: Int) =
            DateTimePickerSheet().apply {
                // The initial date travels as epoch milliseconds.
                arguments = bundleOf(KEY_DATE to initialDate.time, KEY_TYPE to pickerType.ordinal, KEY_TITLE to theme, KEY_TINT to tintColor)
            }
    }
}
