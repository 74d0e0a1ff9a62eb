/*
 * Hosts the settings screen: a toolbar titled from string resources whose navigation action
 * finishes the activity, above a SettingsFragment placed in the fragment container.
 */
package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.tracker.binding.ToolbarContainerBinding
import resources.ResourceIds
import resources.StringRes
import settings.SettingsFragment
import app.viewmodel.BaseActivity

class ActivityPreferences : BaseActivity() {

    companion object Launcher {

        fun start(context: Context) {
            context.startActivity(Intent(context, ActivityPreferences::class.java))
        }
    }

    private lateinit var binding: ToolbarContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(StringRes.title_settings)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onNavigateClick)

        // replace leaves exactly one SettingsFragment in the container; because savedInstanceState
        // is not checked, this also runs after recreation and swaps any restored fragment for a
        // fresh one.
        supportFragmentManager.beginTransaction().replace(
            ResourceIds.fragment_container, SettingsFragment()).commit()
    }

    /**
     * This method instantly finishes the activity
     */
    private fun onNavigateClick(v: View) = finish()
}
