/*
 * Resolves which weekday starts the week and lets the user change it from a radio dialog.
 * getFirstDayOfWeek reads the integer stored under "pref_key_first_day_of_week" and, if none is
 * stored, falls back to a default chosen from LanguageDialog's country code.
 * showFirstDayOfWeekDialog preselects that day and writes the tapped day back under the same key,
 * then calls onSaved.
 */
package app.oblanex.tracker.managers

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import app.oblanex.tracker.core.App
import app.tracker.binding.ScrollRadioBinding
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AppDialogBuilder
import ext.dpToPx
import java.time.DayOfWeek
import resources.StringRes
import util.arrayListOfItems

object FirstDayOfWeekManager {

    /**
     * Only Saturday, Sunday and Monday have labels, which are the three choices the dialog offers;
     * any other day throws.
     */
    fun getDayName(context: Context, dayOfWeek: DayOfWeek): String {
        return when (dayOfWeek) {
            DayOfWeek.SATURDAY -> context.getString(StringRes.first_day_of_week_saturday)
            DayOfWeek.SUNDAY -> context.getString(StringRes.first_day_of_week_sunday)
            DayOfWeek.MONDAY -> context.getString(StringRes.first_day_of_week_monday)
            else -> throw IllegalArgumentException("Day of week is not supported $dayOfWeek")
        }
    }

    fun getFirstDayOfWeek(context: Context): DayOfWeek {
        val countryCode = LanguageDialog.getCountryCode(context)

        // The default is a DayOfWeek number from 1 for Monday to 7 for Sunday, so "EGY" gives 6,
        // the listed codes give 7 and every other code gives 1.
        val defaultDay: Int = when (countryCode) {
            "EGY" -> DayOfWeek.SATURDAY.value
            "USA", "CAN", "MEX", "BRA", "ZAF", "SAU", "KOR", "JPN", "TWN", "IND", "PAK", "IDN", "THA", "PHL" -> DayOfWeek.SUNDAY.value
            else -> DayOfWeek.MONDAY.value
        }
        val day = PreferenceManager.getDefaultSharedPreferences(App.getAppContext())
            .getInt("pref_key_first_day_of_week", defaultDay)
        // DayOfWeek.of throws DateTimeException for a stored value outside 1..7.
        return DayOfWeek.of(day)
    }

    fun showFirstDayOfWeekDialog(context: Context, onSaved: (() -> Unit)?) {
        // Declared before the buttons so their click listeners can capture it; it is assigned just
        // before show, so dismiss reaches the real dialog.
        var dialog: AlertDialog? = null
        val binding = ScrollRadioBinding.inflate(LayoutInflater.from(context))

        val activeFirstDay = getFirstDayOfWeek(context).value

        for (day in arrayListOfItems(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY, DayOfWeek.MONDAY)) {

            val radioButton = MaterialRadioButton(context)
            radioButton.setPadding(24.dpToPx, 0, 0, 0)
            radioButton.textSize = 16F
            radioButton.text = getDayName(context, day)
            // The Int day value in the tag is what findViewWithTag matches below to preselect the
            // saved day.
            radioButton.tag = day.value
            // Tapping a day saves it at once and closes the dialog; there is no confirm button,
            // only cancel.
            radioButton.setOnClickListener {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("pref_key_first_day_of_week", day.value).apply()
                onSaved?.invoke()
                dialog?.dismiss()
            }

            binding.radioGroup.addView(radioButton)
        }

        binding.radioGroup.apply {
            val tagRadioButton = findViewWithTag<MaterialRadioButton?>(activeFirstDay)
            // If no button carries the active day's tag, id 1 is checked instead.
            val tagRadioButtonId = tagRadioButton?.id ?: 1
            check(tagRadioButtonId)
        }

        dialog = AppDialogBuilder(context)
            .setTitle(StringRes.first_day_of_week)
            .setView(binding.root)
            .setNegativeButton(StringRes.cancel) { _, _ -> dialog?.dismiss() }
            .create()

        dialog.show()
    }
}
