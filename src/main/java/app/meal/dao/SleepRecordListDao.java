package app.meal.dao;

import ac.d_2;

import androidx.lifecycle.LiveData;

import app.tracker.model.AchievementRecord;

import java.util.List;

/**
 * Batch operations on records, plus a live count for each profile.
 */
public interface SleepRecordListDao {
    Object insertRecords(List records, d_2 continuation);

    LiveData getRecordsCountLiveData(long profileId);

    Object replaceBatch(AchievementRecord record, d_2 continuation);
}
