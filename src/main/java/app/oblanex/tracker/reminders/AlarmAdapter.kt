/*
 * Keeps the list last passed to updateRecords and fills one card per record on each bind, wiring
 * the edit and toggle callbacks to that record. The description line depends on the alarm type:
 * the interval for REPEAT, a formatted time for every other type. The switch state is set while
 * its listener is detached, so only user taps reach onToggle.
 */
package app.oblanex.tracker.reminders

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.CardWithSwitchBinding
import app.tracker.model.AlarmRecord
import app.tracker.model.TrackingPoint

/**
 * The reminder list's cards: tracking point icon and name, the alarm's type and time, its comment and an on/off
 * switch. A tap on the card edits the reminder; the switch reports the record with its new state.
 */
class AlarmAdapter(
    private val context: Context,
    private val isPremium: Boolean,
    private val onEdit: (AlarmRecord) -> Unit,
    private val onToggle: (AlarmRecord) -> Unit,
) : RecyclerView.Adapter<AlarmAdapter.AlarmViewHolder>() {

    /**
     * Empty until updateRecords is called, so the list shows no cards before the first update.
     */
    private var records: List<AlarmRecord> = emptyList()

    fun updateRecords(records: List<AlarmRecord>) {
        this.records = records
        // No per-item diff is computed, so every visible card is rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = records.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AlarmViewHolder(CardWithSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * position indexes the current list directly, so it must stay within the size getItemCount
     * last reported.
     */
    override fun onBindViewHolder(holder: AlarmViewHolder, position: Int) = holder.bind(records[position])

    inner class AlarmViewHolder(private val binding: CardWithSwitchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(record: AlarmRecord) {
            val type = record.trackingPointId
            binding.icon.setImageDrawable(TrackingPoint.getIcon(context, type))
            binding.icon.imageTintList = ColorStateList.valueOf(TrackingPoint.getColor(context, type))
            binding.headlineText.text = TrackingPoint.getNameText(context, type)
            binding.captionText.text = AlarmRecord.getLabel(context, record.alarmType)
            binding.descriptionText.text = when (record.alarmType) {
                AlarmRecord.AlarmType.REPEAT -> TimeFormatter.formatDuration(record.triggerTime)
                else -> TimeFormatter.formatMillisWithPattern(record.timestamp, "EEEjmm")
            }
            binding.summaryText.text = record.comment
            // Clearing the listener first keeps the isChecked assignment on a reused card from
            // calling onToggle with the record the card now shows.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            binding.toggleSwitch.isChecked = record.isEnabled
            binding.toggleSwitch.setOnCheckedChangeListener { _, checked ->
                record.isEnabled = checked
                onToggle(record)
            }
            binding.root.setOnClickListener { onEdit(record) }
        }
    }
}
