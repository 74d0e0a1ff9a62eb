/*
 * Declares data access for sleep records, looked up by profile, by id or by an end-time range.
 * Methods taking a Continuation are suspend-style calls that deliver their result through it.
 * LiveData methods give observable results, and getRecordsInRangeSync blocks and returns its list
 * directly.
 */
package app.meal.dao;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import app.tracker.model.SleepRecord;

import java.util.List;

public interface SleepRecordDao {
    Object insertRecord(SleepRecord sleepRecord, Continuation continuation);

    LiveData getRecordsInRange(long profileId, long startDate, long endDate);

    Object getLatestRecordForProfile(long profileId, Continuation continuation);

    LiveData getLatestRecordLiveData(long profileId);

    Object getRecordsForProfile(long profileId, Continuation continuation);

    List getRecordsInRangeSync(long profileId, long startDate, long endDate);

    Object deleteRecord(SleepRecord sleepRecord, Continuation continuation);

    LiveData getRecordsLiveData(long profileId);

    Object updateRecord(SleepRecord sleepRecord, Continuation continuation);

    Object getRecordById(long id, Continuation continuation);
}
