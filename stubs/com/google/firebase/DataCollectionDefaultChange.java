// Stand-in for Firebase's DataCollectionDefaultChange event (com.google.firebase), which no registry here serves: tells
// subscribers that the app's data-collection default was switched.
package com.google.firebase;

public class DataCollectionDefaultChange {
    public final boolean enabled;

    public DataCollectionDefaultChange(boolean enabled) {
        this.enabled = enabled;
    }
}
