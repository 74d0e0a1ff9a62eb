/*
 * Renders metric measurements (centimetres, millilitres, grams, kilograms) as styled CharSequences
 * in metric or imperial units, and by default uses the units saved through PrefsManager. Each
 * public formatter converts and rounds the number. It wraps the number and the unit label in
 * SpannableStrings with size spans, then fills a string resource template through formatWithSpans.
 * The signed variants format the absolute value, add a " + " or " - " prefix and tint the whole
 * result by sign. Imperial masses go through formatPoundsOunces and buildImperialSpans to show
 * whole pounds plus the leftover ounces.
 */
package app.oblanex.tracker.managers

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import ext.cmToInches
import ext.formatInteger
import ext.formatNumber
import ext.formatWithSpans
import ext.getThemeColor
import ext.gramsToOunces
import ext.kgToPounds
import ext.mlToFlOz
import ext.spToPx
import numbers.roundToWhole
import resources.ColorRes
import resources.StringRes
import spans.appendSpans
import units.HeightUnit
import units.VolumeUnit
import units.WeightUnit
import kotlin.math.abs
import kotlin.math.floor

object UnitFormatter {

    // Splits a pound value into whole pounds and the remaining rounded ounces.
    private fun formatPoundsOunces(context: Context, pounds: Float, tabularSizeSp: Int): CharSequence {
        // Worked example: 2.5 lb gives totalOz 40, wholePounds floor(40 / 16) = 2 and wholeOz 40 -
        // 32 = 8, so the result reads as 2 lb and 8 oz.
        val totalOz = pounds * 16f
        val wholePounds = floor(totalOz / 16f).toInt()
        val wholeOz = (totalOz - wholePounds * 16f).roundToWhole()

        return buildImperialSpans(context, wholePounds, wholeOz, tabularSizeSp)
    }

