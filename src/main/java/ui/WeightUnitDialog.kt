/*
 * Lets the user switch the weight unit between kg and lb with a toggle group. unit starts from the
 * stored preference and follows taps on the toggles. OK saves it through PrefsManager and then
 * invokes callback, while Cancel drops the choice. setupToggle runs inside show, so the toggle
 * marked on opening always matches the saved setting.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.oblanex.tracker.managers.PrefsManager
import com.savvyapps.togglebuttonlayout.ToggleButtonLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import resources.ColorResourceIds
import resources.ResourceIds
import resources.StringRes
import units.WeightUnit

class WeightUnitDialog(
    private val context: Context,
    private val callback: () -> Unit
) {

    /**
     * Pending choice; it is written to PrefsManager only in onSaveClick.
     */
    private var unit = PrefsManager.getUserWeightUnits()

    private val container = LayoutInflater
        .from(context)
        .inflate(ColorResourceIds.WEIGHT_UNIT_SETTINGS, null) as ViewGroup
    private val toggleLayout = container
        .findViewById<View>(ResourceIds.WEIGHT_TOGGLE_VALUES) as ToggleButtonLayout

    private fun setupToggle() {
        // The initial check is taken from the saved preference rather than from the pending unit.
        val id: Int = when (PrefsManager.getUserWeightUnits()) {
            WeightUnit.KG -> ResourceIds.ID_TOGGLE_KG
            WeightUnit.LB -> ResourceIds.ID_TOGGLE_LB
        }
        toggleLayout.setToggled(id, true)
        // Taps on toggles with unknown ids keep the previous unit.
        toggleLayout.setOnToggledListener { _, toggle, _ ->
            when (toggle.id) {
                ResourceIds.ID_TOGGLE_KG -> unit = WeightUnit.KG
                ResourceIds.ID_TOGGLE_LB -> unit = WeightUnit.LB
            }
        }
    }

    private fun onSaveClick(d: DialogInterface, i: Int) {
        // Persisted before callback so the callback reads the new unit, for example when it
        // reopens ValuePickerDialog.
        PrefsManager.setUserWeightUnits(unit)
        callback()
        d.dismiss()
    }

    private fun onCancelClick(d: DialogInterface, i: Int) {
        d.dismiss()
    }

    fun show() {
        val builder = AlertDialogBuilder(context)
        // Runs on every show and replaces the previous toggle listener.
        setupToggle()
        val d = builder
            .setTitle(StringRes.WEIGHT_UNITS_TITLE)
            .setView(container)
            .setPositiveButton(StringRes.OK, ::onSaveClick)
            .setNegativeButton(StringRes.CANCEL, ::onCancelClick)
            .create()
        d.show()
    }
}
