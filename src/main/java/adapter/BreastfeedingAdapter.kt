/*
 * Shows breastfeeding diary entries as cards. Each card holds an optional date header, start and
 * end times, total, left and right durations, a marker for the last side used and an optional
 * comment. updateRecords diffs the new DiaryItem list against the current one using
 * RecordDiffCallback, then replaces the contents and sends only the computed changes. bind expects
 * every DiaryItem's timedRecord to be a BreastfeedingRecord. A tap passes that unwrapped record to
 * the click listener.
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
import app.tracker.binding.GuidedCardBinding
import diary.DiaryItem
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.RecordDiffCallback
import app.tracker.model.TrackingPoint
import enums.BreastSide
import ext.getThemeColor
import ext.setGone
import ext.setInvisible
import ext.setVisible
import app.oblanex.tracker.R
import net.time4j.format.TextWidth
import resources.StringRes

class BreastfeedingAdapter(
    private val itemClickListener: (BreastfeedingRecord) -> Unit
) : RecyclerView.Adapter<BreastfeedingAdapter.BreastfeedingViewHolder>() {

    private var records: MutableList<DiaryItem> = mutableListOf()

    inner class BreastfeedingViewHolder(
        private val context: Context,
        private val binding: GuidedCardBinding,
        private val itemClickListener: (BreastfeedingRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: DiaryItem) {
            // This cast fails with ClassCastException if an item holds any other kind of timed
            // record, so callers must pass only breastfeeding entries.
            val breastfeedingRecord = record.timedRecord as BreastfeedingRecord

            // The header is dated from endTime, so a feed that crosses midnight is grouped under
            // the day it ended.
            if (record.showDateHeader) {
                binding.tvDateHeader.text =
                    TimeFormatter.formatMillisWithPattern(breastfeedingRecord.endTime, "EEEEdMMMMyyyy")

                // blendARGB with ratio 0.85 gives 15% of the tracking point colour and 85% of the
                // theme card background, a light tint of the category colour.
                binding.tvDateHeader.setBackgroundColor(
                    ColorUtils.blendARGB(
                        TrackingPoint.getColor(context, record.timedRecord.trackingPointId),
                        context.getThemeColor(R.attr.cardBackground),
                        0.85f
                    )
                )

                binding.tvDateHeader.setVisible()
            } else {
                binding.tvDateHeader.setGone()
            }

            binding.textSix.text = context.getString(StringRes.format_start_end_period).format(
                TimeFormatter.formatMillisWithPattern(breastfeedingRecord.startTime, "jjmm"),
                TimeFormatter.formatMillisWithPattern(breastfeedingRecord.endTime, "jjmm")
            )

            // The label string is formatted with no arguments and then placed with the total
            // duration into a "label: value" pattern. The total uses abbreviated hours and
            // minutes, while the per-side values below use the narrow width.
            binding.textOne.text = context.getString(StringRes.format_string_colon_and_value).format(
                context.getString(StringRes.label_duration).format(),
                TimeFormatter.formatDuration(
                    breastfeedingRecord.totalDuration,
                    TextWidth.ABBREVIATED,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            )

            binding.textTwo.text = context.getString(StringRes.format_diary_item_breast_left).format(
                TimeFormatter.formatDuration(
                    breastfeedingRecord.leftDuration,
                    TextWidth.NARROW,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            )

            binding.textThree.text = context.getString(StringRes.format_diary_item_breast_right).format(
                TimeFormatter.formatDuration(
                    breastfeedingRecord.rightDuration,
                    TextWidth.NARROW,
                    setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                )
            )

            // The when covers all three BreastSide values. INVISIBLE keeps the space of the hidden
            // marker so the layout does not shift between sides.
            when (breastfeedingRecord.lastSide) {
                BreastSide.NONE -> {
                    binding.ivIndicatorRight.setInvisible()
                    binding.ivIndicatorLeft.setInvisible()
                }

                BreastSide.LEFT -> {
                    binding.ivIndicatorLeft.setVisible()
                    binding.ivIndicatorRight.setInvisible()
                }

                BreastSide.RIGHT -> {
                    binding.ivIndicatorRight.setVisible()
                    binding.ivIndicatorLeft.setInvisible()
                }
            }

            binding.tvComment.text = breastfeedingRecord.comment

            // An empty comment hides the view completely, so cards without comments take no space
            // for it.
            if (breastfeedingRecord.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            binding.root.setOnClickListener { itemClickListener(breastfeedingRecord) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreastfeedingViewHolder {
        return BreastfeedingViewHolder(
            parent.context,
            GuidedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: BreastfeedingViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun getItemCount(): Int = records.size

    fun updateRecords(records: List<DiaryItem>) {
        // The diff must be computed while this.records still holds the old items. Clearing first
        // would compare an empty or already replaced list against the new one. calculateDiff runs
        // at once on the calling thread.
        val diffResult = DiffUtil.calculateDiff(
            RecordDiffCallback(
                this.records,
                records
            )
        )

        this.records.clear()
        this.records.addAll(records)

        // Dispatch comes after the list is replaced, so getItemCount and onBindViewHolder already
        // see the new items when the RecyclerView applies the changes.
        diffResult.dispatchUpdatesTo(this)
    }
}
