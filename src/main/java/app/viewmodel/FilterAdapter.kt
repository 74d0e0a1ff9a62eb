/*
 * Binds a list of Selectable filter entries to rows that show an icon and the name of each entry's
 * tracking point. An enabled entry's icons are tinted in that point's color, and a disabled
 * entry's icons use the theme hint color. Tapping a row flips the entry's flag on the shared
 * Selectable object and passes the whole list to the callback. The adapter does not rebind the row
 * itself, so the tint changes on the next bind, for example after items is reassigned.
 */
package app.viewmodel

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tracker.binding.ImageTextBinding
import app.tracker.model.Selectable
import app.tracker.model.TrackingPoint
import ext.getThemeColor

class FilterAdapter(private val callback: (List<Selectable>) -> Unit) :
    RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    var items: List<Selectable> = listOf()
        set(value) {
            field = value
            // Any assignment, even of the same list, refreshes every row.
            notifyDataSetChanged()
        }
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = ImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder gets the adapter's callback, so every row reports to the same listener.
        return FilterViewHolder(parent.context, callback, binding)
    }

    inner class FilterViewHolder(
        private val context: Context,
        private val callback: (List<Selectable>) -> Unit,
        private val binding: ImageTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Selectable) {
            binding.rightIcon.setImageDrawable(TrackingPoint.getIcon(context, item.point.id))
            binding.label.text = TrackingPoint.getNameText(context, item.point.id)
            val tint = if (item.isFilterEnabled) ColorStateList.valueOf(
                TrackingPoint.getColor(
                    context,
                    item.point.id
                )
            ) else
                ColorStateList.valueOf(context.getThemeColor(android.R.attr.textColorHint))
            binding.rightIcon.imageTintList = tint
            binding.leftIcon.imageTintList = tint
            binding.root.setOnClickListener {
                // This mutates the object held in items, so the list passed next already carries
                // the change.
                item.isFilterEnabled = !item.isFilterEnabled
                // The whole list is passed, not just the tapped entry, so the receiver can filter
                // by every enabled flag.
                callback(items)
            }
        }

    }
}
