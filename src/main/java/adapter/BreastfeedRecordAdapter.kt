/*
 * Shows pumping records as cards in a RecyclerView. setRecords diffs the incoming DiaryItem list
 * against the held one, replaces the contents and dispatches the changes; RecyclerView then calls
 * getItemCount and onBindViewHolder for each visible position. bind fills one recycled card from
 * the item's PumpingRecord: an optional date header tinted with the tracking point colour, the
 * time, the total, left and right volumes, the side indicator and the comment. Tapping a card
 * passes its PumpingRecord to the callback given to the constructor.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.MealSummaryCardBinding
import diary.DiaryItem
import app.tracker.model.PumpingRecord
import app.tracker.model.RecordDiffCallback
import app.tracker.model.TrackingPoint
import enums.BreastSide
import ext.getThemeColor
import ext.setGone
import ext.setInvisible
import ext.setVisible
import resources.R

class BreastfeedRecordAdapter(
    private val itemClickListener: (PumpingRecord) -> Unit
) :
    RecyclerView.Adapter<BreastfeedRecordAdapter.BreastfeedRecordViewHolder>() {

    /**
     * The adapter changes this list in place. Its order defines adapter positions, and
     * RecordDiffCallback compares it against each new list.
     */
    private var records: MutableList<DiaryItem> = mutableListOf()

    inner class BreastfeedRecordViewHolder(
        private val context: Context,
        private val binding: MealSummaryCardBinding,
        private val itemClickListener: (PumpingRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: DiaryItem) {
            // Every item given to this adapter must wrap a PumpingRecord, because any other timed
            // record makes this cast throw ClassCastException.
            val pumpingRecord = record.timedRecord as PumpingRecord

            // Both branches set the header's visibility because a recycled holder keeps whatever
            // the previous item left showing.
            if (record.isDateHeader) {
                val text = TimeFormatter.formatMillisWithPattern(
                    pumpingRecord.timestampMillis,
                    "EEEEdMMMMyyyy"
                )
                binding.tvDateHeader.text = text
                // blendARGB with ratio 0.85 takes 15% of the tracking point colour and 85% of the
                // card background, so the header gets a light tint of that colour rather than its
                // full strength.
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

            binding.footerText.text =
                TimeFormatter.formatMillisWithPattern(
                    pumpingRecord.timestampMillis,
                    "jjmm"
                )
            binding.captionText.text = context.getString(R.string.format_diary_item_pumped_volume).format(
                UnitFormatter.formatVolume(context, pumpingRecord.volumeTotal)
            )
            binding.valueText.text =
                context.getString(R.string.format_diary_item_breast_left).format(
                    UnitFormatter.formatVolume(context, pumpingRecord.volumeLeft)
                )
            binding.unitText.text =
                context.getString(R.string.format_diary_item_breast_right).format(
                    UnitFormatter.formatVolume(context, pumpingRecord.volumeRight)
                )
            // Each case sets both indicators so that nothing from a recycled card stays visible.
            // NONE hides both.
            when (pumpingRecord.lastSide) {
                BreastSide.LEFT -> {
                    binding.ivIndicatorLeft.setVisible()
                    binding.ivIndicatorRight.setInvisible()
                }

                BreastSide.RIGHT -> {
                    binding.ivIndicatorRight.setVisible()
                    binding.ivIndicatorLeft.setInvisible()
                }

                BreastSide.NONE -> {
                    binding.ivIndicatorRight.setInvisible()
                    binding.ivIndicatorLeft.setInvisible()
                }
            }
            binding.tvComment.text = pumpingRecord.comment
            // An empty comment hides the text view instead of leaving a blank line on the card.
            if (pumpingRecord.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            // The listener is set again on each bind so the lambda captures this item's record and
            // not the one the holder showed before.
            binding.root.setOnClickListener {
                itemClickListener(pumpingRecord)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BreastfeedRecordViewHolder {
        // The card is inflated with attachToParent false because RecyclerView attaches item views
        // itself. parent is still passed so the card's layout parameters are built for it.
        return BreastfeedRecordViewHolder(
            parent.context,
            MealSummaryCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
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
        // Dispatching after the list is replaced means RecyclerView receives the insert, remove
        // and move notifications when getItemCount and onBindViewHolder already see the new
        // contents.
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: BreastfeedRecordViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun getItemCount(): Int {
        return records.size
    }
}
