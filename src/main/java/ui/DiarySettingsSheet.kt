/*
 * Bottom sheet with two radio buttons that toggle a large-or-small diary item setting kept in
 * PrefsManager.monthlyWeightRecords. The value is read when the sheet is constructed and changed
 * in memory by the radio group. It is written back only by onSaveClicked, which then calls the
 * callback set through setOnSave; cancelling leaves the stored value untouched.
 */
package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.tracker.binding.BottomSheetDiarySettingsBinding
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.TrackingPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import resources.ResourceIds
import resources.SComponent
import delegates.viewBinding

class DiarySettingsSheet : BottomSheetDialogFragment(SComponent.bottom_sheet_diary_settings) {

    companion object {
        fun newInstance(): DiarySettingsSheet {
            return DiarySettingsSheet()
        }
    }

    private val binding by viewBinding(DiarySettingsBindFunction)

    /**
     * Working copy of the preference; it is not persisted until save is clicked.
     */
    private var largeItems = PrefsManager.monthlyWeightRecords

    private var onConfirm: (() -> Unit)? = null

    private fun updateSizeSelection() {
        val selectedButton = if (largeItems) ResourceIds.radio_large_items else ResourceIds.radio_small_items
        binding.radioGroup.check(selectedButton)
    }

    private fun onSaveClicked(view: View) {
        PrefsManager.monthlyWeightRecords = largeItems
        onConfirm?.invoke()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun bindListeners() {
        binding.radioGroup.setOnCheckedChangeListener(::onSizeChecked)
    }

    private fun onSizeChecked(group: RadioGroup, checkedId: Int) {
        // Any checked id other than the two item-size buttons throws, including the id RadioGroup
        // reports when its check is cleared.
        largeItems = when (checkedId) {
            ResourceIds.radio_large_items -> true
            ResourceIds.radio_small_items -> false
            else -> throw IllegalArgumentException("No such button for diary item size $checkedId")
        }
    }

    fun setOnSave(function: () -> Unit) {
        onConfirm = function
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checking the initial button before the listener is attached keeps that first check out
        // of onSizeChecked.
        updateSizeSelection()
        bindListeners()
        // Both action buttons and both radios are tinted with the weight tracking color;
        // negativeButton saves and positiveButton cancels.
        val color = TrackingPoint.getColor(requireContext(), TrackingPoint.TrackingPointType.WEIGHT)
        with(binding) {
            negativeButton.backgroundTintList = ColorStateList.valueOf(color)
            negativeButton.setOnClickListener(::onSaveClicked)
            positiveButton.backgroundTintList = ColorStateList.valueOf(color)
            positiveButton.setOnClickListener(::onCancelClicked)
            secondRadio.buttonTintList = ColorStateList.valueOf(color)
            firstRadio.buttonTintList = ColorStateList.valueOf(color)
        }
    }

    private object DiarySettingsBindFunction : (View) -> BottomSheetDiarySettingsBinding {
        override fun invoke(view: View): BottomSheetDiarySettingsBinding {
            return BottomSheetDiarySettingsBinding.bind(view)
        }
    }
}
