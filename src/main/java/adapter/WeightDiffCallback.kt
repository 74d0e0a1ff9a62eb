/*
 * A DiffUtil callback bound to WeightRecord and its subtypes: rows with the same id are the same
 * item, and they count as unchanged only when the records are equal. getChangePayload returns the
 * default, so DiffUtil supplies no partial-update payload and changed rows are rebound whole.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.tracker.model.WeightRecord

class WeightDiffCallback<T : WeightRecord>(
    private var oldWeightRecords: List<T>,
    private var newWeightRecords: List<T>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldWeightRecords[oldItemPosition].id == newWeightRecords[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return oldWeightRecords[oldItemPosition] == newWeightRecords[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    override fun getNewListSize(): Int = newWeightRecords.size

    override fun getOldListSize(): Int = oldWeightRecords.size

}
