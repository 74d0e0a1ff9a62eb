/*
 * Shows diary entries in a RecyclerView list, one card per entry, and works out the changes
 * between list versions with DiaryItem.diffUtil. Each holder first sets the parts every card
 * shares: an icon and marker tinted with the tracking point's color, and an optional date header
 * on headerColor. It then picks a bind method by the record's concrete type to fill the title,
 * details and time. All record types reuse one card layout, so bindRecord makes the details view
 * visible before dispatch and the single-value bind methods hide it again.
 */
package app.viewmodel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.CardItemBinding as ItemTrackingRecordBinding
import diary.DiaryItem
import net.time4j.format.TextWidth
import app.tracker.model.BottleRecord
import app.tracker.model.BottleType
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.HeadRecord
import app.tracker.model.HeightRecord
import app.tracker.model.MealRecord
import app.tracker.model.PumpingRecord
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.WeightRecord
import enums.SleepPeriod
import ext.setGone
import ext.setVisible
import resources.StringRes

class MomentAdapter : ListAdapter<DiaryItem, MomentAdapter.MomentViewHolder>(DiaryItem.diffUtil) {

    /**
     * Declared inner so that bindRecord can read the adapter's headerColor; it keeps the parent's
     * context for string, icon and unit formatting.
     */
    inner class MomentViewHolder(
        private val context: Context,
        private val binding: ItemTrackingRecordBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The title is the sleep duration in short form, limited to hours and minutes. The details
         * hold two lines: the start to end range, then the label for the sleep period.
         */
        private fun bindPeriodEntry(views: ItemTrackingRecordBinding, record: SleepRecord) {
            with(context) {
                views.tvTitle.text =
                    TimeFormatter.formatDuration(
                        record.duration,
                        TextWidth.SHORT,
                        setOf(DurationUnit.HOURS, DurationUnit.MINUTES)
                    )
                // The inner format fills the start and end times into format_start_end_period, and
                // the outer format joins that range with the period label through
                // format_two_lines.
                views.tvDetails.text = String.format(
                    getString(StringRes.format_two_lines),
                    String.format(
                        getString(StringRes.format_start_end_period),
                        TimeFormatter.formatMillisWithPattern(record.startTime, "jjmm"),
                        TimeFormatter.formatMillisWithPattern(record.endTimeMillis, "jjmm"),
                    ),
                    SleepPeriod.getLabel(context, record.sleepPeriod),
                )
                // The row time is the end of the sleep, the same value that closes the range
                // above.
                views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.endTimeMillis, "jjmm")
            }
        }

