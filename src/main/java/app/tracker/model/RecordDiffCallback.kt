/*
 * Tells DiffUtil how two DiaryItem lists differ. Items with the same record id count as one item
 * that has moved or changed, and a row is redrawn only when the whole DiaryItem is not equal.
 */
package app.tracker.model

import androidx.recyclerview.widget.DiffUtil
import diary.DiaryItem

class RecordDiffCallback(
        private var oldRecords: List<DiaryItem>,
        private var newRecords: List<DiaryItem>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldRecords[oldItemPosition].record.id == newRecords[newItemPosition].record.id
    }

    override fun getOldListSize(): Int {
        return oldRecords.size
    }

    override fun getNewListSize(): Int {
        return newRecords.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Compares with DiaryItem's equals, so a difference in any field that equals checks marks
        // the row as changed.
        return oldRecords[oldItemPosition] == newRecords[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

}
