/*
 * Creates the single application object and keeps a reference to it. From that object it lazily
 * builds the Room database and one repository over the database's DAOs. Storage is opened only on
 * the first repository request, which passes through databaseLazy to AppDatabase.getDatabase.
 * Every companion accessor after getAppContext returns that same repository or context.
 */
package app.oblanex.tracker.core

import android.app.Application
import android.content.Context
import app.oblanex.tracker.database.AppDatabase
import app.oblanex.tracker.managers.PrefsManager
import app.oblanex.tracker.managers.ThemeDialog
import m2.TrackerRepository
import m2.TrackerRepositoryImpl
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import fd.Analytics

class App : Application() {

    companion object {
        /**
         * Assigned in the init block, so it is set when the platform constructs the application,
         * before onCreate runs. Reading it before that throws, because it is lateinit. The JvmName
         * keeps its getter from clashing with the getInstance function below.
         */
        @get:JvmName("instanceProperty") lateinit var instance: App
            private set

        private val databaseLazy: Lazy<AppDatabase> = lazy {
            AppDatabase.getDatabase(instance)
        }

        /**
         * Runs once, on the first getSettings call from any accessor. Kotlin's lazy is
         * synchronized by default, so two concurrent first calls still create a single repository.
         * Each named argument receives the DAO property of the database written beside it.
         */
        private val settingsLazy: Lazy<TrackerRepository> = lazy {

            val database = getDatabase()

            TrackerRepositoryImpl(

                sleepRecordDao = database.sleepDao,
                weightRecordDao = database.weightDao,
                heightRecordDao = database.heightDao,
                headRecordDao = database.headDao,
                trackingPointDao = database.feedingDao,
                diaperRecordDao = database.diaperDao,
                noteDao = database.noteDao,
                momentDao = database.eventDao,
                breastfeedingRecordDao = database.breastfeedingDao,
                bottleRecordDao = database.bottleDao,
                mealRecordDao = database.mealDao,
                pumpingRecordDao = database.pumpingDao,
                achievementDao = database.activityDao,
                percentile = database.recordDao,
                babyProfileDao = database.babyDao,
                alarmRecordDao = database.settingsDao,
                zScore = database.growthDao


            )
        }

        private fun getDatabase(): AppDatabase = databaseLazy.value

        fun getSettings(): TrackerRepository = settingsLazy.value

        fun getAppContext(): Context = instance.applicationContext

        // The forms under which the callers reach the repository and the context
        @get:JvmName("repositoryProperty") val repository: TrackerRepository get() = getSettings()
        fun getRepository(): TrackerRepository = getSettings()
        val trackerRepository: TrackerRepository get() = getSettings()
        /**
         * Without these JvmName overrides, the getters of repository, settings, database and
         * appContext would compile to getRepository, getSettings, getDatabase and getAppContext.
         * Those JVM signatures are already taken by the functions of the same names in this
         * companion.
         */
        @get:JvmName("settingsProperty") val settings: TrackerRepository get() = getSettings()
        @get:JvmName("databaseProperty") val database: TrackerRepository get() = getSettings()
        val dao: TrackerRepository get() = getSettings()
        val databaseInstance: TrackerRepository get() = getSettings()
        fun getInstance(): TrackerRepository = getSettings()
        fun instance(): App = instance
        @get:JvmName("appContextProperty") val appContext: Context get() = getAppContext()

    }

    fun trackerRepository(): TrackerRepository = getSettings()

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        PrefsManager.initialize(this)

        Analytics.initialize(this, true)

        ThemeDialog.applyNightMode(getAppContext())

        Purchases.configure(
            PurchasesConfiguration.Builder(
                this,
                apiKey = "YOUR_REVENUECAT_API_KEY",
            ).build()
        )
    }
}
