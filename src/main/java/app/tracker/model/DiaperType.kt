/*
 * Lists the four diaper kinds, each with a numeric code, and maps each kind to its color, icon and
 * string resources. The when blocks cover every constant with no else, so adding a constant stops
 * them compiling until it is mapped. getDrawable combines the icon and color lookups, and the name
 * helpers all resolve through the resource id from getName.
 */
package app.tracker.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import resources.ColorRes
import resources.DrawableRes
import resources.StringRes

enum class DiaperType(val code: Int) {
    WET(1),
    POOPED(2),
    MIXED(3),
    CLEAN(4);

    companion object {
        /**
         * Linear search over values(); a code with no match, such as 0 or 5, makes first throw
         * NoSuchElementException.
         */
        fun fromCode(code: Int): DiaperType = values().first { it.code == code }

        fun getColor(context: Context, diaperType: DiaperType): Int {
            val colorRes = when (diaperType) {
                WET -> ColorRes.diaperWet
                POOPED -> ColorRes.diaperPooped
                MIXED -> ColorRes.diaperMixed
                CLEAN -> ColorRes.diaperClean
            }
            return ContextCompat.getColor(context, colorRes)
        }

        fun getIconRes(diaperType: DiaperType): Int {
            return when (diaperType) {
                WET -> DrawableRes.diaperWet
                POOPED -> DrawableRes.diaperPooped
                MIXED -> DrawableRes.diaperMixed
                CLEAN -> DrawableRes.diaperClean
            }
        }

        fun getDrawable(context: Context, type: DiaperType): Drawable {

            // The !! throws if the icon resource cannot be loaded; the returned drawable is tinted
            // in place with the type's color.
            return ContextCompat.getDrawable(context, getIconRes(type))!!.apply { setTint(getColor(context, type)) }
        }

        fun getName(diaperType: DiaperType): Int {
            return when (diaperType) {
                WET -> StringRes.diaperWet
                POOPED -> StringRes.diaperPooped
                MIXED -> StringRes.diaperMixed
                CLEAN -> StringRes.diaperClean
            }
        }

        fun getName(
            context: Context,
            id: DiaperType
        ): String {
            return context.resources.getString(getName(id))
        }

        // The names the screens and widgets use for the label
        fun getTitle(context: Context, id: DiaperType) = getName(context, id)
        fun getLabel(context: Context, id: DiaperType) = getName(context, id)
        fun labelFor(context: Context, id: DiaperType) = getName(context, id)
        fun getDisplayName(context: Context, id: DiaperType) = getName(context, id)
    }
}
