package app.oblanex.tracker.activities

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.oblanex.tracker.R

/**
 * Decoration shown on a profile's header; stored as its code in the profiles table, keep the
 * codes stable.
 */
enum class Header(val code: Int) {
    ONE(1);

    companion object {
        /**
         * An unknown code throws NoSuchElementException.
         */
        fun fromCode(code: Int): Header = values().first { it.code == code }

        fun defaults(): List<Header> = values().toList()

        /**
         * The when has one branch per constant, so a new constant needs a drawable here before the
         * code compiles.
         */
        fun getHeaderDrawable(context: Context, header: Header): Drawable = ContextCompat.getDrawable(
            context,
            when (header) {
                ONE -> R.drawable.header_one
            }
        )!!
    }
}
