/*
 * Turns the reminder sheet's root view into its binding, for the view binding delegate in
 * ReminderSheet.
 */
package ui

import android.view.View
import app.tracker.binding.ButtonListBinding as BottomSheetCreateReminderBinding

internal object ReminderSheetBinder : (View) -> BottomSheetCreateReminderBinding {
    override fun invoke(root: View) = BottomSheetCreateReminderBinding.bind(root)
}
