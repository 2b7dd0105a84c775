/*
 * Keeps the launcher's web-app and group lists in the database and shows them on the attached
 * view. Each public action starts a coroutine on the main dispatcher and changes rows through the
 * two DAOs inside a try block. Any exception goes to the view's viewError, and the finally block
 * calls loadAppsSync so the view gets the fresh lists. The first load puts in a default group and
 * the default apps when no group exists. The view may be null: changes are still saved, but
 * nothing is shown.
 */
package md.elway.webapp.screen.launcher

import android.content.Context
import android.webkit.URLUtil
import java.net.URI
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import md.elway.webapp.R
import md.elway.webapp.data.AppDatabase
import md.elway.webapp.data.GroupDao
import md.elway.webapp.data.WebAppDao
import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.util.UrlUtils
import md.elway.webapp.util.defaultWebApps
import org.mozilla.geckoview.GeckoRuntime

class LauncherPresenter @Inject constructor(
    private val context: Context,
    private val appDB: AppDatabase,
    private val geckoRuntime: GeckoRuntime
) : LauncherContract.Presenter(), CoroutineScope {

    /**
     * Every coroutine started with launch is a child of this job, so cancelling it would stop any
     * pending edits.
     */
    private val job: CompletableJob = Job()
    /**
     * Main dispatcher: DAO work runs in suspend calls, and the view callbacks come back on the
     * main thread.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    private val appDao: WebAppDao = appDB.apps()
    private val groupDao: GroupDao = appDB.groups()

    override fun loadApps(forceLoad: Boolean) {
        launch {
            loadAppsSync(forceLoad)
        }
    }

    /**
     * On the very first run the view gets showApps twice: once from the nested call in
     * prepopulateInitialData, and once here after seeding returns.
     */
    private suspend fun loadAppsSync(forceLoad: Boolean = false) {
        // No groups yet: seed the database with the default apps first
        if (groupDao.getAll().isEmpty()) prepopulateInitialData()
        // With no view the lists are not read, but any seeding above has already been saved.
        val view = view ?: return
        val groups = groupDao.getAll()
        val apps = appDao.getAll()
        view.showApps(groups, apps, forceLoad)
    }

    override fun onViewAttached(view: LauncherContract.View) {
    }

    override fun onViewDetached() {
    }

    override fun renameWebApp(app: WebApp, name: String) {
        launch {
            try {
                // Throwing sends the error through viewError and still reloads. A name made only
                // of spaces passes this isEmpty check.
                if (name.isEmpty()) throw Exception("Wrong name")
                appDao.update(app.copy(name = name))
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun createApp(group: Group?, url: String, name: String?) {
        launch {
            try {
                val fixedUrl = UrlUtils.fixUrl(url)
                // An invalid URL throws here, so nothing is inserted and the view gets the error.
                if (!URLUtil.isValidUrl(fixedUrl)) throw Exception("Wrong url")

                val domain = URI(fixedUrl).host
                // With no group given the app goes into the first group returned. If there are no
                // groups, first() throws and the error is reported.
                val targetGroup = group ?: groupDao.getAll().first()

                var appName = name ?: domain
                appName = appName.replaceFirst("www.", "").let { it.replaceFirstChar { it.titlecase() } }
                val appsWithName = appDao.getWithName(appName)
                // Duplicate names get a count suffix: with two existing "Example.com" apps, the
                // new one is named "Example.com(2)".
                if (appsWithName.isNotEmpty()) appName += "(${appsWithName.size})"

                appDao.insert(
                    WebApp(0, domain, appName, fixedUrl, null, 0, targetGroup.id, null)
                )
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun setPosition(app: WebApp, position: Int) {
        launch {
            try {
                val apps = appDao.getAll()

                // Positions are swapped. Moving an app from 3 to 5 sends the other app at 5 (not
                // the moved app itself) to 3.
                val oldAtPosition = apps.filter { it.id != app.id }.firstOrNull { it.position == position }
                if (oldAtPosition != null) appDao.update(oldAtPosition.copy(position = app.position))

                appDao.update(app.copy(position = position))
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun createGroup(name: String) {
        launch {
            try {
                val groups = groupDao.getAll()
                // The seeded group at Int.MAX_VALUE is left out so it stays last. With positions
                // 2, 4 and MAX the new group gets 5; with no others it gets 2.
                val position = groups.filter { it.position != Int.MAX_VALUE }.maxOfOrNull { it.position } ?: 1
                groupDao.insert(
                    Group(
                        name = name,
                        position = position + 1
                    )
                )
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun moveGroup(group: Group, shift: Int) {
        launch {
            try {
                val targetPosition = group.position + shift
                // When no group sits at the target position nothing changes, but finally still
                // reloads.
                val target = groupDao.getByPosition(targetPosition) ?: return@launch
                groupDao.update(target.copy(position = group.position))
                groupDao.update(group.copy(position = targetPosition))
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun moveAppToGroup(app: WebApp, group: Group) {
        launch {
            try {
                appDao.update(app.copy(groupId = group.id))
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun renameGroup(group: Group, name: String) {
        // A blank name returns before launch, so there is no reload and no error.
        if (name.isBlank()) return

        launch {
            try {
                groupDao.update(group.copy(name = name))
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun removeGroup(group: Group) {
        launch {
            try {
                val apps = appDao.getWithGroup(group.id)
                // The group's apps are deleted one by one before the group itself.
                apps.forEach { appDao.delete(it) }
                groupDao.delete(group)
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    override fun removeApp(app: WebApp) {
        launch {
            try {
                appDao.delete(app)
                // Clears the GeckoView data stored under a session context named by the app's id,
                // after its row is deleted.
                geckoRuntime.storageController.clearDataForSessionContext(app.id.toString())
            } catch (e: Exception) {
                view?.viewError(e)
            } finally {
                loadAppsSync()
            }
        }
    }

    private suspend fun prepopulateInitialData() {
        try {
            // The returned row id becomes every default app's groupId. Position Int.MAX_VALUE
            // keeps this group after the ones createGroup adds.
            val popularGroupId = groupDao.insert(
                Group(0, context.getString(R.string.launcher_screen_app_list_popular_group), Int.MAX_VALUE)
            )
            for (app in defaultWebApps) {
                appDao.insert(app.copy(groupId = popularGroupId.toInt()))
            }
            // The group now exists, so this nested load shows the lists without seeding again.
            loadAppsSync()
        } catch (e: Exception) {
            view?.viewError(e)
        }
    }

}
