/*
 * Feeds a RecyclerView with summary cards, one for each tracking point, showing the value and time
 * of its latest record, and can add one native ad card. updateRecords replaces the list and may
 * insert the TYPE_ADS marker at index 2. getItemViewType tells the marker apart from point
 * entries, and onBindViewHolder sends each item to the matching holder. The shared adsShown flag
 * means the ad is only requested once per list update, and a failed load removes the marker again.
 * Tapping a card passes the point's type id to the constructor callback.
 */
package adapter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.DurationUnit
import app.oblanex.tracker.managers.TimeFormatter
import app.oblanex.tracker.managers.UnitFormatter
import app.tracker.binding.CardImageBinding
import app.tracker.binding.SummaryCardBinding
import app.tracker.model.BottleRecord
import app.tracker.model.BreastfeedingRecord
import app.tracker.model.DiaperRecord
import app.tracker.model.DiaperType
import app.tracker.model.HeadRecord
import app.tracker.model.HeightRecord
import app.tracker.model.MealRecord
import app.tracker.model.PumpingRecord
import app.tracker.model.SleepRecord
import app.tracker.model.TrackingPoint
import app.tracker.model.TrackingPoint.TrackingPointType
import app.tracker.model.WeightRecord
import ext.isNetworkAvailable
import ext.setVisible
import ads.ConsentManager
import ads.NativeAdLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import net.time4j.format.TextWidth
import l2.RecordEntry as TrackingPointWithLastRecord

/**
 * hideAds stops the marker from being inserted and is also passed to show2. callback receives
 * trackingPoint.id of the tapped card.
 */
