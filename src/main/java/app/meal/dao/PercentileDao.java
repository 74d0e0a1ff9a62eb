package app.meal.dao;

import ac.d_2;

/**
 * Read access to the stored L, M, S percentile reference rows.
 */
public interface PercentileDao {
    Object queryPercentiles(int type, int gender, float minAge, float maxAge, d_2 continuation);
}
