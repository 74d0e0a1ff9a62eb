/*
 * Shows the stored reminder records in a list, opens the add/edit screen, and saves enabled or
 * disabled changes through the view model. Turning a reminder on first asks for the notification
 * permission. On API 33 and up it then checks whether exact alarms are allowed before saving, and
 * refused permissions save the record disabled. The list animates only for the first data it
 * receives. Finishing the screen sets the showInterstitial preference.
 */
package app.oblanex.tracker.reminders

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.oblanex.tracker.managers.PrefsManager
import app.viewmodel.BaseActivity
import com.afollestad.assent.GrantResult
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.google.android.material.snackbar.Snackbar
import app.tracker.binding.MainScreenBinding
import androidx.activity.result.ActivityResultLauncher
import ext.isPortrait
import ext.isSmallDevice
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint
import resources.AnimIds
import resources.ColorRes
import resources.ColorResourceIds
import resources.StringRes
import ui.ReminderCallback
import ui.ReminderSheet
import ui.createPermissionDialog
import viewmodel.AlarmViewModel

class ActivityReminders : BaseActivity(), ReminderCallback {

    private val viewModel: AlarmViewModel by viewModels()
    private lateinit var binding: MainScreenBinding
    private lateinit var adapter: AlarmAdapter

    /**
     * Cleared after the first animation, so later list updates from the observer do not replay the
     * entry animation.
     */
    private var layoutAnimationPending = true

    override fun finish() {
        // Set before super.finish() so that any close that goes through finish records the flag.
        PrefsManager.showInterstitial = true
        super.finish()
    }

    companion object {
        /**
         * Started through the caller's result launcher rather than startActivity, so the caller
         * gets a result callback when this screen closes.
         */
        fun launch(context: Context, adOnCloseLauncher: ActivityResultLauncher<Intent>) {
            adOnCloseLauncher.launch(Intent(context, ActivityReminders::class.java))
        }
    }

    /**
     * Called by ReminderSheet with the type the user picked, and opens the editor in add mode for
     * that type.
     */
    override fun onAddReminder(type: Int) {
        ActivityReminderAddEdit.Launcher.start(this, type)
    }

    private fun runLayoutAnimation() {
        if (!layoutAnimationPending) return

        val controller = AnimationUtils.loadLayoutAnimation(this, AnimIds.list_layout_animation)
        binding.recyclerView.layoutAnimation = controller
        binding.recyclerView.scheduleLayoutAnimation()

        layoutAnimationPending = false
    }

    private fun requestNotificationPermission(record: AlarmRecord) {
        val rationaleDialog = createPermissionDialog(
            ColorResourceIds.permission_rationale,
            NotificationRationale
        )

        // Only a denied or permanently denied result saves the record disabled; any other result
        // goes on to scheduleAlarm.
        askForPermissions(
            Permission.POST_NOTIFICATIONS,
            rationaleHandler = rationaleDialog
        ) { result ->
            when {
                result[Permission.POST_NOTIFICATIONS] == GrantResult.DENIED -> {
                    Toast.makeText(this, StringRes.notification_permission_denied, Toast.LENGTH_SHORT)
                        .show()
                    record.isEnabled = false
                    viewModel.updateAlarm(record)
                }

                result[Permission.POST_NOTIFICATIONS] == GrantResult.PERMANENTLY_DENIED -> {
                    // A permanently denied permission can no longer be asked for from the app, so
                    // the snackbar links to the system settings instead.
                    Snackbar.make(binding.root, StringRes.notification_permission_blocked, Snackbar.LENGTH_LONG)
                        .setAction(StringRes.open_settings) {
                            openNotificationSettings()
                        }
                        .show()
                    record.isEnabled = false
                    viewModel.updateAlarm(record)
                }

                else -> scheduleAlarm(record)
            }
        }
    }

    private fun openNotificationSettings() {
        // Opens this package's notification settings page, where a blocked permission can be
        // turned back on.
        val intent = Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onNavigateBack() }

