package units

/**
 * Stored by value in preferences: keep the values stable.
 */
enum class WeightUnit(val value: Int) {
    KG(0),
    LB(1);

    companion object {
        /**
         * Throws NoSuchElementException when the value matches no constant.
         */
        fun fromValue(value: Int): WeightUnit = values().first { it.value == value }
    }
}
