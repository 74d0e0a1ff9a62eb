/*
 * Declares the head-record data operations. Methods that take a Continuation deliver their result
 * through it, and the LiveData methods return query results that callers observe.
 */
package app.meal.dao;

import androidx.lifecycle.LiveData;
import kotlin.coroutines.Continuation;
import app.tracker.model.HeadRecord;

public interface HeadRecordDao {
  Object getRecordsForProfileSuspend(long profileId, Continuation $completion);

  Object getById(long id, Continuation $completion);

  LiveData getRecordsForProfileLive(long profileId);

  Object getLatestRecord(long profileId, Continuation $completion);

  Object insert(HeadRecord record, Continuation $completion);

  /**
   * The start and end bounds are passed straight through to the implementing query.
   */
  LiveData getRecordsBetweenLive(long profileId, long start, long end);

  Object update(HeadRecord record, Continuation $completion);

  Object delete(HeadRecord record, Continuation $completion);

  LiveData getLatestRecordLive(long profileId);
}
