/*
 * A generic DiffUtil callback for any TrackingPoint subtype that matches rows by id and treats
 * matched rows as unchanged only when they are equal; getChangePayload defers to the default, so
 * no partial-update payload is supplied.
 */
package adapter

import androidx.recyclerview.widget.DiffUtil
import app.tracker.model.TrackingPoint

class RecordDiffCallback<T : TrackingPoint>(
    private var oldRecords: List<T>, private var newRecords: List<T>
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldRecords[oldItemPosition].id == newRecords[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldRecords[oldItemPosition] == newRecords[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }

    override fun getNewListSize(): Int = newRecords.size

    override fun getOldListSize(): Int = oldRecords.size

}
