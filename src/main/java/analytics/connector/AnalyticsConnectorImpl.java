/*
 * Provides one process-wide connector that checks the origin, the event name and the parameters
 * before it hands events to a MeasurementApi. It also keeps at most one listener per origin.
 * getInstance builds the instance lazily under a class lock, so callers must obtain it there
 * before they log or register. For the default app, getInstance also links measurement to later
 * changes of the data collection default.
 */
package analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.AnalyticsValidation;
import com.google.firebase.analytics.connector.internal.OriginListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import checks.Checks;

import events.RegionInfo;

import measurement.MeasurementApi;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile AnalyticsConnector instance;
    private final MeasurementApi appMeasurement;
    /**
     * Maps an origin string to its OriginListener; ConcurrentHashMap rejects null keys and null
     * values.
     */
    final Map listeners;

    private AnalyticsConnectorImpl(MeasurementApi appMeasurement) {
        Checks.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(FirebaseApp firebaseApp, Context context, RegionInfo regionInfo) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(regionInfo);
        Checks.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building one.
        if(instance ==null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Holds at most the one flag set below; for a non-default app the bundle stays
                    // empty when it is passed to MeasurementApi.
                    Bundle bundle = new Bundle(1);
                    if(firebaseApp.isDefaultApp()) {
                        // A later change of the app's data collection default turns measurement
                        // on or off.
                        regionInfo.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(event.enabled);
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.isDataCollectionDefaultEnabled());
                    }

                    instance = new AnalyticsConnectorImpl(MeasurementApi.getInstance(context,null,null,null,bundle));
                }
            }
        }
        return instance;
    }

    /**
     * An empty origin always counts as having no listener, and a stored value must also be
     * non-null to count.
     */
    private final boolean hasListener(String origin) {
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;

    }

    @Override
    public Registration registerListener(String origin, AnalyticsListener listener) {
        Checks.checkNotNull(listener);
        // Returns null, storing nothing, when the origin check rejects the origin or the origin already has a
        // listener.
        if (!AnalyticsValidation.isOriginAllowed(origin) || hasListener(origin)) {
            return null;
        }
        MeasurementApi measurement = this.appMeasurement;
        Object obj = null;
     // Only the origins fiam and clx get a listener; any other origin that passes validation
     // leaves obj null and returns null.
     if ("fiam".equals(origin)) {
       obj = new OriginListener(origin, measurement, listener);
        } else if ("clx".equals(origin)) {
           obj = new OriginListener(origin, measurement, listener);
      }

        if (obj == null) {
            return null;
        }
        this.listeners.put(origin, obj);
        // The returned Registration has no methods, so it offers no way to remove the stored
        // listener.
        return new Registration() {
        };
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle becomes an empty one, so the validation calls and measurement never
        // receive null.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // All three checks must pass; an event failing any of them is dropped without logging
        // or error.
        if (!AnalyticsValidation.isOriginAllowed(origin)) {
        } else if (!AnalyticsValidation.isEventNameAllowed(name, bundle)) {

        } else if (!AnalyticsValidation.areParamsAllowed(origin, name, bundle)) {

        } else {
            AnalyticsValidation.addOrigin(origin, name, bundle);
            this.appMeasurement.logEvent(origin, name, bundle);
        }
    }
}
