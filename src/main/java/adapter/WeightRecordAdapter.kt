/*
 * Lists HeadRecord entries as summary cards with the date, the head size, its change from the
 * following record and an optional comment, and passes a tapped record to the listener.
 * submitRecords diffs the held list against the new one with HeadRecordDiffCallback, replaces the
 * contents and dispatches the changes. Holders read the adapter's list directly to find the
 * following record.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.TimeFormatter.formatMillisWithPattern
import app.oblanex.tracker.managers.UnitFormatter.formatLength
import app.oblanex.tracker.managers.UnitFormatter.formatSignedLength
import app.tracker.binding.SummaryCardBinding2
import ext.setGone
import ext.setVisible
import app.tracker.model.HeadRecord

class WeightRecordAdapter(
    private val itemClickListener: (HeadRecord) -> Unit
) : RecyclerView.Adapter<WeightRecordAdapter.WeightViewHolder>() {

    private var records: MutableList<HeadRecord> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightViewHolder {
        val childCardItem = SummaryCardBinding2.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WeightViewHolder(parent.context, childCardItem, itemClickListener)
    }

    fun submitRecords(records: List<HeadRecord>) {
        // Diffing before clear matters, since the callback receives this same list object.
        val diffResult = DiffUtil.calculateDiff(HeadRecordDiffCallback(this.records, records))

        this.records.clear()
        this.records.addAll(records)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: WeightViewHolder, position: Int) {
        holder.bind(records[position])
    }

    inner class WeightViewHolder(
        private val context: Context,
        private val binding: SummaryCardBinding2,
        private val itemClickListener: (HeadRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: HeadRecord) {

            binding.labelTwo.text =
                formatMillisWithPattern(
                    record.timestamp, "EEEEdMMMMyyyy"
                )

            // Change against the following record; the last record is compared with itself
            val index = records.indexOf(record)
            // Example: head sizes 45, 44 with this record first give index 0, next index 1 and a
            // change of 45 - 44 = 1; the last record finds no index in range, falls back to itself
            // and shows 0. indexOf returns the first equal record, so equal duplicates share that
            // first record's neighbour.
            val nextPositionIndex = index + 1
            val nextRecord = when (nextPositionIndex) {
                in 0..records.lastIndex -> {
                    records[nextPositionIndex]
                }

                else -> {
                    record
                }
            }
            val effectWeight = record.headSize - nextRecord.headSize

            binding.labelThree.text = formatSignedLength(
                context, effectWeight
            )

            binding.labelFour.text = formatLength(
                context, record.headSize, numberSizeSp = 24, unitSizeSp = 14
            )


            binding.tvComment.text = record.comment

            // Hiding an empty comment keeps the card from holding blank space.
            if (record.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            binding.root.setOnClickListener {
                itemClickListener(record)
            }
        }
    }
}
