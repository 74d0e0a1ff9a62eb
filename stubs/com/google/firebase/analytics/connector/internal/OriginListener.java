// Stand-in for the Firebase Analytics connector's per-origin listener holders (com.google.firebase.analytics.connector
// .internal, scrambled b_2 for "fiam" and d_2 for "clx" in the decompiled connector), which no registry here serves:
// keeps the listener registered for an origin; the local measurement stand-in triggers no messages, so it is never called.
package com.google.firebase.analytics.connector.internal;

import analytics.connector.AnalyticsConnector;
import measurement.MeasurementApi;

public class OriginListener {
    public final String origin;
    final MeasurementApi measurement;
    final AnalyticsConnector.AnalyticsListener listener;

    public OriginListener(String origin, MeasurementApi measurement, AnalyticsConnector.AnalyticsListener listener) {
        this.origin = origin;
        this.measurement = measurement;
        this.listener = listener;
    }
}
