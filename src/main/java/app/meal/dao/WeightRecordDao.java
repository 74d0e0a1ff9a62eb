package app.meal.dao;

import ac.d_2;
import androidx.lifecycle.d0_2;
import app.tracker.model.WeightRecord;

import java.util.List;

/**
 * Weight record access. getBetweenTimestamps returns its list directly rather than through a
 * continuation, unlike the other queries.
 */
public interface WeightRecordDao {
    d0_2 observeAllForProfile(long profileId);
    d0_2 observeLatestForProfile(long profileId);

    Object getLatestForProfile(long profileId, d_2 continuation);
    Object getById(long id, d_2 continuation);
    List getBetweenTimestamps(long profileId, long start, long end);

    Object insert(WeightRecord weightRecord, d_2 continuation);
    Object delete(WeightRecord weightRecord, d_2 continuation);
    Object update(WeightRecord weightRecord, d_2 continuation);
    Object deleteById(long record_id, d_2 continuation);
}
