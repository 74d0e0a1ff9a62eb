// Stand-in for the Google measurement SDK (AppMeasurementSdk) that the decompiled analytics connector
// (analytics/connector) calls as measurement.MeasurementApi; no registry here serves it. Logs each event locally
// (android.util.Log, tag "Analytics") unless the start bundle or setMeasurementEnabled turned it off; sends nothing.
package measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class MeasurementApi {
    private static MeasurementApi instance;

    private volatile boolean collectionEnabled;

    private MeasurementApi(boolean collectionEnabled) {
        this.collectionEnabled = collectionEnabled;
    }

    /** The process's measurement client, made on the first call from that call's start options. */
    public static synchronized MeasurementApi getInstance(Context context, String origin, String appIdOrigin,
                                                          String appId, Bundle options) {
        if (instance == null) {
            instance = new MeasurementApi(options == null || options.getBoolean("dataCollectionDefaultEnabled", true));
        }
        return instance;
    }

    public void setMeasurementEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(String origin, String name, Bundle params) {
        if (collectionEnabled) Log.i("Analytics", origin + " " + name + " " + params);
    }
}
