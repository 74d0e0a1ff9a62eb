package analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.t2_2;
import com.google.firebase.analytics.connector.internal.c_2;
import com.google.firebase.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import checks.Checks;

import events.RegionInfo;

import measurement.MeasurementApi;

public class AnalyticsConnectorImpl implements AnalyticsConnector {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile AnalyticsConnector instance;
    private final MeasurementApi appMeasurement;
    /**
     * Keyed by origin; once an origin has an entry, further registrations for it are refused.
     */
    final Map listeners;

    /**
     * Private, so instances come only through getInstance.
     */
    private AnalyticsConnectorImpl(MeasurementApi appMeasurement) {
        Checks.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnector getInstance(f_2 firebaseApp, Context context, RegionInfo regionInfo) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(regionInfo);
        // The context must also have a non-null application context, not just be non-null itself.
        Checks.checkNotNull(context.getApplicationContext());
        // Only the first successful call builds the instance; later calls return it and ignore
        // their arguments.
        if(instance ==null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if(firebaseApp.u()) {
                        regionInfo.subscribe(com.google.firebase.b_2.class, Runnable::run, event -> {
                            throw null;
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.t());
                    }

                    t2_2 client = t2_2.g(context,null,null,null,bundle);
                    instance = new AnalyticsConnectorImpl(client.z());
                }
            }
        }
        return instance;
    }

    private final boolean hasListener(String origin) {
        // An empty origin never counts as registered.
        return !origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null;

    }

    @Override
    public Registration registerListener(String origin, AnalyticsListener listener) {
        Checks.checkNotNull(listener);
        // Returns null, storing nothing, when c_2.f rejects the origin or the origin already has a
        // listener.
        if (!c_2.f(origin) || hasListener(origin)) {
            return null;
        }
        MeasurementApi measurement = this.appMeasurement;
        Object obj = null;
     // Only "fiam" and "clx" get a listener object; any other origin falls through to the null
     // return.
     if ("fiam".equals(origin)) {
       obj = new com.google.firebase.analytics.connector.internal.b_2(measurement, listener);
        } else if ("clx".equals(origin)) {
           obj = new com.google.firebase.analytics.connector.internal.d_2(measurement, listener);
      }

        if (obj == null) {
            return null;
        }
        this.listeners.put(origin, obj);
        return new Registration() {
        };
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // A null bundle is replaced by an empty one, so every check below gets a Bundle.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // All three c_2 checks must pass; an event failing any of them is dropped without logging
        // or error.
        if (!c_2.f(origin)) {
        } else if (!c_2.c(name, bundle)) {

        } else if (!c_2.d(origin, name, bundle)) {

        } else {
            c_2.b(origin, name, bundle);
            this.appMeasurement.logEvent(origin, name, bundle);
        }
    }
}
