package md.elway.webapp.di

import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager
import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import md.elway.webapp.core.RoomMigrations
import md.elway.webapp.data.AppDatabase
import md.elway.webapp.data.WebAppDao
import md.elway.webapp.screen.launcher.LauncherContract
import md.elway.webapp.screen.launcher.LauncherPresenter
import md.elway.webapp.screen.settings.app.AppSettingsContract
import md.elway.webapp.screen.settings.app.AppSettingsPresenter

import org.mozilla.geckoview.GeckoRuntime

/**
 * Dagger configuration to provide needed dependencies for all view components
 */
@Module
class CommonActivityComponent {

    /**
     * Not scoped, so each injection asks the system service again; the cast holds because
     * ACTIVITY_SERVICE yields an ActivityManager.
     */
    @Provides
    fun activityManager(@ApplicationContext context: Context): ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Unscoped, but every injection gets the application's one AppDatabase, built on first use.
     * Migrations 1 to 3 let older database files open without Room failing on a missing path.
     * Main-thread queries are allowed, so DAO calls may run on the UI thread.
     */
    @Provides
    fun roomWebAppDb(@ApplicationContext context: Context): AppDatabase = databases.getOrPut(context) {
        Room.databaseBuilder(context, AppDatabase::class.java, "web-app-db")
            .addMigrations(RoomMigrations.migration1, RoomMigrations.migration2, RoomMigrations.migration3)
            .allowMainThreadQueries()
            .build()
    }

    @Provides
    fun geckoRuntime(@ApplicationContext context: Context): GeckoRuntime = GeckoRuntime.getDefault(context)

    @Provides
    fun roomWebAppDao(appDB: AppDatabase): WebAppDao = appDB.apps()

    @Provides
    fun launcherPresenter(@ApplicationContext context: Context, appDB: AppDatabase, geckoRuntime: GeckoRuntime): LauncherContract.Presenter = LauncherPresenter(context, appDB, geckoRuntime)

    /**
     * The presenter takes the runtime before the database, unlike this method's parameter order.
     */
    @Provides
    fun appTunePresenter(@ApplicationContext context: Context, activityManager: ActivityManager, appDB: AppDatabase, geckoRuntime: GeckoRuntime): AppSettingsContract.Presenter = AppSettingsPresenter(context, activityManager, geckoRuntime, appDB)

    @Provides
    fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    private companion object {
        val databases = mutableMapOf<Context, AppDatabase>()
    }
}
