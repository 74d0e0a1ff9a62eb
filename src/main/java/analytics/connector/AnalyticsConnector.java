/*
 * Declares event logging and listener registration keyed by an origin string; a listener receives
 * an int id with a Bundle.
 */
package analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    Registration registerListener(String origin, AnalyticsListener listener);

    void logEvent(String origin, String name, Bundle bundle);
    interface AnalyticsListener {
        void onMessageTriggered(int id, Bundle bundle);
    }

    public interface Registration {
    }
}
