/*
 * Names the units a duration can be counted in, from years down to seconds.
 */
package app.oblanex.tracker.managers;

public enum DurationUnit {
    YEARS,
    MONTHS,
    WEEKS,
    DAYS,
    HOURS,
    MINUTES,
    SECONDS
}
