/*
 * Lists the six food groups, each with an integer weight, and maps every group to its colour, icon
 * and name resources. Each lookup is an exhaustive when, so adding a constant does not compile
 * until every mapping has a branch for it. getIcon and getLabel take the resource ids from
 * getIconRes and getName and resolve them against a Context.
 */
package app.tracker.model

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import resources.R

/**
 * Weight is not unique per group: VEGETABLES, DAIRY and MEAT_PROTEIN all carry 30, so it cannot be
 * used to tell groups apart.
 */
enum class MealType(val weight: Int){
    FRUIT(10),
    GRAINS(20),
    VEGETABLES(30),
    DAIRY(30),
    MEAT_PROTEIN(30),
    OTHER(40);

    companion object {
        /**
         * Returns a resolved colour value rather than a resource id, which is why it needs a
         * Context.
         */
        @ColorInt
        fun getColor(context: Context, mealType: MealType): Int = when (mealType) {
            MealType.FRUIT -> ContextCompat.getColor(context, (R.color.meal_fruit))
            MealType.GRAINS -> ContextCompat.getColor(context, (R.color.meal_grains))
            MealType.VEGETABLES -> ContextCompat.getColor(context, (R.color.meal_vegetables))
            MealType.DAIRY -> ContextCompat.getColor(context, (R.color.meal_dairy))
            MealType.MEAT_PROTEIN -> ContextCompat.getColor(context, (R.color.meal_meat_protein))
            MealType.OTHER -> ContextCompat.getColor(context, (R.color.meal_other))
        }

        @DrawableRes
        fun getIconRes(type: MealType): Int = when (type) {
            MealType.FRUIT -> R.drawable.ic_meal_fruit
            MealType.GRAINS -> R.drawable.ic_meal_grains
            MealType.VEGETABLES -> R.drawable.ic_meal_vegetables
            MealType.DAIRY -> R.drawable.ic_meal_dairy
            MealType.MEAT_PROTEIN -> R.drawable.ic_meal_meat_protein
            MealType.OTHER -> R.drawable.ic_meal_other
        }


        /**
         * The !! turns a drawable that cannot be loaded into a NullPointerException instead of a
         * null result.
         */
        fun getIcon(context: Context, type: MealType): Drawable =
                ContextCompat.getDrawable(context, getIconRes(type))!!


        @StringRes
        fun getName(type: MealType): Int = when (type) {
            MealType.FRUIT -> R.string.meal_fruit
            MealType.GRAINS -> R.string.meal_grains
            MealType.VEGETABLES -> R.string.meal_vegetables
            MealType.DAIRY -> R.string.meal_dairy
            MealType.MEAT_PROTEIN -> R.string.meal_meat_protein
            MealType.OTHER -> R.string.meal_other
        }

        /**
         * Reads the string through the context's current resources, so the label follows the
         * active locale.
         */
        fun getLabel(context: Context, type: MealType): String =
                context.resources.getString(getName(type))
    }
}
