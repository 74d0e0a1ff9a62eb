/*
 * Declares one suspend-style query for percentile entries by type, gender and age range.
 */
package app.meal.dao;

import kotlin.coroutines.Continuation;

public interface PercentileDao {
    Object queryPercentiles(int type, int gender, float minAge, float maxAge, Continuation continuation);
}
