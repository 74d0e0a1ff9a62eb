/*
 * Shows achievement records as cards in a RecyclerView, all tinted with the one colour given to
 * the adapter. Callers hand a new list to setRecords, which copies it and swaps it in on a later
 * main-thread message, then rebinds every row. bind fills each card from lookups keyed by
 * achievementId. It shows the age and date of an achievement only when the record is achieved and
 * has a real timestamp. A tap on a card passes its record to the click listener.
 */
package adapter

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import app.tracker.binding.CardSummaryBinding
import app.tracker.model.AchievementRecord
import ext.setGone
import ext.setVisible
import net.time4j.format.TextWidth

class AchievementAdapter(
    private val color: Int,
    private val itemClickListener: (AchievementRecord) -> Unit,
) : RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder>() {

    private var records: MutableList<AchievementRecord> = mutableListOf()

    /**
     * Can read color from the adapter because it is an inner class; the listener is passed in and
     * stored on each holder.
     */
    inner class AchievementViewHolder(
        private val context: Context,
        private val binding: CardSummaryBinding,
        private val itemClickListener: (AchievementRecord) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(record: AchievementRecord) {
            binding.label5.text = AchievementRecord.getNameText(context, record.achievementId)
            binding.label4.text = AchievementRecord.getInfoText(context, record.achievementId)
            binding.label3.text = AchievementRecord.getAgeLimitText(context, record.achievementId)

            binding.iconLeft.backgroundTintList = ColorStateList.valueOf(color)
            // INVISIBLE rather than GONE keeps the group's space in the layout, so achieved and
            // unachieved cards have the same height.
            binding.group.visibility = if (record.isAchieved) View.VISIBLE else View.INVISIBLE

            binding.iconRight.setImageDrawable(
                AchievementRecord.getIcon(
                    context,
                    record.achievementId
                )
            )

            // A timestamp of -1 means no achievement time is known. Such records hide both detail
            // views even when achieved.
            if (record.isAchieved && record.timestamp != -1L) {
                binding.tvAchievedAge.setVisible()
                binding.tvAchievedTimestamp.setVisible()

                // ageOfAchievement is widened to Long and shown in wide text using only years,
                // months and weeks.
                binding.tvAchievedAge.text = TimeFormatter.formatDuration(
                    record.ageOfAchievement.toLong(),
                    TextWidth.WIDE,
                    setOf(DurationUnit.YEARS, DurationUnit.MONTHS, DurationUnit.WEEKS)
                )

                binding.tvAchievedTimestamp.text = TimeFormatter.formatMillisWithPattern(
                    record.timestamp,
                    "dMMMMyyyy"
                )
            } else {
                binding.tvAchievedAge.setGone()
                binding.tvAchievedTimestamp.setGone()
            }

            binding.root.setOnClickListener { itemClickListener(record) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AchievementViewHolder {
        return AchievementViewHolder(
            parent.context,
            CardSummaryBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: AchievementViewHolder, position: Int) {
        holder.bind(records[position])
    }

    override fun getItemCount(): Int = records.size

    fun setRecords(records: List<AchievementRecord>) {
        Log.d("AdapterDevelopment", "fun swap")

        // toList makes a snapshot, so later changes to the caller's list do not reach the adapter
        // before or after the posted swap runs.
        val newRecords = records.toList()

        // With a delay of 0 the swap still runs as a separate main-looper message after the
        // current one ends. This keeps clear, addAll and notifyDataSetChanged on the main thread
        // even when setRecords is called from another thread.
        Handler(Looper.getMainLooper()).postDelayed({
            this.records.clear()
            this.records.addAll(newRecords)
            this.notifyDataSetChanged()
        }, 0)
    }
}
