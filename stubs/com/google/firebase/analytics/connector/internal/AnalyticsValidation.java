// Stand-in for the Firebase Analytics connector's internal checks (com.google.firebase.analytics.connector.internal,
// scrambled c_2 in the decompiled connector), which no registry here serves: which origins, event names and
// parameters a logged event may have, and the origin parameter added to each logged event.
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class AnalyticsValidation {
    private static final int MAX_NAME_LENGTH = 40;
    private static final int MAX_PARAMS = 25;
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    static final String ORIGIN_PARAM = "_o";

    private AnalyticsValidation() {
    }

    /** An origin is a non-empty word of letters, digits and underscores. */
    public static boolean isOriginAllowed(String origin) {
        return origin != null && !origin.isEmpty() && origin.matches("\\w+");
    }

    /** A name starts with a letter, has at most 40 letters, digits and underscores and no reserved prefix. */
    public static boolean isEventNameAllowed(String name, Bundle params) {
        if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH) return false;
        if (!name.matches("[A-Za-z]\\w*")) return false;
        for (String prefix : RESERVED_PREFIXES) if (name.startsWith(prefix)) return false;
        return params == null || params.size() <= MAX_PARAMS;
    }

    /** Every parameter key must itself be a valid name, so an origin cannot slip reserved keys in. */
    public static boolean areParamsAllowed(String origin, String name, Bundle params) {
        if (params == null) return true;
        for (String key : params.keySet()) {
            if (key.equals(ORIGIN_PARAM)) return false;
            if (!isEventNameAllowed(key, null)) return false;
        }
        return true;
    }

    /** Marks the event's parameters with the origin that logged it. */
    public static void addOrigin(String origin, String name, Bundle params) {
        params.putString(ORIGIN_PARAM, origin);
    }
}
