/*
 * A bottom sheet where the user picks a diary item size (large or small) and which records to show
 * (photo, monthly or all). Both choices live in local fields, seeded from PrefsManager when the
 * fragment is built, and go back to PrefsManager only when the user saves. onViewCreated checks
 * the radio buttons that match the fields, then attaches listeners that keep the fields in step
 * with later taps. Save writes both preferences, runs the optional callback and dismisses the
 * sheet. Cancel only dismisses, so unsaved edits are dropped. The buttons and options are tinted
 * with the HEIGHT tracking point colour.
 */
package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import app.tracker.binding.BottomSheetDiaryHeightSettingsBinding
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import delegates.viewBinding
import app.tracker.model.TrackingPoint
import resources.LayoutIds
import resources.ResourceIds

class DiaryHeightSheet: BottomSheetDialogFragment(LayoutIds.bottomSheetDiaryHeightSettings) {

    companion object {

        fun newInstance(): DiaryHeightSheet {
            return DiaryHeightSheet()
        }
    }

    private var onDismissCallback: (() -> Unit)? = null

    private val binding by viewBinding { BottomSheetDiaryHeightSettingsBinding.bind(it)}

    /**
     * These are read once, when the fragment is created; taps change only these copies until save.
     */
    private var useLargeSize = PrefsManager.isDiaryItemLarge
    private var photoMode = PrefsManager.diaryHeightRecords

    private fun updateSizeSelection() {
        when(useLargeSize) {
            true -> {
                binding.firstGroup.check(ResourceIds.sizeLarge)
            }
            else -> {
                binding.firstGroup.check(ResourceIds.sizeSmall)
            }
        }
    }

    private fun updateShowPhotosSelection() {
        // The when has no else, so every RecordFilter value must map to a button here.
        val id = when(photoMode) {
            RecordFilter.PHOTO_RECORDS -> ResourceIds.photoRecords
            RecordFilter.MONTHLY_RECORDS -> ResourceIds.monthlyRecords
            RecordFilter.ALL_RECORDS -> ResourceIds.allRecords
        }
        binding.secondGroup.check(id)
    }

    private fun onSaveClick(v: View) {
        PrefsManager.setDiaryItemLarge(useLargeSize)
        PrefsManager.setDiaryHeightRecords(photoMode)
        // The callback runs only on save, after both preferences are set; cancel and other
        // dismissals never invoke it.
        onDismissCallback?.invoke()
        dismiss()
    }

    private fun onCancelClick(v: View) {
        dismiss()
    }

    private fun setSizeListener() {
        binding.firstGroup.setOnCheckedChangeListener(this::onSizeChecked)
    }

    private fun onSizeChecked(group: RadioGroup, id: Int) {
        when(id) {
            ResourceIds.sizeLarge -> useLargeSize = true
            ResourceIds.sizeSmall -> useLargeSize = false
            else -> throw IllegalArgumentException("No such button for diary item size $id")
        }
    }

    private fun setPhotosListener() {
        binding.secondGroup.setOnCheckedChangeListener(this::onPhotosChecked)
    }

    private fun onPhotosChecked(group: RadioGroup, id: Int) {
        this.photoMode = when(id) {
            ResourceIds.photoRecords -> RecordFilter.PHOTO_RECORDS
            ResourceIds.monthlyRecords -> RecordFilter.MONTHLY_RECORDS
            ResourceIds.allRecords -> RecordFilter.ALL_RECORDS
            else -> throw IllegalArgumentException("No such button for diary show photos $id")
        }
    }

    fun setOnDismissListener(callback: (() -> Unit)?) {
        onDismissCallback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The stored choice is checked before the listener is attached, so this first check does
        // not go through onSizeChecked.
        updateSizeSelection()
        setSizeListener()
        updateShowPhotosSelection()
        setPhotosListener()

        val color = TrackingPoint.getColor(requireContext(), TrackingPoint.TrackingPointType.HEIGHT)
        val tint = ColorStateList.valueOf(color)

        binding.secondButton.backgroundTintList = tint
        binding.secondButton.setOnClickListener(this::onSaveClick)

        binding.firstButton.backgroundTintList = tint
        binding.firstButton.setOnClickListener(this::onCancelClick)

        binding.secondOption.buttonTintList = tint
        binding.firstOption.buttonTintList = tint
        binding.fourthOption.buttonTintList = tint
        binding.thirdOption.buttonTintList = tint
        binding.fifthOption.buttonTintList = tint
    }
}
