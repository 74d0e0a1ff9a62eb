/*
 * Bottom sheet with one radio button per SleepPeriod, linked through the buttons map. The stored
 * preference seeds the checked button. Each radio change updates selectedPeriod. Save writes it
 * back to PrefsManager, calls the saved callback and dismisses, while Cancel only dismisses.
 */
package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.oblanex.tracker.R
import app.oblanex.tracker.managers.PrefsManager
import app.tracker.model.TrackingPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import enums.SleepPeriod

/**
 * Bottom sheet that picks which sleep records the diary shows: day, night or all. The choice is
 * stored only on Save.
 */
class ThemePickerSheet : BottomSheetDialogFragment(R.layout.bottom_sheet_theme_picker) {

    companion object {
        fun newInstance() = ThemePickerSheet()
    }

    /** The radio button of each period. */
    private val buttons = mapOf(SleepPeriod.DAY to R.id.radio_day, SleepPeriod.NIGHT to R.id.radio_night, SleepPeriod.ALL to R.id.radio_all)

    /**
     * Read once when the sheet object is created; it holds the unsaved choice until Save.
     */
    private var selectedPeriod = PrefsManager.diaryTimeOfDaySleepRecords
    private var onSavedCallback: (() -> Unit)? = null

    fun setOnSavedListener(callback: (() -> Unit)?) {
        onSavedCallback = callback
    }

    private fun onSaveClicked(view: View) {
        PrefsManager.diaryTimeOfDaySleepRecords = selectedPeriod
        onSavedCallback?.invoke()
        dismiss()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRadioChanged(group: RadioGroup, id: Int) {
        // Finds the period by searching the map values for the checked id. An id not in the map
        // throws.
        selectedPeriod = buttons.entries.firstOrNull { it.value == id }?.key
            ?: throw IllegalArgumentException("No such button for sleep period $id")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        // The initial check happens before the listener is attached, so it does not go through
        // onRadioChanged. getValue throws if the stored period has no button in the map.
        radioGroup.check(buttons.getValue(selectedPeriod))
        radioGroup.setOnCheckedChangeListener(this::onRadioChanged)

        // Save, Cancel and every radio button share the sleep tracking point's colour as their
        // tint.
        val color = ColorStateList.valueOf(TrackingPoint.getColor(requireContext(), TrackingPoint.TrackingPointType.SLEEP))
        view.findViewById<View>(R.id.save_button).apply {
            backgroundTintList = color
            setOnClickListener(this@ThemePickerSheet::onSaveClicked)
        }
        view.findViewById<View>(R.id.cancel_button).apply {
            backgroundTintList = color
            setOnClickListener { dismiss() }
        }
        buttons.values.forEach {
            view.findViewById<RadioButton>(it).buttonTintList = color
        }
    }
}
