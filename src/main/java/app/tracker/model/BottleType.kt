package app.tracker.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import codes.BottleTypeCodes
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

/**
 * Enum representing the types of bottle feeding available.
 *
 * Each type has a unique numeric code.
 *
 * @see BottleTypeCodes for interface implementation
 * @see BottleRecord for usage in feeding records
 */
enum class BottleType(val code: Int) {
    /**
     * These codes are what breastMilkCode and formulaCode return through BottleTypeCodes, so
     * changing them changes those values too.
     */
    BREAST_MILK(1),
    FORMULA(2);

    companion object : BottleTypeCodes {

        override val breastMilkCode: Int
            get() = BREAST_MILK.code

        override val formulaCode: Int
            get() = FORMULA.code

        fun fromCode(code: Int): BottleType {
            // first throws NoSuchElementException for any code other than 1 or 2; there is no
            // fallback value.
            return values().first { it.code == code }
        }

        /**
         * Returns the drawable resource ID for the bottle type icon.
         */
        fun getIconResId(diaperType: BottleType): Int {
            // This when is exhaustive over the enum, so a new constant will not compile until it
            // gets an icon here and a label below.
            return when (diaperType) {
                BREAST_MILK -> DrawableRes.breastMilkIcon
                FORMULA -> DrawableRes.formulaIcon
            }
        }

        /**
         * Returns a tinted icon drawable for the given bottle type.
         */
        fun getTintedIcon(context: Context, type: BottleType): Drawable {
            // The !! throws if the resource cannot be loaded; the drawable is then tinted with the
            // iconTint color.
            return ContextCompat.getDrawable(
                context, getIconResId(type)
            )!!.apply {
                setTint(
                    androidx.core.content.ContextCompat.getColor(
                        context, ColorRes.iconTint
                    )
                )
            }
        }

        /**
         * Returns the string resource ID for the bottle type label.
         */
        fun getLabelResId(diaperType: BottleType): Int {
            return when (diaperType) {
                BREAST_MILK -> StringRes.breastMilkLabel
                FORMULA -> StringRes.formulaLabel
            }
        }

        /**
         * Returns the localised label for the given bottle type.
         */
        fun getLabel(context: Context, id: BottleType): String {
            return context.resources.getString(getLabelResId(id))
        }

        fun getTitle(context: Context, id: BottleType) = getLabel(context, id)
        fun nameOf(context: Context, id: BottleType) = getLabel(context, id)
    }
}
