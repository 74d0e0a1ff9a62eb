/*
 * Turns records that come newest first into diary rows, marking a row as a date header when its
 * day differs from the previous row's. It also supplies a DiffUtil callback for comparing rows.
 */
package diary

import androidx.recyclerview.widget.DiffUtil
import app.tracker.model.TimedRecord
import java.util.Calendar
import java.util.Date

/**
 * One diary row: a record, and whether it opens a new day (the rows come newest first, so the
 * first record of each day carries the date header).
 */
data class DiaryItem(val timedRecord: TimedRecord, val isDateHeader: Boolean) {
    val record: TimedRecord
        get() = timedRecord

    val showDateHeader: Boolean
        get() = isDateHeader

    object converter {
        fun convert(records: List<TimedRecord>): MutableList<DiaryItem> = fromRecords(records)
    }

    companion object {
        /**
         * E.g. records at day D 21:00, day D 08:00 and day D-1 22:00 give header flags true,
         * false, true.
         */
        fun fromRecords(records: List<TimedRecord>): MutableList<DiaryItem> =
            records.mapIndexedTo(mutableListOf()) { index, record ->
                DiaryItem(record, index == 0 || !sameDay(records[index - 1].date, record.date))
            }

        fun toItems(records: List<TimedRecord>): MutableList<DiaryItem> = fromRecords(records)

        fun toDiaryItems(records: List<TimedRecord>): MutableList<DiaryItem> = fromRecords(records)

        val diffUtil = object : DiffUtil.ItemCallback<DiaryItem>() {
            // A row is the same item only when the record's class and id both match, so equal ids
            // from different record types stay distinct.
            override fun areItemsTheSame(oldItem: DiaryItem, newItem: DiaryItem): Boolean =
                oldItem.record.javaClass == newItem.record.javaClass && oldItem.record.id == newItem.record.id

            // Data-class equality also compares isDateHeader, so a row that gains or loses its
            // header is redrawn.
            override fun areContentsTheSame(oldItem: DiaryItem, newItem: DiaryItem): Boolean = oldItem == newItem
        }

        /**
         * Compares year and day-of-year in the default time zone; day-of-year alone would join the
         * same day of different years.
         */
        private fun sameDay(first: Date, second: Date): Boolean {
            val a = Calendar.getInstance().apply { time = first }
            val b = Calendar.getInstance().apply { time = second }
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
        }
    }
}
