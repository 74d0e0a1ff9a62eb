/*
 * Declares data operations on WeightRecord values for Java callers. Each method taking a
 * Continuation is a Kotlin suspend function whose Object return is either the result or the
 * coroutine suspension marker. The observe methods return LiveData for callers that want updates.
 */
package app.meal.dao;

import androidx.lifecycle.LiveData;

import app.tracker.model.WeightRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackableDao {
    Object insertTrackable(WeightRecord trackable, Continuation<? super Unit> cont);

    Object updateTrackable(WeightRecord trackable, Continuation<? super Unit> cont);

    Object deleteTrackable(WeightRecord trackable, Continuation<? super Unit> cont);

    Object deleteTrackableById(long id, Continuation<? super Unit> c);

    Object getTrackableById(long id, Continuation<? super WeightRecord> continuation);

    LiveData<WeightRecord> observeTrackableById(long id);

    Object getTrackablesFrom(long babyId, Continuation<? super List<WeightRecord>> c);

    LiveData<WeightRecord> observeTrackablesFrom(long babyId);

    LiveData<List<WeightRecord>> observeBetween(long pointId, long startOfDay, long endOfDay);
}
