// Stand-in for MPAndroidChart's IMarker (com.github.mikephil.charting.components.IMarker), which no registry here
// serves: the view a chart shows over a highlighted entry.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    MPPointF getOffset();

    void refreshContent(Entry e, Highlight highlight);
}
