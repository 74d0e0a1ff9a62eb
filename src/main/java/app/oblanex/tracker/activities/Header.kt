package app.oblanex.tracker.activities

/**
 * Decoration shown on a profile's header; stored as its code in the profiles table, keep the
 * codes stable.
 */
enum class Header(val code: Int) {
    ONE(1);

    companion object {
        fun fromCode(code: Int): Header = values().first { it.code == code }

        fun defaults(): List<Header> = values().toList()
    }
}
