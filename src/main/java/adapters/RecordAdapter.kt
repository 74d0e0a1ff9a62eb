/*
 * Shows bottle diary entries as compact cards in a RecyclerView. ListAdapter diffs each submitted
 * list of DiaryItem with DiaryItem.diffUtil, and onBindViewHolder hands each item to
 * BottleViewHolder.bind. bind fills the card, and the date header when the item has one, from the
 * wrapped BottleRecord, then routes a tap on the card to the constructor's lambda with that
 * record.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.R
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.CompactCardBinding
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.TrackingPoint
import diary.DiaryItem
import ext.getThemeColor
import ext.setGone
import ext.setVisible

/**
 * Bottle diary list: one card per bottle record (time, volume and type, comment), the first record
 * of each day under a date header; a tap hands the record back.
 */
class RecordAdapter(private val itemClickListener: (BottleRecord) -> Unit) :
    ListAdapter<DiaryItem, RecordAdapter.BottleViewHolder>(DiaryItem.diffUtil) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BottleViewHolder(
        CompactCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: BottleViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class BottleViewHolder(private val binding: CompactCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DiaryItem) {
            val context = binding.root.context
            // Every item in the list must wrap a BottleRecord, because any other record type fails
            // this cast.
            val record = item.timedRecord as BottleRecord

            if (item.isDateHeader) {
                binding.tvDateHeader.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "EEEEdMMMMyyyy")
                // The header tint mixes 15% of the tracking point's colour into 85% of the card
                // background. For example, red 0xFFFF0000 over white gives about 0xFFFFD8D8, a
                // pale red.
                binding.tvDateHeader.setBackgroundColor(
                    ColorUtils.blendARGB(
                        TrackingPoint.getColor(context, record.trackingPointId),
                        context.getThemeColor(R.attr.cardBackground),
                        0.85f
                    )
                )
                binding.tvDateHeader.setVisible()
            } else {
                // Holders are reused, so a card that showed a header for an earlier item must hide
                // it explicitly here.
                binding.tvDateHeader.setGone()
            }

            binding.textFour.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "jjmm")
            binding.textThree.text = "${UnitFormatter.formatVolume(context, record.volume)} · ${BottleType.getLabel(context, record.bottleType)}"
            binding.iconTwo.setImageDrawable(BottleType.getTintedIcon(context, record.bottleType))

            binding.tvComment.text = record.comment
            // The comment follows the same reuse rule as the header: an empty comment hides the
            // line instead of leaving the previous card's text or space.
            if (record.comment.isEmpty()) binding.tvComment.setGone() else binding.tvComment.setVisible()

            // The listener is set again on every bind so that it captures this item's record, not
            // the one the reused holder showed before.
            binding.root.setOnClickListener { itemClickListener(record) }
        }
    }
}
