/*
 * Lists weight records as cards, each showing its date, its weight and the signed change against
 * the record after it in the list. updateRecords applies a DiffUtil result from WeightDiffCallback
 * after swapping the contents. It then posts a full rebind one second later, because each row's
 * change depends on its neighbour as well as its own record. A tap passes the record to the
 * listener.
 */
package adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.StatCardBinding
import app.tracker.model.WeightRecord
import ext.setGone
import ext.setVisible

class RecordAdapter(
    private val itemClickListener: (WeightRecord) -> Unit,
) : RecyclerView.Adapter<RecordAdapter.RecordViewHolder>() {

    private var records: MutableList<WeightRecord> = mutableListOf()

    inner class RecordViewHolder(
        private val context: Context,
        private val binding: StatCardBinding,
        private val itemClickListener: (WeightRecord) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: WeightRecord) {
            binding.valueTwo.text =
                TimeFormatter.formatMillisWithPattern(record.timestampMillis, "EEEEdMMMMyyyy")

            // indexOf finds the record by equality. If two records are equal, both rows use the
            // position of the first one.
            val nextIndex = records.indexOf(record) + 1

            // Change relative to the following record; the last record is compared with itself
            val nextHeight = if (nextIndex in 0..records.lastIndex) {
                records[nextIndex].weight
            } else {
                record.weight
            }

            // Example: weights 5.2 at index 0 and 5.0 at index 1 give +0.2 for the first row, and
            // 0 for the last row.
            val weightIncrease = record.weight - nextHeight

            binding.valueThree.text = UnitFormatter
                .formatSignedMass(context, weightIncrease)

            binding.valueFour.text = UnitFormatter
                .formatMass(context, record.weight, numberSizeSp = 24, unitSizeSp = 14)

            binding.tvComment.text = record.comment

            if (record.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            binding.root.setOnClickListener { itemClickListener(record) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        return RecordViewHolder(
            parent.context,
            StatCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun getItemCount(): Int = records.size

    fun updateRecords(records: List<WeightRecord>) {
        val diffResult = DiffUtil.calculateDiff(
            WeightDiffCallback(
                this.records,
                records
            )
        )

        this.records.clear()
        this.records.addAll(records)

        diffResult.dispatchUpdatesTo(this)

        // Rows the diff leaves untouched keep a change value computed against their old neighbour.
        // The delayed full rebind recomputes every row after a record is inserted or removed.
        Handler(Looper.getMainLooper()).postDelayed({
            this.notifyDataSetChanged()
        }, 1000)
    }
}
