package enums

import android.content.Context
import android.net.Uri
import app.oblanex.tracker.R

/**
 * White noise tracks; the value is stored in preferences, keep it stable.
 */
enum class TrackType(val value: Int) {
    WHITE_NOISE(0);

    companion object {
        val all: List<TrackType>
            get() = values().toList()

        /**
         * Throws NoSuchElementException for a value no constant has.
         */
        fun fromValue(value: Int): TrackType = values().first { it.value == value }

        /**
         * Declaration position, not value; reordering the constants changes it.
         */
        fun toIndex(type: TrackType): Int = type.ordinal

        fun getLabel(context: Context, type: TrackType): String = context.getString(
            when (type) {
                WHITE_NOISE -> R.string.label_white_noise
            }
        )

        /** The track's sound, a raw resource of the app (res/raw/white_noise). */
        fun uriOf(type: TrackType): Uri = Uri.parse(
            "android.resource://app.oblanex.tracker/raw/" + when (type) {
                // Must match the file name under res/raw, which is looked up by name.
                WHITE_NOISE -> "white_noise"
            }
        )
    }
}
