/*
 * Declares data access for records grouped by profile. Inserts, updates, deletes and one-shot
 * lookups are suspend-style and return their result through a Continuation, the observe methods
 * return LiveData, and getBottlesBetween returns its list directly.
 */
package app.meal.dao;

import androidx.lifecycle.LiveData;

import app.tracker.model.BreastfeedingRecord;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BottleRecordDao {
    Object insertBottle(BreastfeedingRecord bottle, kotlin.coroutines.Continuation continuation);

    Object updateBottle(BreastfeedingRecord bottle, kotlin.coroutines.Continuation continuation);

    Object deleteBottle(BreastfeedingRecord bottle, kotlin.coroutines.Continuation continuation);

    LiveData<List<BreastfeedingRecord>> observeBottlesByProfile(long profileId);

    Object getBottlesByProfile(long profileId, Continuation<? super List<BreastfeedingRecord>> $completion);

    LiveData<BreastfeedingRecord> observeLatestBottle(long profileId);

    /**
     * The only member with neither a Continuation nor LiveData, so the caller's own thread waits
     * for the list.
     */
    List<BreastfeedingRecord> getBottlesBetween(long profileId, long startTime, long endTime);

    Object getLatestBottle(long profileId, Continuation<? super BreastfeedingRecord> $completion);

    Object getBottleById(long id, kotlin.coroutines.Continuation<? super BreastfeedingRecord> $completion);
}
