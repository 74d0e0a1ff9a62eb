/*
 * Maps each sleep period to its stored value, label, icon and colour. Its companion lets a
 * two-button choice row report DAY as the start code and NIGHT as the end code.
 */
package enums

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.oblanex.tracker.R
import codes.BottleTypeCodes

/**
 * Stored by value in preferences (and by name in the sleep table): keep the values stable.
 */
enum class SleepPeriod(val value: Int) {
    DAY(0),
    NIGHT(1),
    ALL(2);

    /**
     * Only DAY and NIGHT have button codes, so ALL cannot be chosen from such a row.
     */
    companion object : BottleTypeCodes {
        override val breastMilkCode: Int
            get() = DAY.value

        override val formulaCode: Int
            get() = NIGHT.value

        /**
         * A value no constant has, e.g. 3, throws NoSuchElementException.
         */
        fun fromValue(value: Int): SleepPeriod = values().first { it.value == value }

        /**
         * Index and value coincide because the values run 0, 1, 2 in declaration order.
         */
        fun fromIndex(index: Int): SleepPeriod = fromValue(index)

        fun getLabel(context: Context, period: SleepPeriod): String = context.getString(
            when (period) {
                DAY -> R.string.sleep_period_day
                NIGHT -> R.string.sleep_period_night
                ALL -> R.string.sleep_period_all
            }
        )

        /**
         * The same drawable is returned for each period; period is not read.
         */
        fun getIcon(context: Context, period: SleepPeriod): Drawable =
            ContextCompat.getDrawable(context, R.drawable.ic_sleep)!!

        fun colorOf(context: Context, period: SleepPeriod): Int = ContextCompat.getColor(
            context,
            when (period) {
                DAY -> R.color.sleep_day
                NIGHT -> R.color.sleep_night
                ALL -> R.color.sleep_all
            }
        )
    }
}
