/*
 * Keeps the app's settings in one private SharedPreferences file, shared across the whole process
 * through a singleton object. initialize must run before any other member, because the prefs and
 * editor are lateinit and reading them earlier throws UninitializedPropertyAccessException.
 * Getters read straight from the file and fall back to a default, which for the unit settings
 * depends on the country code. Setters write through one shared editor and mostly save with apply;
 * saveListOfDurations saves with commit instead. Per-profile keys add the profile id to a fixed
 * prefix, and the properties at the end pass through to the function pairs, storing nothing
 * themselves.
 */
package app.oblanex.tracker.managers

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ui.RecordFilter
import enums.BreastSide
import units.HeightUnit
import enums.SleepPeriod
import enums.TrackType
import units.VolumeUnit
import units.WeightUnit
import kotlin.time.Duration.Companion.minutes

/**
 * The object keeps only the SharedPreferences and its editor taken from the context passed to
 * initialize; it does not store the context itself.
 */
@SuppressLint("StaticFieldLeak")
object PrefsManager {

    /**
     * One Gson instance serves both saving and loading the duration lists.
     */
    private val gson = Gson()
    /**
     * Set only by initialize; every getter depends on it.
     */
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * A single editor is reused by every setter, so apply or commit also writes any put still
     * pending on it from another setter.
     */
    private lateinit var sharedEditor: SharedPreferences.Editor

    /**
     * Changing this name makes the code read a different file, so values saved under the old name
     * are no longer found.
     */
    private const val PREFS_NAME = "weightLossSettings"

    private const val KEY_CHART_PART_OF_THE_DAY = "chartPartOfTheDay"
    /**
     * Saves the enum's int value rather than its name; the getter turns it back with fromValue and
     * uses NIGHT when nothing is stored.
     */
    fun setChartPartOfTheDay(value: SleepPeriod) =
        sharedEditor.putInt(KEY_CHART_PART_OF_THE_DAY, value.value).apply()

    fun getChartPartOfTheDay() =
        SleepPeriod.fromValue(sharedPrefs.getInt(KEY_CHART_PART_OF_THE_DAY, SleepPeriod.NIGHT.value))


    private const val KEY_LAST_USED_PROFILE_ID = "lastUsedProfileId"
    fun setLastUsedProfileId(profileId: Long) =
        sharedEditor.putLong(KEY_LAST_USED_PROFILE_ID, profileId).apply()

    /**
     * Returns 1 when no profile id has been saved yet.
     */
    fun getLastUsedProfileId() =
        sharedPrefs.getLong(KEY_LAST_USED_PROFILE_ID, 1L)


    // When false display diary record as compacted item
    private const val KEY_IS_DIARY_ITEM_LARGE = "isDiaryItemLarge"
    fun setDiaryItemLarge(value : Boolean) =
        sharedEditor.putBoolean(KEY_IS_DIARY_ITEM_LARGE, value).apply()

    fun isDiaryItemLarge() = sharedPrefs.getBoolean(KEY_IS_DIARY_ITEM_LARGE, false)


    private const val KEY_IS_HEADER_INFO_TUTORIAL_FINISHED = "isHeaderInfoTutorialFinished"
    fun isHeaderInfoTutorialFinished() = sharedPrefs.getBoolean(KEY_IS_HEADER_INFO_TUTORIAL_FINISHED, false)
    fun setHeaderInfoTutorialFinished(value : Boolean) =
        sharedEditor.putBoolean(KEY_IS_HEADER_INFO_TUTORIAL_FINISHED, value).apply()

    // Bottle type of diary feeding records, -1 when not set
    private const val KEY_DIARY_BOTTLE_TYPE_RECORDS = "diaryBottleTypeRecords"
    fun setDiaryBottleTypeRecords(value : Int) =
        sharedEditor.putInt(KEY_DIARY_BOTTLE_TYPE_RECORDS, value).apply()

