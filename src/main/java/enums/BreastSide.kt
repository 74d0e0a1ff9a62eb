package enums

import android.content.Context
import app.oblanex.tracker.R
import codes.BottleTypeCodes

/**
 * Stored as its code in the database and in preferences: keep the codes stable. The code equals
 * the position, so the two-button choice (LEFT, RIGHT) reports the side's code.
 */
enum class BreastSide(val code: Int) {
    NONE(0),
    LEFT(1),
    RIGHT(2);

    /**
     * Same as code.
     */
    val value: Int
        get() = code

    companion object : BottleTypeCodes {
        /**
         * Start button is LEFT (1) and end button is RIGHT (2). NONE cannot be chosen from the
         * row.
         */
        override val breastMilkCode: Int
            get() = LEFT.code

        override val formulaCode: Int
            get() = RIGHT.code

        /**
         * Throws NoSuchElementException for a code no side has, such as one read from old data.
         */
        fun fromCode(code: Int): BreastSide = values().first { it.code == code }

        fun fromValue(value: Int): BreastSide = fromCode(value)

        /**
         * Same as fromCode, because the code equals the position.
         */
        fun fromIndex(index: Int): BreastSide = fromCode(index)

        fun nameFor(context: Context, side: BreastSide): String = context.getString(
            when (side) {
                NONE -> R.string.breast_side_none
                LEFT -> R.string.breast_side_left
                RIGHT -> R.string.breast_side_right
            }
        )
    }
}
