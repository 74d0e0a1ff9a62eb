/*
 * Declares a suspend-style batch insert, a suspend-style replace of an AchievementRecord, and an
 * observable record count per profile.
 */
package app.meal.dao;

import kotlin.coroutines.Continuation;

import androidx.lifecycle.LiveData;

import app.tracker.model.AchievementRecord;

import java.util.List;

public interface SleepRecordListDao {
    Object insertRecords(List records, Continuation continuation);

    LiveData getRecordsCountLiveData(long profileId);

    Object replaceBatch(AchievementRecord record, Continuation continuation);
}