    /**
     * Fills value_pair_with_units with four pieces in order: first number, pound label, second
     * number, ounce label. The numbers use AbsoluteSizeSpan with dip set to true, so tabularSizeSp
     * is read as density-independent pixels. The labels convert unitSizeSp to pixels through
     * spToPx.
     */
    private fun buildImperialSpans(
        context: Context,
        firstUnit: Int?,
        secondUnit: Int?,
        tabularSizeSp: Int,
        unitSizeSp: Int = 14
    ): CharSequence {
        val primaryTextColor = context.getThemeColor(android.R.attr.textColorPrimary)

        val firstNumber = SpannableString(firstUnit?.formatInteger(0))
        firstNumber.setSpan(AbsoluteSizeSpan(tabularSizeSp, true), 0, firstNumber.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val firstLabel = SpannableString(context.getString(StringRes.unit_lb))
        firstLabel.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, firstLabel.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        firstLabel.setSpan(ForegroundColorSpan(primaryTextColor), 0, firstLabel.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val secondNumber = SpannableString(secondUnit?.formatInteger(0))
        secondNumber.setSpan(AbsoluteSizeSpan(tabularSizeSp, true), 0, secondNumber.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        secondNumber.setSpan(ForegroundColorSpan(primaryTextColor), 0, secondNumber.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val secondLabel = SpannableString(context.getString(StringRes.unit_oz))
        secondLabel.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, secondLabel.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        secondLabel.setSpan(ForegroundColorSpan(primaryTextColor), 0, secondLabel.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return context.formatWithSpans(
            StringRes.value_pair_with_units,
            firstNumber, firstLabel, secondNumber, secondLabel
        )
    }

    fun formatLength(
        context: Context,
        cm: Float,
        lengthUnit: HeightUnit = PrefsManager.getUserHeightUnits(),
        numberSizeSp: Int = 14,
        unitSizeSp: Int = 14
    ): CharSequence {
        // Centimetres show one decimal. The IN branch converts with cmToInches and uses
        // formatNumber's default precision. A call that omits lengthUnit reads the preference
        // through PrefsManager each time.
        return when (lengthUnit) {
            HeightUnit.CM -> {
                val number = SpannableString(cm.formatNumber(1))
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_cm))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }

            HeightUnit.IN -> {
                val number = SpannableString(cm.cmToInches().formatNumber())
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_in))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }
        }
    }

    /**
     * No unit parameter is passed on to formatLength, so the result always uses the user's
     * preferred length unit.
     */
    fun formatSignedLength(
        context: Context,
        cm: Float,
        numberSizeSp: Int = 14,
        unitSizeSp: Int = 14
    ): CharSequence {
        var color = context.getThemeColor(android.R.attr.textColorSecondary)
        // abs(cm) keeps the formatted number free of its own minus sign; the sign comes only from
        // the prefix chosen below.
        val formattedLength = formatLength(context, abs(cm), numberSizeSp = numberSizeSp, unitSizeSp = unitSizeSp)

        // Example: -2.5 in CM becomes " - " followed by 2.5 and the cm label, tinted
        // negative_change. Zero, and NaN because both comparisons fail, gets an empty prefix in
        // the secondary text colour.
        val signedLength: SpannableStringBuilder = when {
            cm < 0 -> {
                color = ContextCompat.getColor(context, ColorRes.negative_change)

                SpannableStringBuilder().appendSpans(" - ", formattedLength)
            }

            cm > 0 -> {
                color = ContextCompat.getColor(context, ColorRes.positive_change)

                SpannableStringBuilder().appendSpans(" + ", formattedLength)
            }

            else -> SpannableStringBuilder().appendSpans("", formattedLength)
        }
        // The colour span runs from index 0 to the builder's full length, so it covers both the
        // prefix and the formatted value.
        signedLength.setSpan(ForegroundColorSpan(color), 0, signedLength.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return signedLength
    }

    fun formatVolume(
        context: Context,
        ml: Float,
        volumeUnit: VolumeUnit = PrefsManager.getUserVolumeUnits(),
        numberSizeSp: Int = 14,
        unitSizeSp: Int = 14
    ): CharSequence {
        // ML shows whole millilitres with no decimals. OZ converts through mlToFlOz, shows one
        // decimal and uses the unit_oz label.
        return when (volumeUnit) {
            VolumeUnit.ML -> {
                val number = SpannableString(ml.formatNumber(0))
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_ml))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }

            VolumeUnit.OZ -> {
                val number = SpannableString(ml.mlToFlOz().formatNumber(1))
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_oz))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }
        }
    }

    fun formatWeight(
        context: Context,
        grams: Float,
        weightUnit: WeightUnit = PrefsManager.getUserWeightUnits(),
        numberSizeSp: Int = 14,
        unitSizeSp: Int = 14
    ): CharSequence {
        // weightUnit only picks the metric or imperial family. KG shows the grams themselves with
        // the gram label and no decimals, and LB shows ounces from gramsToOunces with one decimal.
        // Neither branch shows kilograms or pounds.
        return when (weightUnit) {
            WeightUnit.KG -> {
                val number = SpannableString(grams.formatNumber(0))
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_g))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }

            WeightUnit.LB -> {
                val number = SpannableString(grams.gramsToOunces().formatNumber(1))
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_oz))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }
        }
    }

    fun formatMass(
        context: Context,
        kg: Float,
        weightUnit: WeightUnit = PrefsManager.getUserWeightUnits(),
        numberSizeSp: Int = 14,
        unitSizeSp: Int = 14
    ): CharSequence {
        // KG shows two decimals with the kg label. LB converts to pounds and hands numberSizeSp to
        // formatPoundsOunces as the dip size for the numbers. unitSizeSp is not passed on, so the
        // labels there use buildImperialSpans's default of 14.
        return when (weightUnit) {
            WeightUnit.KG -> {
                val number = SpannableString(kg.formatNumber(2))
                number.setSpan(AbsoluteSizeSpan(numberSizeSp.spToPx), 0, number.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                val unit = SpannableString(context.getString(StringRes.unit_kg))
                unit.setSpan(AbsoluteSizeSpan(unitSizeSp.spToPx), 0, unit.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

                context.formatWithSpans(StringRes.value_with_unit, number, unit)
            }

            WeightUnit.LB -> {
                val lb = kg.kgToPounds()

                formatPoundsOunces(context, lb, numberSizeSp)
            }
        }
    }

    fun formatSignedMass(
        context: Context,
        kg: Float,
        numberSizeSp: Int = 14,
        unitSizeSp: Int = 14
    ): CharSequence {
        var color = context.getThemeColor(android.R.attr.textColorSecondary)
        // abs(kg) is formatted and the sign is added as a prefix, the same way formatSignedLength
        // does it. For example, 1.25 kg in KG gives " + " and 1.25 kg tinted positive_change, and
        // zero gets an empty prefix in the secondary colour.
        val formattedLength = formatMass(context, abs(kg), numberSizeSp = numberSizeSp, unitSizeSp = unitSizeSp)

        val signedMass: SpannableStringBuilder = when {
            kg < 0 -> {
                color = ContextCompat.getColor(context, ColorRes.negative_change)

                SpannableStringBuilder().appendSpans(" - ", formattedLength)
            }

            kg > 0 -> {
                color = ContextCompat.getColor(context, ColorRes.positive_change)

                SpannableStringBuilder().appendSpans(" + ", formattedLength)
            }

            else -> SpannableStringBuilder().appendSpans("", formattedLength)
        }
        // Like the length version, this span tints the whole builder, prefix included, in the
        // colour picked for the sign.
        signedMass.setSpan(ForegroundColorSpan(color), 0, signedMass.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return signedMass
    }
}
