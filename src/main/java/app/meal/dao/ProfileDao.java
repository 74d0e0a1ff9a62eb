/*
 * Declares Kotlin suspend operations, each ending in a Continuation, to insert, update and delete
 * one AlarmRecord, delete all, and fetch one by int id, plus a LiveData list to observe.
 */
package app.meal.dao;

import androidx.lifecycle.LiveData;

import app.tracker.model.AlarmRecord;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ProfileDao {

    Object insertProfile(AlarmRecord profile, Continuation<? super Unit> continuation);

    Object updateProfile(AlarmRecord profile, Continuation<? super Unit> continuation);

    Object deleteProfile(AlarmRecord profile, Continuation<? super Unit> continuation);

    Object deleteAllProfiles(Continuation<? super Unit> continuation);

    LiveData<List<AlarmRecord>> observeProfiles();

    Object getProfileById(int id, Continuation<? super AlarmRecord> continuation);

}
