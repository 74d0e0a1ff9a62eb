/*
 * Maps each plotted percentile to the standard normal z-score used by the LMS formula.
 */
package charts

enum class Percentile(val zScore: Float) {
    PERCENTILE_5(-1.65f),
    PERCENTILE_10(-1.28f),
    PERCENTILE_25(-0.68f),
    PERCENTILE_50(0.00f),
    PERCENTILE_75(0.68f),
    PERCENTILE_90(1.28f),
    PERCENTILE_95(1.65f);

    companion object
}
