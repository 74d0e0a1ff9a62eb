package numbers

import kotlin.math.roundToInt

/** Rounds half up to a whole number. */
fun Float.roundToWhole(): Int = roundToInt()
