package units

/**
 * Stored by value in preferences: keep the values stable.
 */
enum class VolumeUnit(val value: Int) {
    ML(0),
    OZ(1);

    companion object {
        /**
         * Throws NoSuchElementException for an unknown stored value.
         */
        fun fromValue(value: Int): VolumeUnit = values().first { it.value == value }
    }
}
