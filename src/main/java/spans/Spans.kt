package spans

import android.text.SpannableStringBuilder

/** Appends each text, keeping its spans, and returns this builder. */
fun SpannableStringBuilder.appendSpans(vararg texts: CharSequence): SpannableStringBuilder {
    // Appends in argument order; with no texts the builder comes back unchanged.
    texts.forEach { append(it) }
    return this
}
