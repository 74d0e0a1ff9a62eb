/*
 * Implements the (Int) -> Unit function type, so an instance can be passed wherever an Int
 * callback is expected and acts on the AlarmDatePickerView it holds.
 */
package app.oblanex.tracker.views

import android.content.res.ColorStateList

// Re-tints the picker buttons with the picker's current color
internal class AlarmDatePickerColorUpdater(val pickerView: AlarmDatePickerView): ((Int) -> Unit) {

    override fun invoke(value: Int) {
        // pickerView.color is read again on every call, so the picker must already hold its new
        // color when this runs.
        pickerView.btnTimeMinus.imageTintList = ColorStateList.valueOf(pickerView.color)
        pickerView.btnTimePlus.imageTintList = ColorStateList.valueOf(pickerView.color)
        pickerView.btnSelectDate.imageTintList = ColorStateList.valueOf(pickerView.color)
    }
}