    fun getDiaryBottleTypeRecords() = sharedPrefs.getInt(KEY_DIARY_BOTTLE_TYPE_RECORDS,
        -1)

    private const val KEY_IS_DIRTY_DIAPERS_RECORDS = "isDirtyDiapersRecords"
    fun setDirtyDiapersRecords(value : Boolean) =
        sharedEditor.putBoolean(KEY_IS_DIRTY_DIAPERS_RECORDS, value).apply()

    fun getDirtyDiapersRecords() = sharedPrefs.getBoolean(KEY_IS_DIRTY_DIAPERS_RECORDS, false)

    private const val KEY_IS_MONTHLY_HEAD_RECORDS = "isMonthlyHeadRecords"
    fun setMonthlyHeadRecords(value : Boolean) =
        sharedEditor.putBoolean(KEY_IS_MONTHLY_HEAD_RECORDS, value).apply()

    fun getMonthlyHeadRecords() = sharedPrefs.getBoolean(KEY_IS_MONTHLY_HEAD_RECORDS, false)

    private const val KEY_DIARY_HEIGHT_RECORDS = "diaryHeightRecords"
    /**
     * Saves the filter's int value; the getter uses ALL_RECORDS when nothing is stored.
     */
    fun setDiaryHeightRecords(value : RecordFilter) =
        sharedEditor.putInt(KEY_DIARY_HEIGHT_RECORDS, value.value).apply()

    fun getDiaryHeightRecords() = RecordFilter.fromValue(sharedPrefs.getInt(
        KEY_DIARY_HEIGHT_RECORDS, RecordFilter.ALL_RECORDS.value))

    private const val KEY_DIARY_TIME_OF_DAY_SLEEP_RECORDS = "diaryTimeOfDaySleepRecords"
    fun setDiaryTimeOfDaySleepRecords(value : SleepPeriod) =
        sharedEditor.putInt(KEY_DIARY_TIME_OF_DAY_SLEEP_RECORDS, value.value).apply()

    /**
     * This diary filter uses ALL when unset, while the chart setting above uses NIGHT and the
     * per-profile period uses DAY.
     */
    fun getDiaryTimeOfDaySleepRecords() =
        SleepPeriod.fromValue(sharedPrefs.getInt(KEY_DIARY_TIME_OF_DAY_SLEEP_RECORDS,
            SleepPeriod.ALL.value))

    private const val KEY_IS_MONTHLY_WEIGHT_RECORDS = "isMonthlyWeightRecords"
    fun setMonthlyWeightRecords(value : Boolean) =
        sharedEditor.putBoolean(KEY_IS_MONTHLY_WEIGHT_RECORDS, value).apply()

    fun getMonthlyWeightRecords() = sharedPrefs.getBoolean(KEY_IS_MONTHLY_WEIGHT_RECORDS, false)


