/*
 * Bottom sheet that lets the user choose which bottle records the diary shows: breast milk,
 * formula or all. The pending choice is read from PrefsManager into a field when the fragment is
 * constructed. It is shown by checking the matching radio button and updated on each radio change.
 * It is written back to PrefsManager only on save, after which the optional save callback runs and
 * the sheet closes, while cancel closes it without writing anything.
 */
package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.tracker.binding.BottomSheetDiaryBottleSettingsBinding
import delegates.viewBinding
import app.tracker.model.BottleType
import app.tracker.model.TrackingPoint
import resources.LayoutResourceIds
import resources.ResourceIds

class BottleSettingsSheet: BottomSheetDialogFragment(LayoutResourceIds.bottomSheetDiaryBottleSettings) {

    companion object {
        fun create() = BottleSettingsSheet()
    }

    private val bindingProperty = viewBinding(BottomSheetDiaryBottleSettingsBinding::bind)
    private val binding by bindingProperty

    /**
     * Holds a BottleType code, or -1 when all types are chosen; a stored value matching neither
     * code is shown as "all" by restoreSelection.
     */
    private var selectedFeedingType = PrefsManager.diaryBottleTypeRecords
    private var onSaveCallback: (() -> Unit)? = null

    private fun restoreSelection() {
        binding.radioGroup.check(
            when (selectedFeedingType) {
                BottleType.BREAST_MILK.code -> ResourceIds.radioBreastMilk
                BottleType.FORMULA.code -> ResourceIds.radioFormula
                else -> ResourceIds.radioAll
            }
        )
    }

    fun setOnSaveListener(callback: (() -> Unit)?) {
        onSaveCallback = callback
    }

    private fun onSaveClicked(view: View) {
        // The preference is written before the callback runs, so a caller that reloads inside the
        // callback already sees the new filter.
        PrefsManager.diaryBottleTypeRecords = selectedFeedingType
        onSaveCallback?.invoke()
        this@BottleSettingsSheet.dismiss()
    }


    @Suppress("UNUSED_PARAMETER")
    private fun onCancelClicked(view: View) {
        this@BottleSettingsSheet.dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRadioChanged(group: RadioGroup, id: Int) {
        // Example: tapping the formula button stores BottleType.FORMULA.code, and the "all" button
        // stores -1; an id from any other button throws.
        selectedFeedingType = when (id) {
            ResourceIds.radioBreastMilk -> BottleType.BREAST_MILK.code
            ResourceIds.radioFormula -> BottleType.FORMULA.code
            ResourceIds.radioAll -> -1
            else -> throw IllegalArgumentException("No such button for diary item size $id")
        }
    }

    private fun bindListeners() {
        binding.radioGroup.setOnCheckedChangeListener(this::onRadioChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring before the listener is bound keeps the initial check from going through
        // onRadioChanged.
        restoreSelection()
        bindListeners()

        // The save and cancel backgrounds and all three radio tints share the bottle tracking
        // color.
        val color = TrackingPoint.getColor(requireContext(), TrackingPoint.TrackingPointType.BOTTLE)
        binding.saveButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.saveButton.setOnClickListener(this::onSaveClicked)
        binding.cancelButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.cancelButton.setOnClickListener(this::onCancelClicked)
        binding.breastMilkButton.buttonTintList = ColorStateList.valueOf(color)
        binding.formulaButton.buttonTintList = ColorStateList.valueOf(color)
        binding.allButton.buttonTintList = ColorStateList.valueOf(color)
    }
}