class TrackingListAdapter(private val activity: Activity, private val hideAds: Boolean, val callback: (TrackingPointType) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds point entries mixed with the boxed Int TYPE_ADS used as an ad marker, so each index
     * here is also an adapter position.
     */
    private var records = mutableListOf<Any>()
    /**
     * Set inside the consent callback once the ad is shown. updateRecords and removeAdItem clear
     * it so that the next bind of an ad holder requests the ad again.
     */
    private var adsShown = false

    fun updateRecords(records: List<Any>) {
        this.records.clear()
        this.records.addAll(records)
        // Example: with 5 points the marker goes to index 2, giving 6 items with the ad in third
        // place. With 1 point no ad is added, because add(2, ...) needs at least 2 existing items.
        if (!hideAds && isNetworkAvailable(App.getAppContext()) && this.records.size >= 2) {
            this.records.add(2, TYPE_ADS)
        }
        adsShown = false
        notifyDataSetChanged()
    }

    override fun getItemCount() = records.size

    /**
     * The marker is found by equality with the boxed TYPE_ADS. Every other element is treated as a
     * tracking point.
     */
    override fun getItemViewType(position: Int) = when (records[position]) {
        TYPE_ADS -> TYPE_ADS
        else -> TYPE_POINT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_POINT -> {
                TrackingPointViewHolder(parent.context, SummaryCardBinding.inflate(layoutInflater, parent, false))
            }
            TYPE_ADS -> {
                AdViewHolder(parent.context, CardImageBinding.inflate(layoutInflater, parent, false))
            }
            else -> { null!! }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_POINT -> {
                val pointHolder = holder as TrackingPointViewHolder
                // Positions reported as TYPE_POINT hold RecordEntry values, so this cast matches
                // what updateRecords received.
                val record = records[position] as TrackingPointWithLastRecord
                pointHolder.bindTrackingPoint(record)
            }
            TYPE_ADS -> {
                val adHolder = holder as AdViewHolder
                adHolder.loadAd()
            }
        }
    }

    inner class TrackingPointViewHolder(private val context: Context, private val binding: SummaryCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTrackingPoint(trackingPointWithLastRecord: TrackingPointWithLastRecord) {
            val trackingPoint = trackingPointWithLastRecord.trackingPoint
            // The point's name and icon always show. The two text fields are cleared first so that
            // a recycled card does not keep the previous record's text when lastRecord is null.
            binding.amountText.text = TrackingPoint.getNameText(context, trackingPoint.id)
            binding.cardIcon.setImageDrawable(TrackingPoint.getSelectedIcon(context, trackingPoint.id))
            binding.dateText.text = ""
            binding.titleText.text = ""

            val record = trackingPointWithLastRecord.lastRecord
            if (record != null) {
                // Dispatches on the record's runtime class. dateText gets the measured value and
                // titleText the time. WeightRecord, HeightRecord and HeadRecord show an absolute
                // date from the "dMMMMyyyy" skeleton, while the other record types show a time
                // relative to now.
                when (record) {
                    is WeightRecord -> bindTimestampRecord(binding, record)
                    is HeightRecord -> bindSleepRecord(binding, record)
                    is HeadRecord -> bindCycleRecord(binding, record)
                    is DiaperRecord -> bindValueRecord(binding, record)
                    is BottleRecord -> bindDistanceRecord(binding, record)
                    is PumpingRecord -> bindPeriodRecord(binding, record)
                    is MealRecord -> bindWeightRecord(binding, record)
                    is BreastfeedingRecord -> bindBreastfeedingRecord(binding, record)
                    is SleepRecord -> bindHoursRecord(binding, record)
                }
            }

            // The listener is replaced on every bind, so a recycled card reports the point it
            // currently shows.
            binding.root.setOnClickListener {
                onPointClicked(trackingPoint, it)
            }
        }

        private fun bindTimestampRecord(binding: SummaryCardBinding, record: WeightRecord) {
            binding.dateText.text = UnitFormatter.formatMass(context, record.weight)
            binding.titleText.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "dMMMMyyyy")
        }

        private fun bindSleepRecord(binding: SummaryCardBinding, record: HeightRecord) {
            binding.dateText.text = UnitFormatter.formatLength(context, record.height)
            binding.titleText.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "dMMMMyyyy")
        }

        private fun bindCycleRecord(binding: SummaryCardBinding, record: HeadRecord) {
            binding.dateText.text = UnitFormatter.formatLength(context, record.headSize)
            binding.titleText.text = TimeFormatter.formatMillisWithPattern(record.timestamp, "dMMMMyyyy")
        }

        private fun bindValueRecord(binding: SummaryCardBinding, record: DiaperRecord) {
            binding.dateText.text = DiaperType.getDisplayName(context, record.diaperType)
            binding.titleText.text = TimeFormatter.formatRelativeMillis(record.timestamp)
        }

        private fun bindDistanceRecord(binding: SummaryCardBinding, record: BottleRecord) {
            binding.dateText.text = UnitFormatter.formatVolume(context, record.volume)
            binding.titleText.text = TimeFormatter.formatRelativeMillis(record.timestamp)
        }

        private fun bindPeriodRecord(binding: SummaryCardBinding, record: PumpingRecord) {
            binding.dateText.text = UnitFormatter.formatVolume(context, record.volumeTotal)
            binding.titleText.text = TimeFormatter.formatRelativeMillis(record.timestampMillis)
        }

        private fun bindWeightRecord(binding: SummaryCardBinding, record: MealRecord) {
            binding.dateText.text = UnitFormatter.formatWeight(context, record.totalValue)
            binding.titleText.text = TimeFormatter.formatRelativeMillis(record.timestampMillis)
        }

        private fun bindHoursRecord(binding: SummaryCardBinding, record: SleepRecord) {
            // Sleep is shown in hours and minutes at short width, and its time comes from when the
            // sleep ended.
            binding.dateText.text = TimeFormatter.formatDuration(record.duration,
                    TextWidth.SHORT, setOf(DurationUnit.HOURS, DurationUnit.MINUTES))
            binding.titleText.text = TimeFormatter.formatRelativeMillis(record.endTimeMillis)
        }

        private fun bindBreastfeedingRecord(binding: SummaryCardBinding, record: BreastfeedingRecord) {
            // Breastfeeding uses minutes only, so longer sessions are expressed as a minute count.
            binding.dateText.text = TimeFormatter.formatDuration(record.totalDuration,
                    TextWidth.SHORT, setOf(DurationUnit.MINUTES))
            binding.titleText.text = TimeFormatter.formatRelativeMillis(record.endTime)
        }

        private fun onPointClicked(trackingPoint: TrackingPoint, view: View) {
            callback.invoke(trackingPoint.id)
        }
    }

    inner class AdViewHolder(private val context: Context, val binding: CardImageBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * One loader per ad holder. A failure handler posts the removal through a Handler on the
         * Looper of the thread that created the holder, so the list is not changed in the middle
         * of the failing callback.
         */
        private val adView = NativeAdLoader(context, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
        onFailedToLoad = {
            // Drops the ad slot from the list on a later pass of the handler
            Handler().post { removeAdItem(this@TrackingListAdapter) }
        })

        fun loadAd() {
            // The container is made visible on every bind, even when the ad has already been
            // shown.
            binding.adsContainer.setVisible()

            // The ad is requested only after ConsentManager.initialize calls back, and adsShown is
            // set only there.
            if (!adsShown) {
                ConsentManager.initialize(activity) {
                    adView.show2(binding.adsContainer, hideAds)
                    adsShown = true
                }
            }
        }

        /**
         * Removes the first marker, notifies the adapter so the later cards shift up by one, and
         * clears adsShown. Any exception is printed and then sent to Crashlytics with the index
         * and list size instead of being thrown.
         */
        private fun removeAdItem(adapter: TrackingListAdapter) {
            synchronized(records) {
                val adsIndex = records.indexOf(TYPE_ADS)
                // If a later updateRecords has already dropped the marker, indexOf returns -1 and
                // nothing changes.
                if (adsIndex >= 0) {
                    try {
                        records.removeAt(adsIndex)
                        adapter.notifyItemRemoved(adsIndex)
                        adapter.adsShown = false
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val ex = IllegalStateException("Crash when trying hide ads container. adsIndexInList = $adsIndex" +
                                " list size = ${records.size}")
                        FirebaseCrashlytics.getInstance().recordException(ex)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These are the two view type ids. TYPE_ADS is also the value stored in records as the ad
         * marker.
         */
        private const val TYPE_POINT = 10_001
        private const val TYPE_ADS = 20_002
    }
}
