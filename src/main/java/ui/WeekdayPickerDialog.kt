/*
 * Shows seven checkboxes for the days of the week, ordered from the user's configured first day.
 * It edits a caller-owned map keyed by DayOfWeek value (1 for Monday through 7 for Sunday), where
 * 1 means selected and 0 means not. Every toggle writes into that same map and calls callback at
 * once, so the OK button only closes the dialog.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import app.tracker.binding.CheckboxGroupBinding
import app.oblanex.tracker.managers.FirstDayOfWeekManager
import app.oblanex.tracker.managers.LanguageDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.DayOfWeek
import java.time.format.TextStyle
import resources.StringRes

class WeekdayPickerDialog(
    private val context: Context,
    private val days: MutableMap<Int, Int>,
    private val callback: (MutableMap<Int, Int>) -> Unit,
) {
    private val binding = CheckboxGroupBinding.inflate(LayoutInflater.from(context))
    private lateinit var dialog: AlertDialog
    /**
     * This is declared before the init block so it is already set when init runs, because Kotlin
     * initializes properties and init blocks in declaration order.
     */
    private val firstDayOfWeek = FirstDayOfWeekManager.getFirstDayOfWeek(context).value
    init {
        // Checkboxes are filled in order starting from the configured first day of the week
        if (firstDayOfWeek == DayOfWeek.SATURDAY.value) {
            bindDayCheckbox(days, binding.cbDayOne, DayOfWeek.SATURDAY)
            bindDayCheckbox(days, binding.cbDayTwo,DayOfWeek.SUNDAY)
            bindDayCheckbox(days, binding.cbDayThree,DayOfWeek.MONDAY)
            bindDayCheckbox(days, binding.cbDayFour,DayOfWeek.TUESDAY)
            bindDayCheckbox(days, binding.cbDayFive,DayOfWeek.WEDNESDAY)
            bindDayCheckbox(days, binding.cbDaySix,DayOfWeek.THURSDAY)
            bindDayCheckbox(days, binding.cbDaySeven,DayOfWeek.FRIDAY)
        }
        else if (firstDayOfWeek == DayOfWeek.SUNDAY.value) {
            bindDayCheckbox(days, binding.cbDayOne, DayOfWeek.SUNDAY)
            bindDayCheckbox(days, binding.cbDayTwo,DayOfWeek.MONDAY)
            bindDayCheckbox(days, binding.cbDayThree,DayOfWeek.TUESDAY)
            bindDayCheckbox(days, binding.cbDayFour,DayOfWeek.WEDNESDAY)
            bindDayCheckbox(days, binding.cbDayFive,DayOfWeek.THURSDAY)
            bindDayCheckbox(days, binding.cbDaySix,DayOfWeek.FRIDAY)
            bindDayCheckbox(days, binding.cbDaySeven,DayOfWeek.SATURDAY)
        }
        else if (firstDayOfWeek == DayOfWeek.MONDAY.value) {
            bindDayCheckbox(days, binding.cbDayOne, DayOfWeek.MONDAY)
            bindDayCheckbox(days, binding.cbDayTwo,DayOfWeek.TUESDAY)
            bindDayCheckbox(days, binding.cbDayThree,DayOfWeek.WEDNESDAY)
            bindDayCheckbox(days, binding.cbDayFour,DayOfWeek.THURSDAY)
            bindDayCheckbox(days, binding.cbDayFive,DayOfWeek.FRIDAY)
            bindDayCheckbox(days, binding.cbDaySix,DayOfWeek.SATURDAY)
            bindDayCheckbox(days, binding.cbDaySeven,DayOfWeek.SUNDAY)
        }
    }


    private fun bindDayCheckbox(days: MutableMap<Int,Int>, box: AppCompatCheckBox, week: DayOfWeek) {
        val locale = LanguageDialog.getCurrentLocale()
        // getValue throws NoSuchElementException when the map lacks a key, so days must hold all
        // seven day values before construction.
        box.isChecked = days.getValue(week.value) == 1
        // NARROW gives a single-letter label in many locales, such as M for Monday in English.
        box.text = week.getDisplayName(TextStyle.NARROW, locale)
        box.setOnClickListener { onDayToggled(days, week, it) }
    }


    private fun onDayToggled(days: MutableMap<Int,Int>, dayOfWeek: DayOfWeek, view: View) {
        val isChecked = (view as AppCompatCheckBox).isChecked
        // The map is changed in place, for example unchecking Wednesday sets days[3] = 0, and the
        // same map object is passed to callback.
        days[dayOfWeek.value] = if (isChecked) 1 else 0
        callback(days)
    }


    /**
     * Ignores which. The positive button just dismisses, since changes were already reported on
     * each toggle.
     */
    private fun onDismiss(di: DialogInterface, which: Int) { di.dismiss() }

    fun show() {
        dialog = MaterialAlertDialogBuilder(context)
            .setTitle(StringRes.weekday_picker_title)
            .setView(binding.root)
            .setPositiveButton(StringRes.ok) { di, which -> onDismiss(di, which) }
            .create()

        dialog.show()
    }
}
