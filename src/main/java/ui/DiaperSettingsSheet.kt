/*
 * Bottom sheet for choosing whether the diary lists only dirty diapers or all diaper records. A
 * boolean read from PrefsManager at construction decides which radio button starts checked, and
 * radio changes update it. Save stores it back to PrefsManager, runs the optional callback and
 * dismisses, while cancel dismisses and leaves the preference unchanged.
 */
package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.tracker.binding.BottomSheetDiaryDiaperSettingsBinding
import delegates.viewBinding
import app.tracker.model.TrackingPoint
import resources.LayoutResourceIds
import resources.ResourceIds

class DiaperSettingsSheet: BottomSheetDialogFragment(LayoutResourceIds.bottomSheetDiaryDiaperSettings) {

    companion object {
        fun create() = DiaperSettingsSheet()
    }

    private val bindingProperty = viewBinding(BottomSheetDiaryDiaperSettingsBinding::bind)
    private val binding by bindingProperty

    /**
     * true means only dirty diapers and false means all records, matching the two radio buttons
     * one to one.
     */
    private var diapersSelected = PrefsManager.dirtyDiapersRecords
    private var onSaveCallback: (() -> Unit)? = null

    private fun restoreSelection() {
        binding.radioGroup.check(
            when (diapersSelected) {
                true -> ResourceIds.radioDirtyDiapers
                else -> ResourceIds.radioAll
            }
        )
    }

    fun setOnSaveListener(callback: (() -> Unit)?) {
        onSaveCallback = callback
    }

    private fun onSaveClicked(view: View) {
        // Written before the callback runs, so the callback sees the saved value.
        PrefsManager.dirtyDiapersRecords = diapersSelected
        onSaveCallback?.invoke()
        this@DiaperSettingsSheet.dismiss()
    }


    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        this@DiaperSettingsSheet.dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRadioChanged(group: RadioGroup, id: Int) {
        // Any id other than the two buttons throws IllegalArgumentException.
        diapersSelected = when (id) {
            ResourceIds.radioDirtyDiapers -> true
            ResourceIds.radioAll -> false
            else -> throw IllegalArgumentException("No such button for diary item size $id")
        }
    }

    private fun bindListeners() {
        binding.radioGroup.setOnCheckedChangeListener(this::onRadioChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring before binding keeps the initial check from reaching onRadioChanged.
        restoreSelection()
        bindListeners()

        // Buttons and radio tints all use the diaper tracking color.
        val color = TrackingPoint.getColor(requireContext(), TrackingPoint.TrackingPointType.DIAPERS)
        binding.saveButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.saveButton.setOnClickListener(this::onSaveClicked)
        binding.cancelButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.cancelButton.setOnClickListener(this::onCancelClicked)
        binding.dirtyButton.buttonTintList = ColorStateList.valueOf(color)
        binding.allButton.buttonTintList = ColorStateList.valueOf(color)
    }
}
