/*
 * Declares weight record storage for a profile: observable reads returning d0_2, suspend-style
 * reads and writes that take a Continuation and return Object, and one read of records between two
 * timestamps that returns its List directly.
 */
package app.meal.dao;

import kotlin.coroutines.Continuation;
import androidx.lifecycle.d0_2;
import app.tracker.model.WeightRecord;

import java.util.List;

public interface WeightRecordDao {
    d0_2 observeAllForProfile(long profileId);
    d0_2 observeLatestForProfile(long profileId);

    Object getLatestForProfile(long profileId, Continuation continuation);
    Object getById(long id, Continuation continuation);
    List getBetweenTimestamps(long profileId, long start, long end);

    Object insert(WeightRecord weightRecord, Continuation continuation);
    Object delete(WeightRecord weightRecord, Continuation continuation);
    Object update(WeightRecord weightRecord, Continuation continuation);
    Object deleteById(long record_id, Continuation continuation);
}
