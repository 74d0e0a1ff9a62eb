/*
 * Shows a list of Moment entries as a timeline in a RecyclerView, alternating two item layouts by
 * row position. ListAdapter diffs each submitted list with Moment.DIFF_CALLBACK.
 * onCreateViewHolder inflates the layout chosen by getItemViewType, and each EntryViewHolder fills
 * in the name, formatted date and photo, plus a dashed connector line tinted with tintColor. The
 * connector is hidden on the final row, and a tap on the card passes the bound Moment to the click
 * callback given to the constructor.
 */
package app.viewmodel

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.TimeFormatter
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import ext.setInvisible
import ext.setVisible
import app.tracker.model.Moment
import resources.ColorResourceIds
import resources.ResourceIds

class EntryListAdapter(
    val tintColor: Int,
    private val itemClickListener: (Moment) -> Unit
) :
    ListAdapter<Moment, EntryListAdapter.EntryViewHolder>(Moment.DIFF_CALLBACK) {

    companion object {}

    /**
     * Even positions give type 1 and odd positions give type 2, so rows 0, 2 and 4 use one layout
     * and rows 1, 3 and 5 the other. These are the only two values onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int = if (position % 2 == 0) 1 else 2

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        val moment: Moment = getItem(position)
        // The position is passed on as well, because bind needs it to tell whether this is the
        // final row.
        holder.bind(moment, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> EntryViewHolder(
                context = parent.context,
                view = layoutInflater.inflate(ColorResourceIds.itemTimelineEven, parent, false),
                itemClickListener = itemClickListener
            )
            2 -> EntryViewHolder(
                context = parent.context,
                view = layoutInflater.inflate(ColorResourceIds.itemTimelineOdd, parent, false),
                itemClickListener = itemClickListener
            )
            else -> {
                // Reached only if getItemViewType returns something other than 1 or 2.
                throw IllegalStateException("Unknown holder type $viewType")
            }
        }
    }

    /**
     * Declared inner so that bind can read the adapter's tintColor and currentList.
     */
    inner class EntryViewHolder(
        private val context: Context,
        private val view: View,
        private val itemClickListener: (Moment) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val dashedLine: ImageView = view.findViewById(ResourceIds.ivDashedLine)
        private val image: ImageView = view.findViewById(ResourceIds.ivPhoto)
        private val nameText: TextView = view.findViewById(ResourceIds.tvName)
        private val dateText: TextView = view.findViewById(ResourceIds.tvDate)
        private val card: MaterialCardView = view.findViewById(ResourceIds.cardView)

        /**
         * Holders are recycled, so every call sets each view again, including the click listener
         * and both visibility states of the line. This keeps anything from a previously bound
         * Moment from showing through.
         */
        fun bind(moment: Moment, position: Int) {
            // set dashed line color
            dashedLine.imageTintList = ColorStateList.valueOf(tintColor)
            // set moment name
            nameText.setText(moment.name)
            // set moment date
            val formattedDate: String = TimeFormatter.formatMillisWithPattern(
                millis = moment.timestamp,
                pattern = "dMMMMyyyy"
            )
            dateText.setText(formattedDate)
            // load photo
            Glide.with(context)
                .load(moment.photoUri)
                .into(image)
            // update last decoration line
            if (position == currentList.size - 1) {
                // last item
                dashedLine.setInvisible()
            } else {
                // The line is made visible again here because a recycled holder may have been the
                // last row earlier and still have it hidden.
                dashedLine.setVisible()
            }
            // set on click listener
            card.setOnClickListener { itemClickListener.invoke(moment) }
        }
    }

}
