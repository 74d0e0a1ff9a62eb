/*
 * Settings screen inflated from an XML preference resource, with the fragment itself acting as
 * click listener for each known key and routing clicks by key in onPreferenceClick. Summary
 * providers read the current units, first day of week, theme label and language name from their
 * managers. They are installed at creation and again in onResume so the shown summaries follow
 * changes. Unit dialogs announce changes with a UnitsChangedEvent on the default EventBus, while
 * theme and first-day changes recreate the activity.
 */
package settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.oblanex.tracker.activities.ActivityPremium
import app.oblanex.tracker.managers.FirstDayOfWeekManager
import app.oblanex.tracker.managers.LanguageDialog
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.ShareHelper
import app.oblanex.tracker.managers.ThemeDialog
import app.oblanex.tracker.widget.WidgetProvider
import app.viewmodel.BaseActivity
import events.UnitsChangedEvent
import ext.getThemeColor
import org.greenrobot.eventbus.EventBus
import resources.R
import ui.HeightUnitDialog
import ui.VolumeUnitDialog
import ui.WeightUnitDialog
import units.HeightUnit
import units.VolumeUnit
import units.WeightUnit

class SettingsFragment : PreferenceFragmentCompat(), Preference.OnPreferenceClickListener {

    /**
     * Evaluated once on first access; requireActivity throws if the fragment is detached, and the
     * cast fails unless the host is a BaseActivity.
     */
    private val activityBase by lazy {
        (requireActivity() as BaseActivity).isPremium()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before any findPreference call; until the hierarchy exists those lookups return
        // null and the safe calls below would silently skip every listener.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Find preferences and set click listeners
        findPreference<Preference>("pref_key_share")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_send_feedback")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_key_go_premium")?.onPreferenceClickListener = this

        // Unit preferences
        findPreference<Preference>("pref_key_units_weight")?.onPreferenceClickListener = this
        // No branch in onPreferenceClick matches this key, so its clicks reach the else branch and
        // return false.
        findPreference<Preference>("pref_key_units_length")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_key_units_height")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_key_units_volume")?.onPreferenceClickListener = this

        findPreference<Preference>("pref_key_first_day_of_week")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_key_policy")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_key_language_change")?.onPreferenceClickListener = this
        findPreference<Preference>("pref_key_app_theme")?.onPreferenceClickListener = this


        // Runs after inflation because the providers attach to preferences found in the inflated
        // hierarchy.
        setSummaryProviders()
    }

    private fun setSummaryProviders() {
        // The provider is asked for text whenever the preference is displayed, so it reflects the
        // stored unit at that moment; the when is exhaustive over the enum's two values.
        findPreference<Preference>("pref_key_units_weight")?.summaryProvider = Preference.SummaryProvider<Preference> { preference ->
            when (PrefsManager.getUserWeightUnits()) {
                WeightUnit.KG -> requireContext().getString(R.string.kg)
                WeightUnit.LB -> requireContext().getString(R.string.lb)
            }
        }
        findPreference<Preference>("pref_key_units_height")?.summaryProvider = Preference.SummaryProvider<Preference> { preference ->
            when (PrefsManager.getUserHeightUnits()) {
                HeightUnit.CM -> requireContext().getString(R.string.cm)
                HeightUnit.IN -> requireContext().getString(R.string.inch)
            }
        }
        findPreference<Preference>("pref_key_units_volume")?.summaryProvider = Preference.SummaryProvider<Preference> { preference ->
            when (PrefsManager.getUserVolumeUnits()) {
                VolumeUnit.ML -> requireContext().getString(R.string.ml)
                VolumeUnit.OZ -> requireContext().getString(R.string.oz)
            }
        }

        // Resolves the stored first day and converts it into a localized day name using the
        // current context.
        findPreference<Preference>("pref_key_first_day_of_week")?.summaryProvider = Preference.SummaryProvider<Preference> { preference ->
            val firstDay = FirstDayOfWeekManager.getFirstDayOfWeek(requireContext())
            FirstDayOfWeekManager.getDayName(requireContext(), firstDay)
        }

        findPreference<Preference>("pref_key_app_theme")?.summaryProvider = Preference.SummaryProvider<Preference> {
            ThemeDialog.getThemeLabel(requireContext())
        }

        findPreference<Preference>("pref_key_language_change")?.summaryProvider = Preference.SummaryProvider<Preference> {
            LanguageDialog.getLanguageName()
        }
    }

    /**
     * Returning true marks the click as handled, while false for unknown keys leaves the
     * Preference's default click handling in place.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (preference.key) {
            "pref_send_feedback" -> {
                ShareHelper.sendFeedbackEmail(requireActivity(), getString(R.string.feedbackSubject)); true
            }
            "pref_key_share" -> {
                ShareHelper.shareApp(requireActivity()); true
            }
            "pref_key_go_premium" -> {
                ActivityPremium.start(requireContext()); true
            }
            "pref_key_units_weight" -> {
                // The lambda is handed to the dialog; when it runs, it posts the units event, and
                // this weight branch alone also forces a widget update.
                WeightUnitDialog(requireContext()) {
                    EventBus.getDefault().post(UnitsChangedEvent())
                    WidgetProvider.sendForceUpdate(requireContext())
                }.show()
                true
            }
            "pref_key_units_height" -> {
                // Unlike weight, height changes only post the event and do not force a widget
                // update.
                HeightUnitDialog(requireContext()) {
                    EventBus.getDefault().post(UnitsChangedEvent())
                }.show()
                true
            }
            "pref_key_units_volume" -> {
                VolumeUnitDialog(requireContext()) {
                    EventBus.getDefault().post(UnitsChangedEvent())
                }.show()
                true
            }
            "pref_key_policy" -> {
                // Opens the policy page through an implicit ACTION_VIEW intent, which the system
                // resolves to an app that can display the URI.
                val openURL = Intent(Intent.ACTION_VIEW)
                openURL.data = Uri.parse("https://tracker-app.example/privacy_policy.html")
                startActivity(openURL)
                true
            }
            "pref_key_first_day_of_week" -> {
                // Recreating the activity rebuilds its views, so screens pick up the new first
                // day.
                FirstDayOfWeekManager.showFirstDayOfWeekDialog(requireContext()) {
                    requireActivity().recreate()
                }
                true
            }
            "pref_key_language_change" -> {
                // Unlike theme and first day, no callback is passed here, so this fragment does
                // not recreate the activity itself.
                LanguageDialog.showLanguageDialog(requireContext()); true
            }
            "pref_key_app_theme" -> {
                ThemeDialog.showThemeDialog(requireContext()) { requireActivity().recreate() }
                true
            }
            else -> false
        }
    }

    override fun onResume() {
        super.onResume()
        // Reassigning the providers makes each preference refresh its summary, so values changed
        // on other screens appear on return.
        setSummaryProviders()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints the root view with the color resolved from the theme's windowBackground
        // attribute, so it follows the active theme.
        view.setBackgroundColor(requireContext().getThemeColor(R.attr.windowBackground))
    }

}
