/*
 * Tells DiffUtil how two HeightRecord lists line up: rows match by id, and a matched row counts as
 * unchanged only when both records are equal.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.tracker.model.HeightRecord

class HeightDiffCallback
    (
    private var oldHeightRecords: List<HeightRecord>, private var newHeightRecords: List<HeightRecord>
) : DiffUtil.Callback() {
    // Same id means same row, so an edited record is reported as a change and not as a removal
    // plus an insert.
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldHeightRecords[oldItemPosition].id == newHeightRecords[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return oldHeightRecords[oldItemPosition] == newHeightRecords[newItemPosition]
    }

    override fun getNewListSize(): Int {
        return newHeightRecords.size
    }

    override fun getOldListSize(): Int {
        return oldHeightRecords.size
    }
}