    @SuppressLint("CommitPrefEdits")
    fun initialize(context: Context) {
        // Activity.MODE_PRIVATE is the Context constant, so only this app can open the file;
        // calling initialize again replaces both the prefs and the editor.
        sharedPrefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE)
        // The editor is created once here and kept for all later writes instead of calling edit()
        // per write.
        sharedEditor = sharedPrefs.edit()
    }

    private const val KEY_TIMER_RUNS_FOR_PROFILE = "timerRunsForBabyProfile"
    /**
     * The key is the prefix with the id added directly, with no separator; profile 12 gives
     * "timerRunsForBabyProfile12". Returns false when nothing is stored for that profile.
     */
    fun isTimerRunsForBabyProfile(profileId: Long) = sharedPrefs.getBoolean("$KEY_TIMER_RUNS_FOR_PROFILE$profileId", false)

    private const val KEY_TIMER_SELECTED_START_TIME_FOR_PROFILE = "timerSelectedStartTimeForProfile"
    /**
     * Returns -1 when no start time has been saved for the profile.
     */
    fun getTimerSelectedStartTimeForProfile(profileId: Long) = sharedPrefs.getLong("$KEY_TIMER_SELECTED_START_TIME_FOR_PROFILE$profileId", -1L)
    fun setTimerSelectedStartTimeForProfile(profileId: Long, value : Long) =
        sharedEditor.putLong("$KEY_TIMER_SELECTED_START_TIME_FOR_PROFILE$profileId", value).apply()

    private const val KEY_CURRENT_BREASTFEEDING_SIDE = "currentBreastfeedingSide"
    /**
     * Returns NONE when no side has been saved for the profile.
     */
    fun getCurrentBreastfeedingSide(profileId: Long) =
        BreastSide.fromValue(sharedPrefs.getInt("$KEY_CURRENT_BREASTFEEDING_SIDE$profileId", BreastSide.NONE.value))

    private const val KEY_SELECTED_PERIOD_FOR_PROFILE = "selectedPeriodForProfile"
    /**
     * Returns DAY when no period has been saved for the profile.
     */
    fun getSelectedPeriodForProfile(profileId: Long) : SleepPeriod =
        SleepPeriod.fromValue(sharedPrefs.getInt("$KEY_SELECTED_PERIOD_FOR_PROFILE$profileId", SleepPeriod.DAY.value))

    fun setSelectedPeriodForProfile(profileId: Long, period: SleepPeriod) =
        sharedEditor.putInt("$KEY_SELECTED_PERIOD_FOR_PROFILE$profileId", period.value).apply()

    fun setCurrentBreastfeedingSide(profileId: Long, breastSide: BreastSide) =
        sharedEditor.putInt("$KEY_CURRENT_BREASTFEEDING_SIDE$profileId", breastSide.value).apply()

    fun setTimerRunsForBabyProfile(profileId: Long, value: Boolean) =
        sharedEditor.putBoolean("$KEY_TIMER_RUNS_FOR_PROFILE$profileId", value).apply()


    private const val KEY_USER_WEIGHT_UNITS = "userWeightUnits"
    fun setUserWeightUnits(value: WeightUnit) =
        sharedEditor.putInt(KEY_USER_WEIGHT_UNITS, value.value).apply()

    fun getUserWeightUnits() : WeightUnit {
        // The variable holds a WeightUnit value despite its name; USA, GBR and AUS map to LB, and
        // any other code maps to KG. This default applies only while no unit is stored, so with
        // "GBR" and nothing saved the result is LB.
        val defaultHeightUnit = when(LanguageDialog.getCountryCode()) {
            "USA" -> WeightUnit.LB.value
            "GBR" -> WeightUnit.LB.value
            "AUS" -> WeightUnit.LB.value
            else -> WeightUnit.KG.value
        }
        return WeightUnit.fromValue(sharedPrefs.getInt(KEY_USER_WEIGHT_UNITS, defaultHeightUnit))
    }


    private const val KEY_USER_HEIGHT_UNITS = "userHeightUnits"
    fun setUserHeightUnits(value: HeightUnit) = sharedEditor.putInt(KEY_USER_HEIGHT_UNITS, value.value).apply()

    fun getUserHeightUnits() : HeightUnit {
        // USA, GBR and CAN map to IN and any other code maps to CM; this list is not the same as
        // the one used for weight.
        val defaultHeightUnit = when(LanguageDialog.getCountryCode()) {
            "USA" -> HeightUnit.IN.value
            "GBR" -> HeightUnit.IN.value
            "CAN" -> HeightUnit.IN.value
            else -> HeightUnit.CM.value
        }
        // The country-based default is worked out on every call, but a saved value always takes
        // priority over it.
        return HeightUnit.fromValue(sharedPrefs.getInt(KEY_USER_HEIGHT_UNITS, defaultHeightUnit))
    }

    private const val KEY_USER_VOLUME_UNITS = "userVolumeUnits"
    fun setUserVolumeUnits(value: VolumeUnit) = sharedEditor.putInt(KEY_USER_VOLUME_UNITS, value.value).apply()

    fun getUserVolumeUnits() : VolumeUnit {
        // Only USA maps to OZ; any other code maps to ML.
        val defaultVolumeUnit = when(LanguageDialog.getCountryCode()) {
            "USA" -> VolumeUnit.OZ.value
            else -> VolumeUnit.ML.value
        }
        return VolumeUnit.fromValue(sharedPrefs.getInt(KEY_USER_VOLUME_UNITS, defaultVolumeUnit))
    }


    // Select track period
    private const val KEY_WHITE_NOISE_DURATION = "whiteNoiseDuration"
    fun setWhiteNoiseDuration(value : Long) = sharedEditor.putLong(KEY_WHITE_NOISE_DURATION, value).apply()
    /**
     * The duration is in milliseconds; when unset, 15 minutes gives 900000.
     */
    fun getWhiteNoiseDuration() = sharedPrefs.getLong(KEY_WHITE_NOISE_DURATION,
        15.minutes.inWholeMilliseconds)

    // The timer is stopped. Paused state - false
    private const val KEY_IS_WHITE_NOISE_STOPPED = "isWhiteNoiseStopped"
    fun setWhiteNoiseStopped(value : Boolean) = sharedEditor.putBoolean(KEY_IS_WHITE_NOISE_STOPPED, value).apply()
    fun isWhiteNoiseStopped() = sharedPrefs.getBoolean(KEY_IS_WHITE_NOISE_STOPPED, false)

    // track on - true or off - false
    private const val KEY_IS_WHITE_NOISE_ON = "isWhiteNoiseOn"
    fun setWhiteNoiseOn(value : Boolean) = sharedEditor.putBoolean(KEY_IS_WHITE_NOISE_ON, value).apply()
    fun isWhiteNoiseOn() = sharedPrefs.getBoolean(KEY_IS_WHITE_NOISE_ON, false)

    private const val KEY_WHITE_NOISE_TYPE = "whiteNoiseType"
    fun setWhiteNoiseType(value: TrackType) = sharedEditor.putInt(KEY_WHITE_NOISE_TYPE, value.value).apply()
    /**
     * Returns WHITE_NOISE when no track type is stored.
     */
    fun getWhiteNoiseType() = TrackType.fromValue(sharedPrefs.getInt(KEY_WHITE_NOISE_TYPE, TrackType.WHITE_NOISE.value))

    // Select track period unlimited
    private const val KEY_IS_WHITE_NOISE_UNLIMITED = "isWhiteNoiseUnlimited"
    fun setWhiteNoiseUnlimited(value : Boolean) = sharedEditor.putBoolean(KEY_IS_WHITE_NOISE_UNLIMITED, value).apply()
    /**
     * Unlike the other white-noise flags, this one returns true when unset.
     */
    fun isWhiteNoiseUnlimited() = sharedPrefs.getBoolean(KEY_IS_WHITE_NOISE_UNLIMITED, true)


    private const val KEY_LIST_OF_DURATIONS = "listOfDurations"
    /**
     * Gson writes each Pair as an object with first and second fields. The key holds the profile
     * id and the breastSide's toString() text, so each profile and side has its own list.
     */
    fun saveListOfDurations(profileId: Long, breastSide: BreastSide, list: List<Pair<Long, Long>>) {
        val gsonString = gson.toJson(list)
        sharedEditor.putString("profileId $profileId breastSide $breastSide $KEY_LIST_OF_DURATIONS", gsonString)
        // commit writes synchronously and blocks until the file is saved, unlike the apply used by
        // the other setters; its boolean result is ignored.
        sharedEditor.commit()
    }
    /**
     * Returns null when nothing is stored for this profile and side, because Gson returns null for
     * a null string. Otherwise it returns a mutable list with one pair per stored element, in the
     * same order.
     */
    fun getListOfDurations(profileId: Long, breastSide: BreastSide) =

        gson.fromJson<List<Pair<Long?, Long?>>>(sharedPrefs.getString("profileId $profileId breastSide $breastSide $KEY_LIST_OF_DURATIONS", null),
            object : TypeToken<List<Pair<Long?, Long?>>>() {}.type)?.map {
            // If either part of a pair is missing, both parts become zero, so an entry with only
            // first = 5 loads as (0, 0) and not (5, 0).
            if (it.first != null && it.second != null) {
                Pair(it.first!!, it.second!!)
            } else {
                Pair(0L, 0L)
            }
        }?.toMutableList()


    private const val KEY_SHOW_INTERSTITIAL = "showInterstitial"
    fun setShowInterstitial(value : Boolean) =
        sharedEditor.putBoolean(KEY_SHOW_INTERSTITIAL, value).apply()

    /**
     * Returns true when nothing is stored.
     */
    fun getShowInterstitial() = sharedPrefs.getBoolean(KEY_SHOW_INTERSTITIAL, true)


    private const val KEY_EXACT_ALARM_PERMISSION = "exactAlarmPermission"
    fun setExactAlarmPermission(value : Int) =
        sharedEditor.putInt(KEY_EXACT_ALARM_PERMISSION, value).apply()

    /**
     * Returns 0 when no value has been saved.
     */
    fun getExactAlarmPermission() = sharedPrefs.getInt(KEY_EXACT_ALARM_PERMISSION, 0)


    private const val KEY_IS_KEYBOARD_INPUT_TUTORIAL_FINISHED = "isKeyboardInputTutorialFinished"
    fun isKeyboardInputTutorialFinished() = sharedPrefs.getBoolean(KEY_IS_KEYBOARD_INPUT_TUTORIAL_FINISHED, false)
    fun setKeyboardInputTutorialFinished(value : Boolean) =
        sharedEditor.putBoolean(KEY_IS_KEYBOARD_INPUT_TUTORIAL_FINISHED, value).apply()

    // Property forms of the functions above, as most Kotlin callers read and write them. The
    // JVM names keep them apart from the functions' own getX/setX.
    var chartPartOfTheDay: SleepPeriod
        /**
         * Each get reads the file again and each set saves at once through the function below, so
         * the property never holds a stale copy.
         */
        @JvmName("getChartPartOfTheDayProperty") get() = getChartPartOfTheDay()
        @JvmName("setChartPartOfTheDayProperty") set(value) { setChartPartOfTheDay(value) }
    var lastUsedProfileId: Long
        @JvmName("getLastUsedProfileIdProperty") get() = getLastUsedProfileId()
        @JvmName("setLastUsedProfileIdProperty") set(value) { setLastUsedProfileId(value) }
    /**
     * In Kotlin the property and the function isDiaryItemLarge() share a name; calling with
     * parentheses uses the function, and leaving them off uses the property.
     */
    var isDiaryItemLarge: Boolean
        @JvmName("getIsDiaryItemLargeProperty") get() = isDiaryItemLarge()
        @JvmName("setIsDiaryItemLargeProperty") set(value) { setDiaryItemLarge(value) }
    var isHeaderInfoTutorialFinished: Boolean
        @JvmName("getIsHeaderInfoTutorialFinishedProperty") get() = isHeaderInfoTutorialFinished()
        @JvmName("setIsHeaderInfoTutorialFinishedProperty") set(value) { setHeaderInfoTutorialFinished(value) }
    var diaryBottleTypeRecords: Int
        @JvmName("getDiaryBottleTypeRecordsProperty") get() = getDiaryBottleTypeRecords()
        @JvmName("setDiaryBottleTypeRecordsProperty") set(value) { setDiaryBottleTypeRecords(value) }
    var dirtyDiapersRecords: Boolean
        @JvmName("getDirtyDiapersRecordsProperty") get() = getDirtyDiapersRecords()
        @JvmName("setDirtyDiapersRecordsProperty") set(value) { setDirtyDiapersRecords(value) }
    var monthlyHeadRecords: Boolean
        @JvmName("getMonthlyHeadRecordsProperty") get() = getMonthlyHeadRecords()
        @JvmName("setMonthlyHeadRecordsProperty") set(value) { setMonthlyHeadRecords(value) }
    var diaryHeightRecords: RecordFilter
        @JvmName("getDiaryHeightRecordsProperty") get() = getDiaryHeightRecords()
        @JvmName("setDiaryHeightRecordsProperty") set(value) { setDiaryHeightRecords(value) }
    var diaryTimeOfDaySleepRecords: SleepPeriod
        @JvmName("getDiaryTimeOfDaySleepRecordsProperty") get() = getDiaryTimeOfDaySleepRecords()
        @JvmName("setDiaryTimeOfDaySleepRecordsProperty") set(value) { setDiaryTimeOfDaySleepRecords(value) }
    var monthlyWeightRecords: Boolean
        @JvmName("getMonthlyWeightRecordsProperty") get() = getMonthlyWeightRecords()
        @JvmName("setMonthlyWeightRecordsProperty") set(value) { setMonthlyWeightRecords(value) }
    /**
     * Reading this property while no unit is stored repeats the country lookup each time.
     */
    var userWeightUnits: WeightUnit
        @JvmName("getUserWeightUnitsProperty") get() = getUserWeightUnits()
        @JvmName("setUserWeightUnitsProperty") set(value) { setUserWeightUnits(value) }
    var userHeightUnits: HeightUnit
        @JvmName("getUserHeightUnitsProperty") get() = getUserHeightUnits()
        @JvmName("setUserHeightUnitsProperty") set(value) { setUserHeightUnits(value) }
    var userVolumeUnits: VolumeUnit
        @JvmName("getUserVolumeUnitsProperty") get() = getUserVolumeUnits()
        @JvmName("setUserVolumeUnitsProperty") set(value) { setUserVolumeUnits(value) }
    /**
     * Milliseconds, the same as the functions it calls.
     */
    var whiteNoiseDuration: Long
        @JvmName("getWhiteNoiseDurationProperty") get() = getWhiteNoiseDuration()
        @JvmName("setWhiteNoiseDurationProperty") set(value) { setWhiteNoiseDuration(value) }
    var isWhiteNoiseOn: Boolean
        @JvmName("getIsWhiteNoiseOnProperty") get() = isWhiteNoiseOn()
        @JvmName("setIsWhiteNoiseOnProperty") set(value) { setWhiteNoiseOn(value) }
    var isWhiteNoiseUnlimited: Boolean
        @JvmName("getIsWhiteNoiseUnlimitedProperty") get() = isWhiteNoiseUnlimited()
        @JvmName("setIsWhiteNoiseUnlimitedProperty") set(value) { setWhiteNoiseUnlimited(value) }
    var showInterstitial: Boolean
        @JvmName("getShowInterstitialProperty") get() = getShowInterstitial()
        @JvmName("setShowInterstitialProperty") set(value) { setShowInterstitial(value) }
    var isKeyboardInputTutorialFinished: Boolean
        @JvmName("getIsKeyboardInputTutorialFinishedProperty") get() = isKeyboardInputTutorialFinished()
        @JvmName("setIsKeyboardInputTutorialFinishedProperty") set(value) { setKeyboardInputTutorialFinished(value) }
    /**
     * This property and isKeyboardInputTutorialFinished above read and write the same key, so a
     * change through either one shows through both.
     */
    var keyboardInputTutorialFinished: Boolean
        @JvmName("getKeyboardInputTutorialFinishedProperty") get() = isKeyboardInputTutorialFinished()
        @JvmName("setKeyboardInputTutorialFinishedProperty") set(value) { setKeyboardInputTutorialFinished(value) }
}
