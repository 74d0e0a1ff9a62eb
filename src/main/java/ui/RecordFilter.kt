package ui

/**
 * Which height records the diary shows; stored by value in preferences, keep the values stable.
 */
enum class RecordFilter(val value: Int) {
    ALL_RECORDS(0),
    PHOTO_RECORDS(1),
    MONTHLY_RECORDS(2);

    companion object {
        /**
         * Throws NoSuchElementException for a stored value with no matching constant.
         */
        fun fromValue(value: Int): RecordFilter = values().first { it.value == value }
    }
}
