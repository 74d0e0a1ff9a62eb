/*
 * Keeps a mutable, position-sorted copy of a profile's TrackingPoint list and shows each point as
 * a card with an on/off switch. setItems and setProfileColor rebind every card. A long-press hands
 * the holder to dragStartListener, and the drag then arrives as onRowMoved calls. Both a move and
 * a switch toggle go through reportChange, which rewrites every point's position to its list index
 * and then sends a copy of the list to onChanged.
 */
package adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracker.binding.CardWithSwitchBinding
import app.tracker.model.TrackingPoint
import drag.DragStartListener
import drag.ItemMoveCallback

/**
 * The tracking points of a profile in their order, each with an on/off switch; a long-press starts dragging a
 * card to another place. Every change (switch or move) renumbers the positions and reports the whole list.
 */
class TrackingPointsAdapter(
    private val dragStartListener: DragStartListener,
    private val onChanged: (List<TrackingPoint>) -> Unit,
) : RecyclerView.Adapter<TrackingPointsAdapter.TrackingPointViewHolder>(), ItemMoveCallback.ItemMoveAdapter {

    private val items = mutableListOf<TrackingPoint>()
    /**
     * Null until setProfileColor is called; until then bind leaves the switch thumb tint as it is.
     */
    private var profileColor: Int? = null

    fun setProfileColor(color: Int) {
        profileColor = color
        notifyDataSetChanged()
    }

    fun setItems(items: List<TrackingPoint>) {
        this.items.clear()
        // In this class the stored positions are read only here. After this sort, the list order
        // is what counts, and reportChange derives positions from it.
        this.items.addAll(items.sortedBy { it.position })
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TrackingPointViewHolder(CardWithSwitchBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TrackingPointViewHolder, position: Int) = holder.bind(items[position])

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // Negative indexes, such as RecyclerView.NO_POSITION, are ignored so that removeAt cannot
        // throw.
        if (fromPosition < 0 || toPosition < 0) return
        // Removing and then inserting shifts the rows in between. For example, [A,B,C,D] moving 0
        // to 2 becomes [B,C,A,D], which matches what notifyItemMoved tells the view.
        items.add(toPosition, items.removeAt(fromPosition))
        notifyItemMoved(fromPosition, toPosition)
        reportChange()
    }

    private fun reportChange() {
        // The TrackingPoint objects themselves are changed, so everything holding those instances
        // sees the new positions. In the example above, B, C, A and D get 0 to 3.
        items.forEachIndexed { index, point -> point.position = index }
        // toList hands the listener a snapshot of the order, so later moves do not reorder the
        // list it already received.
        onChanged(items.toList())
    }

    inner class TrackingPointViewHolder(private val binding: CardWithSwitchBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(point: TrackingPoint) {
            val context = binding.root.context
            binding.icon.setImageDrawable(TrackingPoint.getIcon(context, point.id))
            binding.icon.imageTintList = ColorStateList.valueOf(TrackingPoint.getColor(context, point.id))
            binding.headlineText.text = TrackingPoint.getNameText(context, point.id)
            binding.descriptionText.text = TrackingPoint.getDescriptionText(context, point.id)
            profileColor?.let { binding.toggleSwitch.thumbTintList = ColorStateList.valueOf(it) }
            // The old listener is removed first so that setting isChecked on a reused holder does
            // not fire it and report a change for the wrong point.
            binding.toggleSwitch.setOnCheckedChangeListener(null)
            binding.toggleSwitch.isChecked = point.isOn
            binding.toggleSwitch.setOnCheckedChangeListener { _, checked ->
                point.isOn = checked
                reportChange()
            }
            binding.root.setOnLongClickListener {
                dragStartListener.onStartDrag(this)
                // Returning true consumes the long press, so no normal click follows it.
                true
            }
        }
    }
}
