package enums

/**
 * White noise tracks; the value is stored in preferences, keep it stable.
 */
enum class TrackType(val value: Int) {
    WHITE_NOISE(0);

    companion object {
        val all: List<TrackType>
            get() = values().toList()

        fun fromValue(value: Int): TrackType = values().first { it.value == value }

        fun toIndex(type: TrackType): Int = type.ordinal
    }
}
