// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components.Legend), which no registry here serves:
// the legend settings the code sets, kept for reading back.
package com.github.mikephil.charting.components;

/**
 * Keeps only these settings: unlike MPAndroidChart's Legend, it holds no legend entries and
 * computes no sizes, so nothing here follows the chart's data sets.
 */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendForm form = LegendForm.SQUARE;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private boolean wordWrapEnabled;
    private float xEntrySpace = 6f;

    public LegendForm getForm() { return form; }

    public void setForm(LegendForm form) { this.form = form; }

    public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }

    public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }

    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }

    public LegendOrientation getOrientation() { return orientation; }

    public void setOrientation(LegendOrientation value) { orientation = value; }

    public boolean isDrawInsideEnabled() { return drawInside; }

    public void setDrawInside(boolean enabled) { drawInside = enabled; }

    public boolean isWordWrapEnabled() { return wordWrapEnabled; }

    public void setWordWrapEnabled(boolean enabled) { wordWrapEnabled = enabled; }

    public float getXEntrySpace() { return xEntrySpace; }

    public void setXEntrySpace(float space) { xEntrySpace = space; }
}
