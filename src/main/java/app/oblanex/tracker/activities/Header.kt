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
        fun fromCode(code: Int): Header = values().first { it.code == code }

        fun defaults(): List<Header> = values().toList()

        /** The decoration drawn behind the profile photo for this header. */
        fun getHeaderDrawable(context: Context, header: Header): Drawable? = when (header) {
            ONE -> ContextCompat.getDrawable(context, R.drawable.header_one)
        }
    }
}
