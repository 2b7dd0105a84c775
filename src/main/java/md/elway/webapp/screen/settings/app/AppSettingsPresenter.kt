/*
 * Acts on a WebApp passed in by the caller and reports any caught exception through viewError.
 * Cleaning clears the GeckoView storage keyed by the app id and closes that app's tasks.
 * Uninstalling deletes the database row, clears the same storage and closes the view. Saving
 * stores a copy with the new name and url, optionally sets the icon, closes the app's tasks and
 * closes the view.
 */
package md.elway.webapp.screen.settings.app

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import md.elway.webapp.data.AppDatabase
import md.elway.webapp.data.WebAppDao
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.util.IconService
import md.elway.webapp.util.getWebAppTasks

import org.mozilla.geckoview.GeckoRuntime

class AppSettingsPresenter @Inject constructor(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val geckoRuntime: GeckoRuntime,
    private val appDB: AppDatabase
) : AppSettingsContract.Presenter(), CoroutineScope {
    private val job: CompletableJob = Job()
    /**
     * Coroutines started by launch in this class run on the main dispatcher as children of job.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val appDao: WebAppDao = appDB.apps()

    override fun loadAppSettings(app: WebApp) {
        view?.viewAppSettings(app)
    }

    override fun onViewAttached(view: AppSettingsContract.View) {
    }

    override fun onViewDetached() {
    }

    override fun cleanData(app: WebApp) {
        try {
            // The session context id is the app id as text, the same key uninstallApp clears.
            geckoRuntime.storageController.clearDataForSessionContext(app.id.toString())

            // Every task that getWebAppTasks returns for this id is finished and removed from
            // recents.
            activityManager.getWebAppTasks(app.id).forEach {
                it.finishAndRemoveTask()
            }
        } catch (e: Exception) {
            view?.viewError(e)
        }
    }

    override fun uninstallApp(app: WebApp) {
        launch {
            try {
                // Deletion comes first. If it throws, storage is not cleared and the view stays
                // open with an error.
                appDao.delete(app)
                geckoRuntime.storageController.clearDataForSessionContext(app.id.toString())
                view?.close()
            } catch (e: Exception) {
                view?.viewError(e)
            }
        }
    }

    override fun saveAppSettings(app: WebApp, name: String, url: String, icon: Bitmap?) {
        try {
            // copy keeps every other field, id included. metadata becomes a fresh map, empty when
            // it was null.
            val newApp = app.copy(
                name = name,
                url = url,
                metadata = app.metadata?.toMutableMap() ?: mutableMapOf()
            )

            // launch returns at once, so tasks are finished and the view closes before the update
            // completes. Failures inside it are shown by its own catch.
            launch {
                try {
                    if (icon != null) {
                        // The icon is set for the original app object before the renamed copy is
                        // stored.
                        IconService.setAppIcon(context, app, icon)
                    }
                    appDB.apps().update(newApp)
                } catch (e: Exception) {
                    view?.viewError(e)
                }
            }

            activityManager.getWebAppTasks(app.id).forEach {
                it.finishAndRemoveTask()
            }

            view?.close()
        } catch (e: Exception) {
            view?.viewError(e)
        }
    }


}
