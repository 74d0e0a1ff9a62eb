package drag

import androidx.recyclerview.widget.RecyclerView

/** Told when a row should start being dragged (its card was long-pressed). */
interface DragStartListener {
    /**
     * Called from the adapter's long-press.
     */
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
}
