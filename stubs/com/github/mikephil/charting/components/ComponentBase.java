// Stand-in for MPAndroidChart's ComponentBase (com.github.mikephil.charting.components), which no registry here serves:
// the settings shared by axes, legend and description, kept for reading back.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    private float textSize = 10f;
    private float xOffset = 5f;
    private float yOffset = 5f;

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public int getTextColor() { return textColor; }

    public void setTextColor(int color) { textColor = color; }

    public float getTextSize() { return textSize; }

    /**
     * Kept unclamped, unlike the library, which holds it within 6..24 dp.
     */
    public void setTextSize(float size) { textSize = size; }

    public float getXOffset() { return xOffset; }

    public void setXOffset(float offset) { xOffset = offset; }

    public float getYOffset() { return yOffset; }

    public void setYOffset(float offset) { yOffset = offset; }
}
