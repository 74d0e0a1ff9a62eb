/*
 * Converts between metric and imperial units by dividing by or multiplying with a fixed factor,
 * and rounds floats to a given number of decimals. The JvmName forms expose the same conversions
 * to Java as plain functions or getters.
 */
package ext

import kotlin.math.roundToInt

private const val ML_PER_FL_OZ = 29.5735f
private const val KG_PER_POUND = 0.45359237f
private const val GRAMS_PER_OUNCE = 28.349523f
private const val CM_PER_INCH = 2.54f

/**
 * E.g. 120 ml / 29.5735 gives about 4.06 fl oz.
 */
fun Float.mlToFlOz(): Float = this / ML_PER_FL_OZ

fun Float.flOzToMl(): Float = this * ML_PER_FL_OZ

fun Float.kgToPounds(): Float = this / KG_PER_POUND

fun Float.poundsToKg(): Float = this * KG_PER_POUND

fun Float.gramsToOunces(): Float = this / GRAMS_PER_OUNCE

fun Float.ouncesToGrams(): Float = this * GRAMS_PER_OUNCE

fun Float.cmToInches(): Float = this / CM_PER_INCH

fun Float.inchesToCm(): Float = this * CM_PER_INCH

@JvmName("mlToFlOzOf") fun mlToFlOz(ml: Float): Float = ml.mlToFlOz()

@JvmName("flOzToMlOf") fun flOzToMl(flOz: Float): Float = flOz.flOzToMl()

@JvmName("kgToPoundsOf") fun kgToPounds(kg: Float): Float = kg.kgToPounds()

@JvmName("poundsToKgOf") fun poundsToKg(pounds: Float): Float = pounds.poundsToKg()

@JvmName("gramsToOuncesOf") fun gramsToOunces(grams: Float): Float = grams.gramsToOunces()

@JvmName("ouncesToGramsOf") fun ouncesToGrams(ounces: Float): Float = ounces.ouncesToGrams()

/**
 * A distinct JVM name keeps this getter from clashing with the cmToInches() function of the same
 * receiver.
 */
val Float.cmToInches: Float
    @JvmName("getCmToInchesProperty") get() = cmToInches()

val Float.inchesToCm: Float
    @JvmName("getInchesToCmProperty") get() = inchesToCm()

/** Rounds half up to the given number of decimals. */
fun Float.roundTo(decimals: Int): Float {
    // factor becomes 10 to the power decimals; zero or a negative count leaves it at 1, rounding
    // to a whole number.
    var factor = 1f
    repeat(decimals) { factor *= 10f }
    // E.g. 3.14159 to 2 decimals: 314.159 rounds to 314, divided by 100 is 3.14 as the nearest
    // float. roundToInt sends ties toward positive infinity.
    return (this * factor).roundToInt() / factor
}

@JvmName("roundToOf")
fun roundTo(value: Float, decimals: Int): Float = value.roundTo(decimals)
