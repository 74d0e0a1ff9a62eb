/*
 * Diff callback for HeadRecord lists: rows match by id, and their contents are compared with
 * equals.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.tracker.model.HeadRecord

class HeadRecordDiffCallback(
    private var oldHeadRecords: List<HeadRecord>,
    private var newHeadRecords: List<HeadRecord>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldHeadRecords.size

    override fun getNewListSize(): Int = newHeadRecords.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldHeadRecords[oldItemPosition].id == newHeadRecords[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldHeadRecords[oldItemPosition] == newHeadRecords[newItemPosition]

    /**
     * Delegates to DiffUtil's default, which returns null, so changed rows are rebound in full.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        super.getChangePayload(oldItemPosition, newItemPosition)
}
