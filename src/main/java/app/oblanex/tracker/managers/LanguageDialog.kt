/*
 * Reads the app's current locale and lets the user switch it from a radio-button dialog. Each
 * Language entry is matched by the first key of its code map, a language tag, and shown by the
 * first value. Those keys are compared with the tag from getCurrentLocale, which prefers the
 * AppCompat per-app locale and otherwise uses the system default. Tapping a choice sets the
 * application locales, calls onChanged, then dismisses the dialog.
 */
package app.oblanex.tracker.managers

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.oblanex.tracker.core.App
import com.google.android.material.radiobutton.MaterialRadioButton
import app.tracker.binding.ScrollRadioBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import resources.StringRes
import app.ui.ext.DensityUtil
import java.util.Locale

object LanguageDialog {

    /**
     * Tries an exact tag match first, then a case-insensitive one; for example, "pt-BR" would find
     * a key "pt-br" only on the second pass. If neither matches, the result is an empty string.
     */
    fun getLanguageName(): String {
        val languageCode = getCurrentLocale().toLanguageTag()
        return (
            Language.values().find { it.code.keys.first() == languageCode }
                ?: Language.values().find { languageCode.equals(it.code.keys.first(), true) }
            )
            ?.let { it.code.values.first() }
            .orEmpty()
    }

    val currentLocale: Locale
        /**
         * Renamed on the JVM because the getter would otherwise clash with getCurrentLocale().
         */
        @JvmName("currentLocaleProperty") get() = getCurrentLocale()

    fun getCurrentLocale(): Locale {
        // When no per-app locale is set, the list is empty, so index 0 is null and the system
        // default is used.
        return AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
    }

    /**
     * ISO 3166 alpha-3 country code of the context's primary locale.
     */
    fun getCountryCode(context: Context = App.instance): String {
        // isO3Country returns an empty string when the locale has no country and throws
        // MissingResourceException when no three-letter code exists.
        return context.resources.configuration.locales[0].isO3Country
    }

    fun showLanguageDialog(context: Context, onChanged: (() -> Unit)? = null) {
        val binding = ScrollRadioBinding.inflate(LayoutInflater.from(context))
        val radioGroup = binding.radioGroup

        // Declared before it is created so the click handlers, which capture this variable, can
        // dismiss the dialog once it exists.
        var dialog: AlertDialog? = null
        var selectedButton: MaterialRadioButton? = null
        fun applyLanguage(lang: Language) {
            val locales = LocaleListCompat.forLanguageTags(lang.code.keys.first())
            AppCompatDelegate.setApplicationLocales(locales)
            onChanged?.invoke()
            dialog?.dismiss()
        }

        Language.values().forEach { lang ->
            val radioButton = MaterialRadioButton(context).apply {
                setPadding(DensityUtil.dp(24), 0, 0, 0)
                textSize = 16f
                text = lang.code.values.first()
                tag = lang.code.keys.first()
                setOnClickListener { applyLanguage(lang) }
            }
            // Only an exact, case-sensitive tag match pre-selects a button, unlike the fallback in
            // getLanguageName.
            if (radioButton.tag == getCurrentLocale().toLanguageTag()) {
                selectedButton = radioButton
            }
            radioGroup.addView(radioButton)
        }
        radioGroup.check(selectedButton?.id ?: 0)

        dialog = DialogBuilder(context).apply {
            setTitle(StringRes.select_app_language)
            setView(binding.root)
            setNegativeButton(StringRes.dismiss) { _, _ -> dialog?.dismiss() }
        }.create()
        dialog.show()
    }
}
