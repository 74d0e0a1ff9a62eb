package enums

import codes.BottleTypeCodes

/**
 * Stored by value in preferences (and by name in the sleep table): keep the values stable.
 */
enum class SleepPeriod(val value: Int) {
    DAY(0),
    NIGHT(1),
    ALL(2);

    companion object : BottleTypeCodes {
        override val breastMilkCode: Int
            get() = DAY.value

        override val formulaCode: Int
            get() = NIGHT.value

        fun fromValue(value: Int): SleepPeriod = values().first { it.value == value }

        fun fromIndex(index: Int): SleepPeriod = fromValue(index)
    }
}
