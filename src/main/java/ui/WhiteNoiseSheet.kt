/*
 * Lets the user switch white noise on or off and choose between an unlimited duration and a
 * limited one set with a time picker. The three fields start from PrefsManager, change as the user
 * toggles, checks options or moves the picker, and are written back only when the save button is
 * pressed, after which onInfiniteChanged and onDurationChanged are told. onViewCreated sets the
 * initial UI state before binding the listeners, so that setup runs none of the animations or
 * handlers. Closing through the other button drops every change.
 */
package ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.annotation.IdRes
import app.oblanex.tracker.managers.AnimationHelper
import app.oblanex.tracker.managers.PrefsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.tracker.binding.BottomSheetWhiteNoiseBinding
import ext.setGone
import ext.setVisible
import app.tracker.model.TrackingPoint
import resources.ColorResourceIds
import resources.ResourceIds
import delegates.ViewBindingDelegates

internal class WhiteNoiseSheet : BottomSheetDialogFragment(ColorResourceIds.bottom_sheet_white_noise) {

    private val binding: BottomSheetWhiteNoiseBinding by ViewBindingDelegates.viewBinding(this, WhiteNoiseSheetBinder)

    /**
     * Read when the sheet is constructed; these are working copies, and PrefsManager stays
     * unchanged until onSaveClick.
     */
    private var enabled = PrefsManager.isWhiteNoiseOn
    private var infinite = PrefsManager.isWhiteNoiseUnlimited
    private var duration = PrefsManager.whiteNoiseDuration

    /**
     * Optional; each is called only from onSaveClick, after the matching preference has been
     * written.
     */
    var onDurationChanged: ((Long) -> Unit)? = null
    var onInfiniteChanged: ((Boolean) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val color = TrackingPoint.getColor(requireContext(), TrackingPoint.TrackingPointType.SLEEP)
        binding.secondOption.buttonTintList = ColorStateList.valueOf(color)
        binding.firstOption.buttonTintList = ColorStateList.valueOf(color)
        binding.stopButton.backgroundTintList = ColorStateList.valueOf(color)
        binding.startButton.backgroundTintList = ColorStateList.valueOf(color)

        // Example: with white noise off, the picker and option group start gone, and
        // updateDurationUi below does not show the picker because enabled is false.
        if (!PrefsManager.isWhiteNoiseOn) {
            binding.picker.setGone()
            binding.optionGroup.setGone()
        }
        // Set before bindListeners, so this initial state does not reach onEnabledToggled.
        binding.toggle.isChecked = PrefsManager.isWhiteNoiseOn

        binding.picker.updateTimestamp(PrefsManager.whiteNoiseDuration)
        binding.picker.setOnTimeChangedListener { newTimestamp ->
            binding.picker.updateTimestamp(newTimestamp)
            duration = newTimestamp
        }

        updateDurationUi()

        bindGroupListener()
        bindListeners()
    }

    private fun updateDurationUi() {
        // Unlimited hides the picker whatever enabled is; limited shows it only while enabled.
        @IdRes val button = if (infinite) {
            binding.picker.setGone()
            ResourceIds.duration_unlimited
        } else {
            if (enabled) {
                binding.picker.setVisible()
            }
            ResourceIds.duration_limited
        }
        // Runs before bindGroupListener, so checking the initial option does not trigger
        // onDurationTypeChecked and its animations.
        binding.optionGroup.check(button)
    }

    private fun bindGroupListener() {
        binding.optionGroup.setOnCheckedChangeListener(this::onDurationTypeChecked)
    }

    private fun onDurationTypeChecked(group: RadioGroup, checkedId: Int) {
        // Only the two duration option ids are expected; any other checked id throws
        // IllegalArgumentException.
        infinite = when (checkedId) {
            ResourceIds.duration_unlimited -> {
                AnimationHelper.hideCentered(binding.picker)
                true
            }
            ResourceIds.duration_limited -> {
                AnimationHelper.showCentered(binding.picker)
                false
            }
            else -> throw IllegalArgumentException("No such button for diary item size $checkedId")
        }
    }

    private fun bindListeners() {
        binding.toggle.setOnCheckedChangeListener(this::onEnabledToggled)
        // stopButton saves and startButton cancels.
        binding.stopButton.setOnClickListener(this::onSaveClick)
        binding.startButton.setOnClickListener(this::onCancelClick)
    }

    private fun onEnabledToggled(button: CompoundButton, enabled: Boolean) {
        this.enabled = enabled

        if (enabled) {
            // The picker is animated only in limited mode, since unlimited mode keeps it hidden
            // whatever the toggle says.
            if (!infinite) {
                AnimationHelper.showCentered(binding.picker)
            }
            AnimationHelper.showFromTop(binding.optionGroup)
        } else {
            if (!infinite) {
                AnimationHelper.hideCentered(binding.picker)
            }
            AnimationHelper.hideFromTop(binding.optionGroup)
        }
    }

    private fun onSaveClick(view: View) {
        PrefsManager.isWhiteNoiseOn = enabled
        PrefsManager.isWhiteNoiseUnlimited = infinite
        onInfiniteChanged?.invoke(infinite)
        // duration is written even when infinite is true, so the limited time is kept for a later
        // switch back.
        PrefsManager.whiteNoiseDuration = duration
        onDurationChanged?.invoke(duration)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    companion object {
        fun newInstance(): WhiteNoiseSheet {
            return WhiteNoiseSheet()
        }
    }

}
