/*
 * Dialog for choosing centimeters or inches as the height unit. The toggle starts on the unit
 * stored in PrefsManager, and each toggle updates a pending unit. Only the positive button writes
 * that unit back and calls onSave, while the negative button discards it.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.savvyapps.togglebuttonlayout.ToggleButtonLayout
import resources.LayoutResourceIds
import resources.ResourceIds
import resources.StringRes
import units.HeightUnit

class HeightUnitDialog(private val context: Context, private val onSave: () -> Unit) {

    /**
     * Pending unit: it starts as the stored preference and changes only through the toggle
     * listener.
     */
    private var selectedUnit: HeightUnit = PrefsManager.userHeightUnits
    private val content = LayoutInflater.from(context).inflate(LayoutResourceIds.dialogHeightUnits, null) as ViewGroup
    private val toggleLayout = content.findViewById<View>(ResourceIds.toggleHeightUnits) as ToggleButtonLayout

    private fun setupToggle() {
        toggleLayout.setToggled(
            when (PrefsManager.userHeightUnits) {
                HeightUnit.CM -> ResourceIds.toggleCm
                HeightUnit.IN -> ResourceIds.toggleIn
            },
            true
        )
        // A toggle whose id is neither unit button leaves selectedUnit unchanged.
        toggleLayout.onToggledListener = { _, toggle, _ ->
            when (toggle.id) {
                ResourceIds.toggleCm -> selectedUnit = HeightUnit.CM
                ResourceIds.toggleIn -> selectedUnit = HeightUnit.IN
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPositive(dialog: DialogInterface, which: Int) {
        // Saved before onSave runs, so the caller reads the new unit.
        PrefsManager.userHeightUnits = selectedUnit
        onSave()
        dialog.dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNegative(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    fun show() {
        val builder = MaterialAlertDialogBuilder(context)
        // The toggle is configured before the content view is handed to the builder and shown.
        setupToggle()
        builder.setTitle(StringRes.heightUnits)
                .setView(content)
                .setPositiveButton(StringRes.ok, this::onPositive)
                .setNegativeButton(StringRes.cancel, this::onNegative)
                .create()
                .show()
    }
}
