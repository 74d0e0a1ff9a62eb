package drag

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/** Lets ItemTouchHelper move rows of a list (no swiping); each move is handed to the adapter. */
class ItemMoveCallback(private val adapter: ItemMoveAdapter) : ItemTouchHelper.Callback() {

    /** The adapter whose rows are moved. */
    interface ItemMoveAdapter {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
    }

    // Dragging starts from the adapter's long-press, through DragStartListener.
    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Grids move in four directions; lists move only vertically.
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Either position can be RecyclerView.NO_POSITION (-1) while the adapter has pending
        // updates, and it is passed on unchanged.
        adapter.onRowMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        // true tells ItemTouchHelper the move took place.
        return true
    }

    /**
     * Swiping is disabled, so this is never called.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
