/*
 * Lets the user switch the volume unit between ml and oz with a toggle group. unit starts from the
 * stored preference and is changed by taps on the toggles. OK writes it back to PrefsManager and
 * then invokes callback, while Cancel discards the choice. setupToggle runs inside show, so the
 * toggles reflect the saved preference each time the dialog opens.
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
import units.VolumeUnit

class VolumeUnitDialog(
    private val context: Context,
    private val callback: () -> Unit
) {

    /**
     * Pending choice; it reaches PrefsManager only in onSaveClick.
     */
    private var unit = PrefsManager.getUserVolumeUnits()

    private val container = LayoutInflater
        .from(context)
        .inflate(ColorResourceIds.VOLUME_UNIT_SETTINGS, null) as ViewGroup
    private val toggleLayout = container
        .findViewById<View>(ResourceIds.VOLUME_TOGGLE_VALUES) as ToggleButtonLayout

    private fun setupToggle() {
        // The initial check comes from the saved preference, not from the pending unit.
        val id: Int = when (PrefsManager.getUserVolumeUnits()) {
            VolumeUnit.ML -> ResourceIds.ID_TOGGLE_ML
            VolumeUnit.OZ -> ResourceIds.ID_TOGGLE_OZ
        }
        toggleLayout.setToggled(id, true)
        // Taps on toggles with other ids leave unit unchanged.
        toggleLayout.setOnToggledListener { _, toggle, _ ->
            when (toggle.id) {
                ResourceIds.ID_TOGGLE_ML -> unit = VolumeUnit.ML
                ResourceIds.ID_TOGGLE_OZ -> unit = VolumeUnit.OZ
            }
        }
    }

    private fun onSaveClick(d: DialogInterface, i: Int) {
        // Saved before callback runs, so the callback already sees the new unit.
        PrefsManager.setUserVolumeUnits(unit)
        callback()
        d.dismiss()
    }

    private fun onCancelClick(d: DialogInterface, i: Int) {
        d.dismiss()
    }

    fun show() {
        val builder = AlertDialogBuilder(context)
        // Called on every show; the listener set there replaces any earlier one.
        setupToggle()
        val d = builder
            .setTitle(StringRes.VOLUME_UNITS_TITLE)
            .setView(container)
            .setPositiveButton(StringRes.OK, ::onSaveClick)
            .setNegativeButton(StringRes.CANCEL, ::onCancelClick)
            .create()
        d.show()
    }
}
