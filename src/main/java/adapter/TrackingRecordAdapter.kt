/*
 * Shows diary items that wrap DiaperRecord entries as compact cards and passes the tapped record
 * to the listener. submitRecords diffs the held list with the imported RecordDiffCallback before
 * replacing the contents and dispatching the changes. Each bind casts the item to DiaperRecord and
 * shows a tinted date header only on header items. It also maps the diaper type to a name, a
 * background drawable and an icon tint.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.managers.TimeFormatter.formatMillisWithPattern
import app.tracker.binding.CompactCardBinding
import diary.DiaryItem
import ext.getThemeColor
import ext.setGone
import ext.setVisible
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.RecordDiffCallback as DiaryItemDiffCallback
import app.tracker.model.TrackingPoint

class TrackingRecordAdapter(private val itemClickListener: (DiaperRecord) -> Unit) :
    RecyclerView.Adapter<TrackingRecordAdapter.TrackingViewHolder>() {
    private var records: MutableList<DiaryItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrackingViewHolder {
        val trackingRecordItem = CompactCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return TrackingViewHolder(parent.context, trackingRecordItem, itemClickListener)
    }

    /**
     * The callback gets this same list object, so the diff has to finish before clear and addAll
     * change it.
     */
    fun submitRecords(records: MutableList<DiaryItem>) {
        val diffResult = DiffUtil.calculateDiff(DiaryItemDiffCallback(this.records, records))

        this.records.clear()
        this.records.addAll(records)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: TrackingViewHolder, position: Int) {
        holder.bind(records[position])
    }

    inner class TrackingViewHolder(
        private val context: Context,
        private val binding: CompactCardBinding,
        private val itemClickListener: (DiaperRecord) -> Unit
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(record: DiaryItem) {
            // Items wrapping any other record type make this cast throw.
            val trackingRecord = record.timedRecord as DiaperRecord

            if (record.isDateHeader) {
                val timeHeader = formatMillisWithPattern(
                    trackingRecord.timestamp, "EEEEdMMMMyyyy"
                )
                val trackingPoint =
                    TrackingPoint.getColor(context, record.timedRecord.trackingPointId)

                binding.tvDateHeader.apply {
                    text = timeHeader
                    // blendARGB with 0.85 takes 85% of the card background and 15% of the tracking
                    // point colour.
                    setBackgroundColor(
                        ColorUtils.blendARGB(
                            trackingPoint,
                            this@TrackingViewHolder.context.getThemeColor(R.attr.cardBackground),
                            0.85f
                        )
                    )
                }

                binding.tvDateHeader.setVisible()
            } else {
                binding.tvDateHeader.setGone()
            }

            binding.textFour.text = formatMillisWithPattern(
                trackingRecord.timestamp, "jjmm"
            )

            binding.textThree.text = DiaperType.getName(context, trackingRecord.diaperType)

            binding.iconTwo.setBackgroundDrawable(DiaperType.getDrawable(context, trackingRecord.diaperType))

            // The name, drawable and tint all come from the same diaperType, so a record's three
            // visuals stay in step.
            binding.iconOne.drawable.setTint(DiaperType.getColor(context, trackingRecord.diaperType))

            binding.tvComment.text = trackingRecord.comment

            // A gone comment view takes no space in the card.
            if (trackingRecord.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            // Reset on every bind so a recycled card reports the record it shows now.
            binding.root.setOnClickListener {
                itemClickListener(trackingRecord)
            }
        }
    }
}
