/*
 * Exercises the repository on the database App sets up: a profile, then a generic save, read,
 * update and delete cycle for each record type. It then covers moments, notes, tracking points
 * with filtering and dates, and profile update and delete. A second test reads growth reference
 * rows, computes a growth point and checks the default alarms. Records use profile id 1 literally,
 * which the first test asserts is the id that insertBabyProfile returns.
 */
package m2

import app.oblanex.tracker.core.App
import app.oblanex.tracker.managers.GrowthCalculator
import app.tracker.model.*
import app.tracking.PercentileType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import enums.BreastSide
import profile.Gender
import enums.SleepPeriod
import java.util.Date

/** The repository as App wires it, on the file database Room copies from the asset. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    /**
     * Looked up on each access through App.
     */
    private val repo get() = App.getRepository()

    /**
     * Runs the test body as a suspend block on the IO dispatcher and blocks until it finishes.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /** Saves, reads back (latest of the profile and by id), updates and deletes one record. */
    private suspend fun <T : TimedRecord> roundTrip(
        record: T, save: suspend (T) -> Unit, latest: suspend (Long) -> T?, byId: suspend (Long) -> T?,
        change: (T) -> T, update: suspend (T) -> Unit, delete: suspend (T) -> Unit, same: (T, T) -> Boolean
    ) {
        save(record)
        // Reading "latest" as this record relies on profile 1 having no other record of this type;
        // each earlier cycle deleted its own record.
        val saved = latest(1L)!!
        assertEquals(true, same(record, saved))
        val changed = change(saved)
        update(changed)
        assertEquals(true, same(changed, byId(saved.id)!!))
        delete(changed)
        assertNull(byId(saved.id))
    }

    @Test
    fun everyRecordTypeIsSavedReadUpdatedAndDeleted() = io {
        // Gender goes through fromCode(code) as well, so that mapping is exercised too.
        val profileId = repo.insertBabyProfile(BabyProfile(name = "Ada", gender = Gender.fromCode(Gender.values()[0].code), birthDate = Date(0), color = 1))
        assertEquals(1L, profileId)
        assertEquals("Ada", repo.loadProfile(profileId)!!.name)
        assertEquals(1, repo.countProfiles())
        // One shared timestamp; sleep ends at t + 5 and is then changed to t + 9.
        val t = 1_000_000L
        roundTrip(SleepRecord(profileId = 1, sleepPeriod = SleepPeriod.NIGHT, startTime = t, endTime = t + 5, comment = "a"),
            { repo.insertSleepRecord(it) }, { repo.getLatestSleepRecord(it) }, { repo.getSleepRecordById(it) },
            { it.copy(endTime = t + 9) }, { repo.updateSleepRecord(it) }, { repo.deleteSleepRecord(it) }, { a, b -> a.endTime == b.endTime })
        roundTrip(DiaperRecord(profileId = 1, timestamp = t, diaperType = DiaperType.WET, comment = ""),
            { repo.insertDiaperRecord(it) }, { repo.getLatestDiaperRecord(it) }, { repo.getDiaperRecord(it) },
            { it.copy(diaperType = DiaperType.POOPED) }, { repo.updateDiaperRecord(it) }, { repo.removeDiaperRecord(it) }, { a, b -> a.diaperType == b.diaperType })
        roundTrip(BreastfeedingRecord(profileId = 1, endTime = t, lastSide = BreastSide.LEFT, leftDuration = 60, rightDuration = 0, comment = ""),
            { repo.insertRecord(it) }, { repo.getCurrentRecord(it) }, { repo.getRecord(it) },
            { it.copy(rightDuration = 30) }, { repo.updateRecord(it) }, { repo.deleteBreastfeedingRecord(it) }, { a, b -> a.totalDuration == b.totalDuration })
        roundTrip(BottleRecord.create(1, BottleType.values()[0], 120f),
            { repo.insertBottleRecord(it) }, { repo.getLatestBottleRecord(it) }, { repo.getBottleRecordById(it) },
            { it.copy(volume = 90f) }, { repo.updateBottleRecord(it) }, { repo.deleteBottleRecord(it) }, { a, b -> a.volume == b.volume })
        roundTrip(PumpingRecord(profileId = 1, timestamp = t, lastSide = BreastSide.RIGHT, volumeLeft = 10f, volumeRight = 20f, comment = ""),
            { repo.insertPumpingRecord(it) }, { repo.getLatestPumpingRecord(it) }, { repo.getPumpingRecordById(it) },
            { it.copy(volumeLeft = 15f) }, { repo.updatePumpingRecord(it) }, { repo.removePumpingRecord(it) }, { a, b -> a.volumeTotal == b.volumeTotal })
        roundTrip(MealRecord.create(1).apply { fruitValue = 2f },
            { repo.insertMealRecord(it) }, { repo.getLatestMealRecord(it) }, { repo.getMealRecord(it) },
            { it.copy(grainsValue = 1f) }, { repo.updateMealRecord(it) }, { repo.deleteMealRecord(it) }, { a, b -> a.totalValue == b.totalValue })
        roundTrip(WeightRecord(profileId = 1, timestamp = t, weight = 3.5f, comment = ""),
            { repo.insertWeightRecord(it) }, { repo.getLatestWeightRecord(it) }, { repo.getWeightRecordById(it) },
            { it.copy(weight = 3.7f) }, { repo.updateWeightRecord(it) }, { repo.deleteWeightRecords(it) }, { a, b -> a.weight == b.weight })
        // Height also compares photoUri, which this record leaves at its default.
        roundTrip(HeightRecord(profileId = 1, timestamp = t, comment = "", height = 50f),
            { repo.insertHeightRecord(it) }, { repo.getHeightRecordForProfile(it) }, { repo.getHeightRecordById(it) },
            { it.copy(height = 51f) }, { repo.updateHeightRecord(it) }, { repo.removeHeightRecord(it) }, { a, b -> a.height == b.height && a.photoUri == b.photoUri })
        roundTrip(HeadRecord(profileId = 1, timestamp = t, headSize = 34f, comment = ""),
            { repo.insertHeadRecord(it) }, { repo.getHeadRecordForProfile(it) }, { repo.getHeadRecordById(it) },
            { it.copy(headSize = 35f) }, { repo.updateHeadRecord(it) }, { repo.removeHeadRecord(it) }, { a, b -> a.headSize == b.headSize })

        repo.insertMoment(Moment(name = "First smile", profileId = 1, timestamp = t))
        val moment = repo.getMomentsForBaby(1).single()
        repo.updateMoment(moment.copy(name = "Smile"))
        assertEquals("Smile", repo.getMoment(moment.id)!!.name)
        repo.deleteMoment(moment)
        assertEquals(0, repo.getMomentsForBaby(1).size)

        // The note is inserted with id 0, and the lines below address it as id 1.
        repo.insertNote(note = Note(0, t, "note"))
        repo.updateNote(Note(1, t, "edited"))
        assertEquals("edited", repo.getNoteById(noteId = 1)!!.text)
        repo.deleteNote(Note(1, t, ""))
        assertNull(repo.getNoteById(1))

        repo.insertTrackingPoints(TrackingPoint.createDefaults(profileId))
        val points = repo.getTrackingPoints(profileId)
        // Only WEIGHT is switched on; the points are changed in place and saved.
        repo.saveTrackingPoints(points.map { it.apply { isOn = it.id == TrackingPoint.TrackingPointType.WEIGHT } })
        repo.insertWeightRecord(WeightRecord(profileId = 1, timestamp = t, weight = 4f, comment = ""))
        // With one point enabled, getTrackingPointsForBaby returns exactly that point, and its
        // lastRecord is the 4 kg weight.
        assertEquals(4f, (repo.getTrackingPointsForBaby(profileId).single().lastRecord as WeightRecord).weight)
        // A bottle is added at the same time t; the filter below selects only WEIGHT, so only the
        // weight 4 comes back.
        repo.insertBottleRecord(BottleRecord.create(1, BottleType.values()[0], 60f).copy(timestamp = t))
        assertEquals(listOf(4f), repo.getFilteredPoints(profileId, points.map { Selectable(it, it.id == TrackingPoint.TrackingPointType.WEIGHT) })
            .map { (it as WeightRecord).weight })
        // Saving one date returns one entry whose records hold one record.
        assertEquals(1, repo.saveBabyDates(babyProfileId = 1, dates = listOf(Date(t))).single().records.size)

        repo.updateProfile(repo.loadProfile(profileId)!!.copy(name = "Bea"))
        assertEquals("Bea", repo.getBabyProfile(profileId)!!.name)
        repo.deleteBabyProfile(repo.getBabyProfile(profileId)!!)
        assertEquals(0, repo.countProfiles())
    }

    @Test
    fun growthLookupGivesTheWhoValuesAndDefaultRemindersExistOnce() = io {
        val boy = Gender.values()[0].code
        // Age range 0 to 30 inclusive returns 31 rows.
        val lms = repo.getPercentiles(PercentileType.WEIGHT_AGE.code, boy, 0f, 30f)
        assertEquals(31, lms.size)
        assertEquals(3.3464f, lms[0].dataM)
        val birth = 1_600_000_000_000L
        // A weight equal to the first row's dataM, taken at the birth time, gives a zScore of 50.
        val points = GrowthCalculator.computeGrowthRecords(lms, repo.getReferenceData(),
            listOf(WeightRecord(profileId = 1, timestamp = birth, weight = 3.3464f, comment = "")), birth)
        assertEquals(50f, points[0].zScore)
        // Height for age from 0 to 0 returns a single row.
        assertEquals(49.8842f, repo.getPercentiles(PercentileType.HEIGHT_AGE.code, boy, 0f, 0f).single().dataM)

        var alarms = repo.getAllAlarmRecords()
        // Default alarms may appear after a delay, so the list is re-read every 100 ms, up to 51
        // times, until it holds 9.
        for (i in 0..50) if (alarms.size < 9) { delay(100); alarms = repo.getAllAlarmRecords() }
        // One alarm per TrackingPointType, each for a different point.
        assertEquals(TrackingPoint.TrackingPointType.values().size, alarms.size)
        assertEquals(9, alarms.map { it.trackingPointId }.toSet().size)
        repo.updateAlarm(App.getAppContext(), alarms[0].copy(comment = "feed", isEnabled = true))
        assertEquals("feed", repo.getAlarm(alarms[0].id)!!.comment)
    }
}
