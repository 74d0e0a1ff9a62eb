/*
 * Dialog showing a grid of six color buttons plus a premium button. The constructor binds the grid
 * and its click handlers, and show() refreshes the icons and builds the alert dialog around the
 * grid. In select mode a click resolves the button to one of six palette colors, passes the
 * resolved color int to the callback and closes the dialog. Otherwise clicks only reveal the
 * premium button, which opens ActivityPremium.
 */
package ui

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.oblanex.tracker.activities.ActivityPremium
import app.tracker.binding.ButtonGridBinding
import ext.setVisible
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

class ItemPickerDialog (private val context: Context, private val selectMode: Boolean, private val callback: (Int) -> Unit) {

    private val binding = ButtonGridBinding.inflate(LayoutInflater.from(context))

    /**
     * Assigned in show(); select-mode clicks dismiss it, so the grid's buttons are only usable
     * once show() has run.
     */
    private lateinit var dialog: AlertDialog

    init {
        binding.button1.setOnClickListener(::onOption1Clicked)
        binding.button2.setOnClickListener(::onOption2Clicked)
        binding.button3.setOnClickListener(::onOption3Clicked)
        binding.button4.setOnClickListener(::onOption4Clicked)
        binding.button5.setOnClickListener(::onOption5Clicked)
        binding.button6.setOnClickListener(::onOption6Clicked)
        binding.btnGoPremium.setOnClickListener(::onGoPremiumClicked)
    }

    private fun onOption1Clicked(view: View) {
        onOptionClicked(view)
    }
    private fun onOption2Clicked(view: View) {
        onOptionClicked(view)
    }
    private fun onOption3Clicked(view: View) {
        onOptionClicked(view)
    }
    private fun onOption4Clicked(view: View) {
        onOptionClicked(view)
    }
    private fun onOption5Clicked(view: View) {
        onOptionClicked(view)
    }
    private fun onOption6Clicked(view: View) {
        onOptionClicked(view)
    }

    private fun onGoPremiumClicked(view: View) {
        ActivityPremium.start(context)
    }

    /**
     * This runs only outside select mode: the first button gets the checked icon and the other
     * five get the unchecked one, while in select mode the icons stay as the layout sets them.
     */
    private fun updateIcons() {
        with(binding) {
            if (!selectMode) {
                val checkedDrawable = ContextCompat.getDrawable(context, DrawableRes.checked_icon)
                val uncheckedDrawable = ContextCompat.getDrawable(context, DrawableRes.unchecked_icon)
                button1.icon = checkedDrawable
                button2.icon = uncheckedDrawable
                button3.icon = uncheckedDrawable
                button4.icon = uncheckedDrawable
                button5.icon = uncheckedDrawable
                button6.icon = uncheckedDrawable
            }
        }
    }

    private fun onOptionClicked(view: View) {
        // Maps the clicked button's id to its palette color resource, falling back to the first
        // palette entry for any other id.
        val selectedColor = when (view.id) {
            binding.button1.id -> ColorRes.palette_first
            binding.button2.id -> ColorRes.palette_second
            binding.button3.id -> ColorRes.palette_third
            binding.button4.id -> ColorRes.palette_fourth
            binding.button5.id -> ColorRes.palette_fifth
            binding.button6.id -> ColorRes.palette_sixth
            else -> ColorRes.palette_first
        }
        if (selectMode) {
            val color = ContextCompat.getColor(context, selectedColor)
            callback(color)
            dialog.dismiss()
        } else {
            // Outside select mode no color is returned and the dialog stays open.
            binding.btnGoPremium.setVisible()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * The cancel button only dismisses the dialog, and nothing is passed to the callback.
     */
    fun show() {
        val dialogBuilder = AlertDialogBuilder(context)
        updateIcons()
        dialog = dialogBuilder
            .setTitle(StringRes.select_color)
            .setView(binding.root)
            .setNegativeButton(StringRes.cancel, ::dismissDialog)
            .create()
        dialog.show()
    }
}
