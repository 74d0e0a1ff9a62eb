/*
 * Shows sleep records as cards in a RecyclerView. setRecords diffs the new DiaryItem list against
 * the held one, replaces it and dispatches the changes, and onBindViewHolder binds each visible
 * position. bind takes the item's SleepRecord and fills an optional tinted date header, the start
 * and end times, a labelled duration in hours and minutes, a day or night marker and the comment.
 * Tapping a card hands its SleepRecord to the constructor's callback.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.NutritionSummaryCardBinding
import diary.DiaryItem
import app.tracker.model.RecordDiffCallback
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import enums.SleepPeriod
import ext.getThemeColor
import ext.setGone
import ext.setInvisible
import ext.setVisible
import net.time4j.format.TextWidth
import resources.R

class SleepRecordAdapter(
    private val itemClickListener: (SleepRecord) -> Unit
) : RecyclerView.Adapter<SleepRecordAdapter.SleepRecordViewHolder>() {

    /**
     * setRecords changes this list in place, and adapter positions index into it.
     */
    private var records: MutableList<DiaryItem> = mutableListOf()

    inner class SleepRecordViewHolder(
        private val context: Context,
        private val binding: NutritionSummaryCardBinding,
        private val itemClickListener: (SleepRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: DiaryItem) {
            // Items must wrap a SleepRecord, because any other timed record makes this cast throw
            // ClassCastException.
            val sleepRecord = record.timedRecord as SleepRecord

            // The header date comes from endTimeMillis, so a sleep running past midnight is dated
            // by the day it ended. Both branches set visibility because a recycled holder keeps
            // the previous item's state.
            if (record.isDateHeader) {
                val text =
                    TimeFormatter.formatMillisWithPattern(
                        sleepRecord.endTimeMillis,
                        "EEEEdMMMMyyyy"
                    )
                binding.tvDateHeader.text = text
                // Blending at 0.85 mixes 15% of the tracking point colour into 85% of the card
                // background, which gives a pale tint.
                binding.tvDateHeader.setBackgroundColor(
                    ColorUtils.blendARGB(
                        TrackingPoint.trackingPointColor(
                            context,
                            record.timedRecord.trackingPoint
                        ),
                        context.getThemeColor(R.attr.cardBackground),
                        0.85f
                    )
                )
                binding.tvDateHeader.setVisible()
            } else {
                binding.tvDateHeader.setGone()
            }
            // Start and end are each formatted with the "jjmm" pattern and then placed into the
            // two slots of format_start_end_period.
            binding.valueSix.text =
                context.getString(R.string.format_start_end_period).format(
                    TimeFormatter.formatMillisWithPattern(
                        sleepRecord.startTime,
                        "jjmm"
                    ),
                    TimeFormatter.formatMillisWithPattern(
                        sleepRecord.endTimeMillis,
                        "jjmm"
                    )
                )
            // The duration label and the duration are joined through
            // format_string_colon_and_value. Only hours and minutes, with narrow unit names, are
            // requested for the duration.
            binding.valueFive.text =
                context.getString(R.string.format_string_colon_and_value).format(
                    String.format(context.getString(R.string.label_duration)),
                    TimeFormatter.formatDuration(
                        sleepRecord.duration,
                        TextWidth.NARROW,
                        setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                    )
                )
            // DAY and NIGHT each show their own marker and hide the other, and ALL hides both.
            // Every case sets both views so a recycled card keeps no stale marker.
            when (sleepRecord.sleepPeriod) {
                SleepPeriod.DAY -> {
                    binding.tvDaySleepPeriod.setVisible()
                    binding.tvNightSleepPeriod.setInvisible()
                }

                SleepPeriod.NIGHT -> {
                    binding.tvNightSleepPeriod.setVisible()
                    binding.tvDaySleepPeriod.setInvisible()
                }

                SleepPeriod.ALL -> {
                    binding.tvDaySleepPeriod.setInvisible()
                    binding.tvNightSleepPeriod.setInvisible()
                }
            }

            binding.tvComment.text = sleepRecord.comment
            // An empty comment hides the view rather than leaving a blank line.
            if (sleepRecord.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            // The listener is set again on each bind so the click passes the record now bound.
            binding.root.setOnClickListener {
                itemClickListener(sleepRecord)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepRecordViewHolder {
        // attachToParent is false because RecyclerView adds item views itself.
        return SleepRecordViewHolder(
            parent.context,
            NutritionSummaryCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickListener
        )
    }

    fun setRecords(records: List<DiaryItem>) {
        // The diff is computed against the old contents before they are replaced
        val result = DiffUtil.calculateDiff(
            RecordDiffCallback(
                this.records,
                records
            )
        )
        this.records.clear()
        this.records.addAll(records)
        // Notifications go out only after the held list contains the new items, so RecyclerView
        // reads sizes and contents that match the dispatched changes.
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: SleepRecordViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun getItemCount(): Int {
        return records.size
    }
}
