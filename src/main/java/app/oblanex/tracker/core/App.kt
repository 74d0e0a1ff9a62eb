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
        private lateinit var instance: App

        private val databaseLazy: Lazy<AppDatabase> = lazy {
            AppDatabase.getDatabase(instance)
        }

        private val settingsLazy: Lazy<TrackerRepository> = lazy {

            val database = getDatabase()

            TrackerRepositoryImpl(

                sleepDao = database.sleepDao,
                weightDao = database.weightDao,
                heightDao = database.heightDao,
                headDao = database.headDao,
                feedingDao = database.feedingDao,
                diaperDao = database.diaperDao,
                noteDao = database.noteDao,
                eventDao = database.eventDao,
                breastfeedingDao = database.breastfeedingDao,
                bottleDao = database.bottleDao,
                mealDao = database.mealDao,
                pumpingDao = database.pumpingDao,
                activityDao = database.activityDao,
                recordDao = database.recordDao,
                babyDao = database.babyDao,
                settingsDao = database.settingsDao,
                growthDao = database.growthDao


            )
        }

        private fun getDatabase(): AppDatabase = databaseLazy.value

        fun getSettings(): TrackerRepository = settingsLazy.value

        fun getAppContext(): Context = instance.applicationContext

    }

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
