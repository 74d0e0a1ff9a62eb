/*
 * Shows HeightRecord rows in a RecyclerView and passes a tapped record to the listener.
 * submitRecords diffs the held list against the new one with HeightDiffCallback, replaces the
 * contents, dispatches the changes and then rebinds every row a second later. Each holder reads
 * the adapter's list to find the following record and show the height change against it. The
 * large-item preference picks the row layout when a holder is created and decides whether the
 * default photo is shown.
 */
package adapter

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.TimeFormatter.formatMillisWithPattern
import app.oblanex.tracker.managers.UnitFormatter.formatLength
import app.oblanex.tracker.managers.UnitFormatter.formatSignedLength
import com.bumptech.glide.Glide
import ext.setGone
import ext.setVisible
import app.tracker.model.HeightRecord
import resources.R

class HeightRecordAdapter(
    private val itemClickListener: (HeightRecord) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for all positions; submitRecords refills it in place and never swaps it for a
     * new object.
     */
    private var records: MutableList<HeightRecord> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The preference is read only when a holder is created, so holders that already exist keep
        // the layout they were inflated with.
        val itemLayout = when {
            PrefsManager.isDiaryItemLarge() -> R.layout.itemLayoutLarge
            else -> R.layout.itemLayoutSmall
        }

        val itemLayoutInflated = LayoutInflater
            .from(parent.context).inflate(
                itemLayout, parent, false
            )

        return HeightViewHolder(parent.context, itemLayoutInflated, itemClickListener)
    }

    fun submitRecords(records: List<HeightRecord>) {
        // The diff runs before clear because the callback holds this same list object; clearing
        // and refilling first would leave the callback reading the new contents on both sides.
        val diffResult = DiffUtil.calculateDiff(HeightDiffCallback(this.records, records))

        this.records.clear()
        this.records.addAll(records)

        diffResult.dispatchUpdatesTo(this)
        // Rebind every item a second after the diff has been dispatched
        Handler(Looper.getMainLooper()).postDelayed({
            // A full rebind refreshes rows whose shown change depends on a neighbour that moved or
            // changed, which the dispatched diff alone would not rebind.
            notifyDataSetChanged()
        }, 1000)
    }

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeightViewHolder).bind(records[position])
    }

    inner class HeightViewHolder(
        private val context: Context,
        itemLayout: View,
        private val itemClickListener: (HeightRecord) -> Unit
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemLayout) {

        private val dateHeaderView: TextView = itemView.findViewById(R.id.tvDateHeader)
        private val heightChangeView: TextView = itemView.findViewById(R.id.tvHeightChange)
        private val commentView: TextView = itemView.findViewById(R.id.tvComment)
        private val heightValueView: TextView = itemView.findViewById(R.id.tvHeightValue)
        private val photoView: ImageView = itemView.findViewById(R.id.ivHeightPhoto)

        fun bind(record: HeightRecord) {
            dateHeaderView.text = formatMillisWithPattern(
                record.timestamp, "EEEEdMMMMyyyy"
            )

            // Change against the following record; the last record is compared with itself
            val index = records.indexOf(record)
            // Example: with heights 82, 80, 80 and this row at index 0, the next index is 1 and
            // the change is 82 - 80 = 2; the row at index 2 has no index 3, so it is compared with
            // itself and shows 0.
            val nextPositionIndex = index + 1
            val nextRecord = when (nextPositionIndex) {
                in 0..records.lastIndex -> {
                    records[nextPositionIndex]
                }

                else -> {
                    record
                }
            }
            val effectWeight = record.height - nextRecord.height

            heightChangeView.text = formatSignedLength(
                itemView.context, effectWeight
            )

            heightValueView.text = formatLength(itemView.context, record.height, numberSizeSp = 24, unitSizeSp = 14)

            commentView.text = record.comment

            if (record.comment.isEmpty()) {
                commentView.setGone()
            } else {
                commentView.setVisible()
            }

            val uri = record.photoUri
            var effectiveUri: Uri? = uri

            // The small layout shows no placeholder photo
            if (!PrefsManager.isDiaryItemLarge() && uri == HeightRecord.defaultPhotoUri) {
                // With a null URI the default photo is not loaded into the small row.
                effectiveUri = null
            }

            Glide.with(itemView.context)
                .load(effectiveUri)
                .into(photoView)

            // Set on every bind so a recycled view reports the record it shows now.
            itemView.setOnClickListener {
                itemClickListener(record)
            }
        }
    }
}
