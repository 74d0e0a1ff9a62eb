package app.meal.dao;

import ac.d_2;

import androidx.lifecycle.LiveData;

import app.tracker.model.SleepRecord;

import java.util.List;

/**
 * Suspend-style methods take a continuation; LiveData methods re-query when the table changes.
 */
public interface SleepRecordDao {
    Object insertRecord(SleepRecord sleepRecord, d_2 continuation);

    LiveData getRecordsInRange(long profileId, long startDate, long endDate);

    Object getLatestRecordForProfile(long profileId, d_2 continuation);

    LiveData getLatestRecordLiveData(long profileId);

    Object getRecordsForProfile(long profileId, d_2 continuation);

    /**
     * Blocking variant that runs the query on the calling thread.
     */
    List getRecordsInRangeSync(long profileId, long startDate, long endDate);

    Object deleteRecord(SleepRecord sleepRecord, d_2 continuation);

    LiveData getRecordsLiveData(long profileId);

    Object updateRecord(SleepRecord sleepRecord, d_2 continuation);

    Object getRecordById(long id, d_2 continuation);
}