        // setupRecycler must run before observeRecords, because the observer callback uses the
        // lateinit adapter it assigns.
        setupRecycler()
        setupListeners()
        observeRecords()
    }

    private fun setupRecycler() {
        val span = 2
        // Two columns only in portrait on a small device; landscape or larger screens get a
        // single-column list.
        binding.recyclerView.layoutManager =
            if (isPortrait(this) && isSmallDevice(this)) {
                GridLayoutManager(this, span)
            } else {
                LinearLayoutManager(this)
            }

        adapter = AlarmAdapter(
            this, isPremium(),
            onEdit = { record ->
                ActivityReminderAddEdit.Launcher.start(this, alarmRecordId = record.id)
            },
            onToggle = { record ->
                if (record.isEnabled) {
                    requestNotificationPermission(record)
                } else {
                    viewModel.updateAlarm(record)
                }
            }
        )

        binding.recyclerView.adapter = adapter

        // Set FAB color
        binding.addButton.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(this, ColorRes.fab_tint))
    }

    private fun observeRecords() {
        // Each emission replaces the adapter's whole list, and the animation call has no effect
        // after the first emission.
        viewModel.records.observe(this) { records ->
            adapter.updateRecords(records)
            runLayoutAnimation()
        }
    }

    private fun onNavigateBack() {
        supportFinishAfterTransition()
    }

    private fun setupListeners() {
        // Set FAB
        binding.addButton.setOnClickListener {
            showInfoDialog()
        }
    }

    private fun showInfoDialog() {
        ReminderSheet.newInstance(TrackingPoint.defaultTrackingPointIds).apply {
            // The sheet reports its choice back through onAddReminder on this activity.
            callback = this@ActivityReminders
            show(supportFragmentManager, tag)
        }
    }

    private fun scheduleAlarm(record: AlarmRecord) {
        val manager = getSystemService(ALARM_SERVICE) as AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            val maxAttempts = 4
            // A stored counter of how many times this check has run. For values 0 to 3 the
            // exact-alarm check runs and the counter goes up by one, so after the fourth run
            // (counter 3 becomes 4) every later call takes the toast branch and saves directly.
            val currentAttempt = PrefsManager.getExactAlarmPermission()

            if (currentAttempt < maxAttempts) {
                if (!manager.canScheduleExactAlarms()) {

                    // The dialog's buttons respond later, so the counter increment below runs as
                    // soon as the dialog is shown, not after the user picks.
                    com.google.android.material.dialog.MaterialAlertDialogBuilder(this)
                        .setTitle(getString(StringRes.exact_alarm_permission_title))
                        .setMessage(getString(StringRes.exact_alarm_permission_message))
                        .setPositiveButton(getString(StringRes.dialog_positive)) { _, _ ->
                            onExactAlarmSettingsConfirmed(record)
                        }
                        .setNegativeButton(getString(StringRes.dialog_negative)) { _, _ ->
                            onExactAlarmDeclined(record)
                        }
                        .show()
                } else {
                    viewModel.updateAlarm(record)
                }

                // The counter is incremented whether the dialog was shown or exact alarms were
                // already allowed.
                PrefsManager.setExactAlarmPermission(PrefsManager.getExactAlarmPermission() + 1)

            } else {
                Toast.makeText(
                    this,
                    getString(StringRes.exact_alarm_not_granted),
                    Toast.LENGTH_SHORT
                ).show()

                viewModel.updateAlarm(record)
            }

        } else {
            // Below API 33 no exact-alarm check runs, and the record is saved as is.
            viewModel.updateAlarm(record)
        }
    }

    private fun onExactAlarmSettingsConfirmed(record: AlarmRecord) {
        // Opens the system screen for the exact-alarm permission and saves the record disabled, so
        // turning it on again repeats these checks.
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)

        record.isEnabled = false
        viewModel.updateAlarm(record)
    }

    private fun onExactAlarmDeclined(record: AlarmRecord) {
        // The record is saved with the state it already has, and the toast reports that exact
        // alarms were not granted.
        viewModel.updateAlarm(record)
        Toast.makeText(
            this,
            getString(StringRes.exact_alarm_not_granted),
            Toast.LENGTH_SHORT
        ).show()
    }
}
