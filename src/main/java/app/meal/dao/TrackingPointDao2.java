/*
 * Declares operations on BabyProfile records. Methods with a Continuation parameter are Kotlin
 * suspend functions returning their result or a suspension marker as Object, and the observe
 * methods return LiveData. getTrackingPointList resumes with one BabyProfile.
 */
package app.meal.dao;

import androidx.lifecycle.LiveData;

import app.tracker.model.BabyProfile;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface TrackingPointDao2 {
    Object insertTrackingPoint(BabyProfile profile, Continuation<? super Unit> c);

    Object deleteTrackingPoint(BabyProfile profile, Continuation<? super Unit> c);

    Object updateTrackingPoint(BabyProfile profile, Continuation<? super Unit> c);

    Object deleteTrackingPointById(long id, Continuation<? super Unit> c);

    Object getTrackingPointList(Continuation<? super BabyProfile> continuation);

    Object getAllTrackingPoints(Continuation<? super List<BabyProfile>> cont);

    LiveData<BabyProfile> observeTrackingPointById(long babyId);

    LiveData<List<BabyProfile>> observeAllTrackingPoints();
}
