// Stand-in for FirebaseApp (com.google.firebase.FirebaseApp), which no registry here serves: the one default app of
// this process, with automatic data collection on unless turned off.
package com.google.firebase;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private volatile boolean dataCollectionDefaultEnabled = true;

    /**
     * Unlike Firebase, this never throws when no default app was initialized.
     */
    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public boolean isDefaultApp() {
        return this == DEFAULT;
    }

    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }

    public void setDataCollectionDefaultEnabled(boolean enabled) {
        dataCollectionDefaultEnabled = enabled;
    }
}
