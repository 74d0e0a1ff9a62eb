package profile

import app.oblanex.tracker.R
import codes.BottleTypeCodes

/**
 * Stored as its code in the profiles table and matched against the gender column of the
 * percentiles table: keep the codes stable.
 */
enum class Gender(val code: Int) {
    /**
     * Codes start at 1, so a stored 0 matches no constant.
     */
    BOY(1),
    GIRL(2);

    companion object : BottleTypeCodes {
        override val breastMilkCode: Int
            get() = BOY.code

        override val formulaCode: Int
            get() = GIRL.code

        /**
         * Throws NoSuchElementException for any code but 1 or 2.
         */
        fun fromCode(code: Int): Gender = values().first { it.code == code }

        /** The string resource naming the gender, shown on the profile form's choice row. */
        fun getName(gender: Gender): Int = when (gender) {
            BOY -> R.string.gender_boy
            GIRL -> R.string.gender_girl
        }
    }
}
