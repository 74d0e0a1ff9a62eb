/*
 * Shows a bottom sheet where the user picks the date for one achievement record and confirms it as
 * achieved. newInstance packs the record, a birthdate and an accent color into the arguments, and
 * onCreate reads them back. onViewCreated tints the controls and wires the date picker to write
 * the chosen time straight into the record. Confirming hands the changed record to listener, which
 * must be assigned before the confirm button is tapped.
 */
package ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.tracker.binding.DatePickerBinding2 as BottomSheetDevelopmentBinding
import app.oblanex.tracker.views.DatePickerView
import app.tracker.model.AchievementRecord
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import delegates.viewBinding
import resources.LayoutRes
import resources.StringRes

class AchievementDateSheet: BottomSheetDialogFragment(LayoutRes.bottom_sheet_development) {
    private val binding by viewBinding(BottomSheetDevelopmentBinding::bind)
    /**
     * Reading this in onConfirmClicked before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: AchievementDateListener
    private lateinit var achievement: AchievementRecord
    private var birthdate = -1L
    private var accentColor = Color.GRAY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each throw in onCreate fires only when the arguments bundle itself is null. A missing
        // key instead yields Bundle's default: 0 for the birthdate and Color.GRAY for the color.
        achievement = arguments?.getParcelable("keyExtraAchievementItemParcel")
            ?: throw IllegalArgumentException("Achievement item not found")
        birthdate = arguments?.getLong("keyExtraBirthdate")
            ?: throw IllegalArgumentException("Birthdate not found")
        accentColor = arguments?.getInt("keyExtraAchievementProfileColor", Color.GRAY)
                    ?: throw IllegalArgumentException("Editable list item accent color not found")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.datePicker.apply {
            // The birthdate is passed to the picker as its past-date limit.
            pastDateLimit = birthdate
            color = accentColor
        }

        binding.button.backgroundTintList = ColorStateList.valueOf(accentColor)
        binding.actionButton.setTintColor(ColorStateList.valueOf(accentColor))

        binding.datePicker.apply {
            step = DatePickerView.Step.ONE_DAY
            // Both the step click and the duration selection write into the same record, so
            // whichever fires last decides the saved timestamp.
            setOnStepClickListener { achievement.timestamp = it }
            updateTimestamp(System.currentTimeMillis())
            setupSelectDuration(
                StringRes.date_picker_title,
                DateTimePickerSheet.PickerType.DATE,
                parentFragmentManager
            ) { achievement.timestamp = it }
        }

        binding.titleText.text = AchievementRecord.getNameText(requireContext(), achievement.achievementId)
        binding.iconView.setImageDrawable(AchievementRecord.getIcon(requireContext(), achievement.achievementId))

        binding.button.setOnClickListener(::onConfirmClicked)
        binding.actionButton.setOnActionClickListener { dismiss() }
    }

    private fun onConfirmClicked(view: View) {
        // -1L marks a record with no date chosen. It is replaced by the current time, so this path
        // never hands -1L to the listener.
        if (achievement.timestamp == -1L) achievement.timestamp = System.currentTimeMillis()
        achievement.isAchieved = true
        listener.onAchievementDateChanged(achievement)
        dismiss()
    }

    companion object Factory {
        fun newInstance(item: AchievementRecord, birthdate: Long, accentColor: Int): AchievementDateSheet {
            val instance = AchievementDateSheet()
            val args = Bundle()
            args.putParcelable("keyExtraAchievementItemParcel", item)
            args.putLong("keyExtraBirthdate", birthdate)
            args.putInt("keyExtraAchievementProfileColor", accentColor)
            instance.arguments = args
            return instance
        }
    }
}
