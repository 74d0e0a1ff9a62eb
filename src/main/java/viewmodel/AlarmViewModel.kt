package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oblanex.tracker.core.App
import app.tracker.model.AlarmRecord
import kotlinx.coroutines.launch

/** The reminder list: every stored alarm, and saving one that was switched on or off. */
class AlarmViewModel : ViewModel() {
    val records: LiveData<List<AlarmRecord>> = App.repository.observeAlarmRecords()

    fun updateAlarm(record: AlarmRecord) {
        // Runs in viewModelScope, so a save still running is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            // Uses the application context, so no activity is held while the update runs.
            App.repository.updateAlarm(App.getAppContext(), record)
        }
    }
}
