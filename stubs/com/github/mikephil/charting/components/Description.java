// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components.Description), which no registry
// here serves: the chart's description label settings.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike the library's Description, which has setText.
 */
public class Description extends ComponentBase {
}
