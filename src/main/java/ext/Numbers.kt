package ext

import android.content.Context
import android.text.SpannableStringBuilder
import java.text.NumberFormat
import java.util.Locale

/** At most the given number of decimals, trailing zeros dropped, no grouping. */
fun Float.formatNumber(digits: Int = 1, locale: Locale = Locale.getDefault()): String =
    NumberFormat.getNumberInstance(locale).apply {
        maximumFractionDigits = digits
        minimumFractionDigits = 0
        isGroupingUsed = false
    }.format(this)

fun Int.formatInteger(digits: Int = 0, locale: Locale = Locale.getDefault()): String =
    NumberFormat.getIntegerInstance(locale).apply {
        // Pads with leading zeros, e.g. 7 with digits 2 gives "07". There is always at least one
        // digit, so 0 prints "0".
        minimumIntegerDigits = maxOf(digits, 1)
        isGroupingUsed = false
    }.format(this)

/**
 * Fills the string resource's %1$s, %2$s… (or plain %s) placeholders with the given texts,
 * keeping their spans.
 */
fun Context.formatWithSpans(resId: Int, vararg args: CharSequence): CharSequence {
    val builder = SpannableStringBuilder(getString(resId))
    var next = 0
    val placeholder = Regex("%(\\d+\\$)?s")
    var from = 0
    while (true) {
        val match = placeholder.find(builder, from) ?: break
        // "%2$s" picks args[1]. A plain %s takes the next slot, counting only plain ones. A
        // missing argument becomes empty text.
        val index = match.groups[1]?.value?.dropLast(1)?.toInt()?.minus(1) ?: next++
        val arg = args.getOrElse(index) { "" }
        builder.replace(match.range.first, match.range.last + 1, arg)
        // Scanning resumes after the inserted text, so a placeholder inside an argument stays as
        // typed.
        from = match.range.first + arg.length
    }
    return builder
}
