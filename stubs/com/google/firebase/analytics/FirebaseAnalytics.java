// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), which no registry here serves:
// logs each event locally (android.util.Log, tag "Analytics") while collection is on; sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "Analytics";
    private static FirebaseAnalytics instance;

    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * Logs any name unchecked, where Firebase rejects invalid event names.
     */
    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) Log.i(TAG, params == null ? name : name + " " + params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
