package units

/**
 * Stored by value in preferences: keep the values stable.
 */
enum class HeightUnit(val value: Int) {
    CM(0),
    IN(1);

    companion object {
        /**
         * Throws NoSuchElementException when no constant has this value.
         */
        fun fromValue(value: Int): HeightUnit = values().first { it.value == value }
    }
}
