/*
 * Declares meal-record storage in terms of Moment objects: one LiveData observer for a profile,
 * plus suspending calls that read, insert, delete and update single records. A bulk insert takes a
 * list and resumes with a list of Long values.
 */
package app.meal.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.tracker.model.Moment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface MealRecordStore {
  LiveData<List<Moment>> observeMealRecordsForProfile(long profileId);

  @NonNull
  Object getMealRecordsForProfile(long profileId, @NonNull Continuation<? super List<Moment>> $completion);

  @Nullable
  Object insertMealRecord(@NonNull Moment moment, @NonNull Continuation<? super Unit> $completion);

  @Nullable
  Object deleteMealRecord(@NonNull Moment moment, @NonNull Continuation<? super Unit> $completion);

  @Nullable
  Object updateMealRecord(@NonNull Moment moment, @NonNull Continuation<? super Unit> $completion);

  @NonNull
  Object insertMealRecords(@NonNull List<Moment> list, @NonNull Continuation<? super List<Long>> $completion);
}
