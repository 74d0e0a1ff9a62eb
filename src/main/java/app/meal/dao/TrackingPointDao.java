/*
 * Declares Kotlin suspend operations on TrackingPoint lists: batch insert and update, and two
 * queries keyed by a long profile id, each handing back its result through the Continuation.
 */
package app.meal.dao;

import app.tracker.model.TrackingPoint;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingPointDao {

    Object insertAll(List<TrackingPoint> trackingPoint, Continuation<? super Unit> $completion);

    Object getTrackingPointsByProfile(long profileId, Continuation<? super List<TrackingPoint>> $completion);

    Object getEnabledTrackingPointsByProfile(long profileId, Continuation<? super List<TrackingPoint>> $completion);

    Object updateAll(List<TrackingPoint> points, Continuation<? super Unit> $completion);
}
