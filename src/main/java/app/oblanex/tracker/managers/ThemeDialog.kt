package app.oblanex.tracker.managers

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.google.android.material.radiobutton.MaterialRadioButton
import app.tracker.binding.ScrollRadioBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import resources.StringRes
import app.ui.ext.DensityUtil

object ThemeDialog {

    /**
     * Retrieves the currently saved [AppTheme] from SharedPreferences.
     */
    private fun getSavedTheme(context: Context): AppTheme {
        val nightMode = PreferenceManager.getDefaultSharedPreferences(context)
            .getInt("pref_key_app_theme", -1)
        // A stored value with no matching theme throws NoSuchElementException; the -1 default maps
        // to SYSTEM.
        return AppTheme.values().first { it.nightMode == nightMode }
    }

    /**
     * Applies the saved theme as the app's default night mode.
     */
    fun applyNightMode(context: Context) {
        AppCompatDelegate.setDefaultNightMode(getSavedTheme(context).nightMode)
    }

    /** Returns the human-readable label of the currently saved theme. */
    fun getThemeLabel(context: Context): String = AppTheme.getLabel(context, getSavedTheme(context))

    /**
     * Shows a radio-button dialog so the user can choose their preferred theme.
     * [onChanged] is called after a selection is made, giving the caller a chance
     * to update any UI that displays the current theme label.
     */
    fun showThemeDialog(context: Context, onChanged: (() -> Unit)?) {
        val binding = ScrollRadioBinding.inflate(LayoutInflater.from(context))
        val radioGroup = binding.radioGroup
        var dialog: AlertDialog? = null

        val savedMode = getSavedTheme(context).nightMode

        AppTheme.values().forEach { theme ->
            MaterialRadioButton(context).apply {
                setPadding(DensityUtil.dp(24), 0, 0, 0)
                textSize = 16f
                text = AppTheme.getLabel(context, theme)
                // The tag is the night mode Int, so findViewWithTag below must be given an Int,
                // not a String.
                tag = theme.nightMode
                setOnClickListener {
                    PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putInt("pref_key_app_theme", theme.nightMode)
                        .apply()

                    // Applied at once so the choice takes effect without restarting; apply()
                    // writes the preference asynchronously, but the value is already readable in
                    // memory.
                    applyNightMode(context)
                    onChanged?.invoke()
                    dialog?.dismiss()
                }
                radioGroup.addView(this)
            }
        }

        // Ends up as 0 when no button carries the saved mode, leaving nothing selected.
        radioGroup.check(radioGroup.findViewWithTag<MaterialRadioButton>(savedMode)?.id ?: 0)

        dialog = DialogBuilder(context).apply {
            setTitle(StringRes.select_app_theme)
            setView(binding.root)
            setNegativeButton(StringRes.dismiss) { _, _ -> dialog?.dismiss() }
        }.create()
        dialog.show()
    }
}