        /**
         * Only the diaper type title is shown, with no details line.
         */
        private fun bindSolidEntry(views: ItemTrackingRecordBinding, record: DiaperRecord) {
            val solidFormat = DiaperType.getTitle(context, record.diaperType)

            with (views) {
                tvTitle.text = solidFormat
                tvDetails.isVisible = false
                tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "jjmm")
            }
        }

        /**
         * Every duration here is limited to minutes in wide form, so the total in the title and
         * the left and right durations in the details all read in minutes; the row time is the
         * feeding's end time.
         */
        private fun bindBreastfeedingEntry(views: ItemTrackingRecordBinding, record: BreastfeedingRecord) {
            with(context) {
                views.tvTitle.text =
                    TimeFormatter.formatDuration(record.totalDuration, TextWidth.WIDE, setOf(DurationUnit.MINUTES))
                views.tvDetails.text = String.format(
                    getString(StringRes.format_two_lines),
                    String.format(
                        getString(StringRes.diary_item_breast_left),
                        TimeFormatter.formatDuration(record.leftDuration, TextWidth.WIDE, setOf(DurationUnit.MINUTES)),
                    ),
                    String.format(
                        getString(StringRes.diary_item_breast_right),
                        TimeFormatter.formatDuration(record.rightDuration, TextWidth.WIDE, setOf(DurationUnit.MINUTES)),
                    )
                )
                views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.endTime, "jjmm")
            }
        }

        /**
         * Unlike the single-value rows, this one keeps the details visible, showing the volume
         * beneath the bottle type title.
         */
        private fun bindBottleEntry(views: ItemTrackingRecordBinding, record: BottleRecord) {
            views.tvTitle.text = BottleType.getTitle(context, record.bottleType)
            views.tvDetails.text = UnitFormatter.formatVolume(context, record.volume)
            views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "jjmm")
        }

        /**
         * Details are hidden here, as for the other single-value records.
         */
        private fun bindMeasurementEntry(views: ItemTrackingRecordBinding, record: WeightRecord) {
            views.tvTitle.text = UnitFormatter.formatMass(context, record.weight)
            views.tvDetails.isVisible = false
            views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "jjmm")
        }

        /**
         * The title shows the total volume, and the details show the left and right volumes on two
         * lines through the same format strings the breastfeeding row uses.
         */
        private fun bindPumpingEntry(views: ItemTrackingRecordBinding, record: PumpingRecord) {
            views.tvTitle.text =
                UnitFormatter.formatVolume(context, record.volumeTotal)
            views.tvDetails.text = String.format(
                context.getString(StringRes.format_two_lines),
                String.format(
                    context.getString(StringRes.diary_item_breast_left),
                    UnitFormatter.formatVolume(context, record.volumeLeft),
                ),
                String.format(
                    context.getString(StringRes.diary_item_breast_right),
                    UnitFormatter.formatVolume(context, record.volumeRight),
                )
            )
            views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestampMillis, "jjmm")
        }

        /**
         * Head size is formatted as a length, and the details line is hidden.
         */
        private fun bindHeadEntry(
            views: ItemTrackingRecordBinding,
            record: HeadRecord
        ) {
            views.tvTitle.text = UnitFormatter.formatLength(context, record.headSize)
            views.tvDetails.isVisible = false
            views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "jjmm")

        }

        /**
         * Takes a HeightRecord, formats its height as a length and hides the details line.
         */
        private fun bindSleepEntry(
            views: ItemTrackingRecordBinding,
            record: HeightRecord
        ) {
            views.tvTitle.text =
                UnitFormatter.formatLength(context, record.height)
            views.tvDetails.isVisible = false
            views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "jjmm")
        }

        /**
         * Takes a MealRecord and formats its totalValue with formatWeight; the details line is
         * hidden.
         */
        private fun bindMedicationEntry(
            views: ItemTrackingRecordBinding,
            record: MealRecord
        ) {
            views.tvTitle.text = UnitFormatter.formatWeight(context, record.totalValue)
            views.tvDetails.isVisible = false
            views.tvTime.text = TimeFormatter.formatMillisWithPattern(record.timestampMillis, "jjmm")
        }

        /**
         * Holders are recycled, so every shared view is reset here before the type-specific bind
         * runs; otherwise a card could keep the hidden details or the date header left from an
         * earlier row.
         */
        fun bindRecord(item: DiaryItem) {
            with(binding) {
                ivIcon.setImageDrawable(TrackingPoint.getIcon(context, item.record.trackingPointId))
                val color = TrackingPoint.getColor(context, item.record.trackingPointId)
                ivIcon.imageTintList = ColorStateList.valueOf(color)
                ivMarker.imageTintList = ColorStateList.valueOf(color)
                // headerColor is read at bind time, so a new color shows only on rows bound after
                // it is set.
                tvDateHeader.setBackgroundColor(headerColor)
                tvDetails.isVisible = true

                // Whether a header appears is decided in DiaryItem; when it is not shown, the
                // header is hidden so that a recycled card does not keep an earlier date.
                if (item.showDateHeader) {
                    tvDateHeader.text = TimeFormatter.formatDateWithPattern(item.record.date, "EEEEdMMMMyyyy")
                    tvDateHeader.setVisible()
                } else {
                    tvDateHeader.setGone()
                }

                // Each branch passes the binding (this) and the smart-cast record. The when has no
                // else branch, so a record of any other type gets only the shared parts set above.
                when (val record = item.record) {
                    is SleepRecord -> {
                        bindPeriodEntry(this, record)
                    }
                    is DiaperRecord -> {
                        bindSolidEntry(this, record)
                    }
                    is BreastfeedingRecord -> {
                        bindBreastfeedingEntry(this, record)
                    }
                    is BottleRecord -> {
                        bindBottleEntry(this, record)
                    }
                    is PumpingRecord -> {
                        bindPumpingEntry(this, record)
                    }
                    is MealRecord -> {
                        bindMedicationEntry(this, record)
                    }
                    is WeightRecord -> {
                        bindMeasurementEntry(this, record)
                    }
                    is HeightRecord -> {
                        bindSleepEntry(this, record)
                    }
                    is HeadRecord -> {
                        bindHeadEntry(this, record)
                    }
                }
            }
        }
    }

    /**
     * The default is gray until the screen sets its own color.
     */
    var headerColor: Int = Color.GRAY

    override fun onBindViewHolder(holder: MomentViewHolder, position: Int) {
        val record = getItem(position)
        holder.bindRecord(record)
    }

    /**
     * The card is inflated with attachToRoot set to false because RecyclerView attaches the
     * holder's view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MomentViewHolder {
        return MomentViewHolder(
            parent.context,
            ItemTrackingRecordBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

}
