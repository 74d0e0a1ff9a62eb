/*
 * Shows diary items that wrap meal records as cards and passes the tapped MealRecord to the
 * listener. submitRecords diffs the held list against the new one with the imported
 * RecordDiffCallback, replaces the contents and dispatches the changes. Each bind casts the item's
 * timed record to MealRecord, shows a date header tinted from the tracking point colour only on
 * items flagged as headers, and fills in the time, the total servings and the comment.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.TimeFormatter.formatMillisWithPattern
import app.oblanex.tracker.managers.UnitFormatter.formatWeight as formatServings
import app.tracker.binding.MealDiversityCardBinding
import diary.DiaryItem
import ext.getThemeColor
import ext.setGone
import ext.setVisible
import app.tracker.model.RecordDiffCallback as DiaryItemDiffCallback
import app.tracker.model.MealRecord
import app.tracker.model.TrackingPoint
import resources.R

class MealRecordAdapter(
    private val itemClickListener: (MealRecord) -> Unit
) : RecyclerView.Adapter<MealRecordAdapter.MealViewHolder>() {
    private var records: MutableList<DiaryItem> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val mealCardItem = MealDiversityCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return MealViewHolder(parent.context, mealCardItem, itemClickListener)
    }

    /**
     * The diff must finish before clear, since the callback is handed this same list object.
     */
    fun submitRecords(records: MutableList<DiaryItem>) {
        val diffResult = DiffUtil.calculateDiff(DiaryItemDiffCallback(this.records, records))

        this.records.clear()
        this.records.addAll(records)

        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = records.size

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        holder.bind(records[position])
    }

    inner class MealViewHolder(
        private val context: Context,
        private val binding: MealDiversityCardBinding,
        private val itemClickListener: (MealRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(record: DiaryItem) {
            // Every item given to this adapter must wrap a MealRecord; any other type makes this
            // cast throw ClassCastException.
            val mealRecord = record.timedRecord as MealRecord

            if (record.isDateHeader) {
                val timeHeader = formatMillisWithPattern(
                    mealRecord.timestampMillis, "EEEEdMMMMyyyy"
                )
                val trackingPoint =
                    TrackingPoint.getColor(context, record.timedRecord.trackingPointId)

                binding.tvDateHeader.apply {
                    text = timeHeader
                    // A ratio of 0.85 keeps 15% of the tracking point colour and 85% of the card
                    // background, giving a light tint.
                    setBackgroundColor(
                        ColorUtils.blendARGB(
                            trackingPoint,
                            this@MealViewHolder.context.getThemeColor(R.attr.cardBackground),
                            0.85f
                        )
                    )
                }

                binding.tvDateHeader.setVisible()
            } else {
                binding.tvDateHeader.setGone()
            }

            binding.diversityView.setRecord(mealRecord)

            binding.labelFour.text = formatMillisWithPattern(mealRecord
                .timestampMillis, "jjmm")

            val mealTotal = context.getString(R.string.format_diary_item_meal_total)

            // The resource format string receives the total as formatted by
            // UnitFormatter.formatWeight, imported here as formatServings.
            binding.labelOne.text =
                mealTotal.format(formatServings(context, mealRecord.totalValue))

            binding.tvComment.text = mealRecord.comment

            // An empty comment hides the view entirely, so the card keeps no blank space.
            if (mealRecord.comment.isEmpty()) {
                binding.tvComment.setGone()
            } else {
                binding.tvComment.setVisible()
            }

            binding.root.setOnClickListener {
                itemClickListener(mealRecord)
            }
        }
    }
}
