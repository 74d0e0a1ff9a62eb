/*
 * Horizontal bar split into six food-group segments whose linear weights come from a MealRecord's
 * values. setRecord is the only entry point and may be called repeatedly. visibleViews carries the
 * segments with nonzero values from one call to the next, so the previous call's gap margins are
 * reset before new ones are set.
 */
package app.oblanex.tracker.views

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.tracker.model.MealRecord
import app.ui.ext.DensityUtil
import app.ui.ext.setLinearWeight
import app.ui.ext.setMargins
import resources.R

class ProgressMealDiversityView(context: Context, attrs: AttributeSet): ConstraintLayout(context, attrs) {

    private lateinit var parentLinearLayout: LinearLayout
    private lateinit var viewFruit: View
    private lateinit var viewGrains: View
    private lateinit var viewVegetables: View
    private lateinit var viewDairy: View
    private lateinit var viewMeatProtein: View
    private lateinit var viewOther: View

    /**
     * Segments that got a nonzero value in the last setRecord call; kept between calls so their
     * margins can be zeroed on the next one.
     */
    private val visibleViews = mutableListOf<View>()

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.progress_meal_diversity_view, this)

        viewFruit = findViewById(R.id.viewFruit)
        viewGrains = findViewById(R.id.viewGrains)
        viewVegetables = findViewById(R.id.viewVegetables)
        viewDairy = findViewById(R.id.viewDairy)
        viewMeatProtein = findViewById(R.id.viewMeatProtein)
        viewOther = findViewById(R.id.viewOther)
        parentLinearLayout = findViewById(R.id.parentLinearLayout)
    }

    fun setRecord(record: MealRecord) {
        // Asks for a new layout pass so the weights and margins set below get measured.
        parentLinearLayout.requestLayout()

        viewFruit.setLinearWeight(record.fruitValue)
        viewGrains.setLinearWeight(record.grainsValue)
        viewVegetables.setLinearWeight(record.vegetablesValue)
        viewDairy.setLinearWeight(record.dairyValue)
        viewMeatProtein.setLinearWeight(record.meatProteinValue)
        viewOther.setLinearWeight(record.otherValue)

        // Margins from the previous record are zeroed first; otherwise a segment that is now last,
        // or now zero, would keep its old 2 dp gap.
        visibleViews.forEach {
            it.setMargins(0, 0, 0, 0)
        }
        visibleViews.clear()

        // Values are compared to 0f exactly. Segments are listed in the fixed order fruit, grains,
        // vegetables, meat/protein, dairy, other, and that order decides which one counts as last.
        // Example: fruit 1, vegetables 3 and every other value 0 gives [viewFruit,
        // viewVegetables].
        if (record.fruitValue == 0f) visibleViews.remove(viewFruit)
        else visibleViews.add(viewFruit)
        if (record.grainsValue == 0f) visibleViews.remove(viewGrains)
        else visibleViews.add(viewGrains)
        if (record.vegetablesValue == 0f) visibleViews.remove(viewVegetables)
        else visibleViews.add(viewVegetables)
        if (record.meatProteinValue == 0f) visibleViews.remove(viewMeatProtein)
        else visibleViews.add(viewMeatProtein)
        if (record.dairyValue == 0f) visibleViews.remove(viewDairy)
        else visibleViews.add(viewDairy)
        if (record.otherValue == 0f) visibleViews.remove(viewOther)
        else visibleViews.add(viewOther)

        // Small gap between neighbouring segments, none after the last one
        if (visibleViews.size > 1) {
            for (i in 0 until visibleViews.size - 1) {
                // Continuing the example, only viewFruit gets the 2 dp right margin; with a single
                // nonzero value no margin is set at all.
                visibleViews[i].setMargins(right = DensityUtil.dpToPx(2))
            }
        }

        // Turns on the CHANGING transition of the parent, so later size changes of the segments
        // animate instead of jumping.
        parentLinearLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }
}
