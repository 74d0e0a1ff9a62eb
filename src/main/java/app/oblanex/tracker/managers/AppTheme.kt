/*
 * Lists the theme choices, each carrying a nightMode integer. ThemeDialog stores that integer in
 * preferences and passes it to AppCompatDelegate.setDefaultNightMode; getLabel maps each choice to
 * a localized label.
 */
package app.oblanex.tracker.managers

import android.content.Context
import resources.StringRes

enum class AppTheme(val nightMode: Int) {
    LIGHT(1),
    DARK(2),
    SYSTEM(-1);

    companion object {
        fun getLabel(context: Context, theme: AppTheme): String = context.resources.getString(
            when (theme) {
                LIGHT -> StringRes.theme_light
                DARK -> StringRes.theme_dark
                SYSTEM -> StringRes.theme_system
            }
        )
    }
}
