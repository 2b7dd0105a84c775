/*
 * Drives `LauncherActivity` end to end through its views, its presenter, dialogs and popup menus.
 * After each step it checks the Room database, the adapter's current items, log output, started
 * intents, pinned shortcuts and the GeckoView runtime. Every test starts from the seeded state
 * that `startLauncher` waits for: one "Popular" group holding 12 apps. Because the work behind
 * each click finishes in the background, the assertions that follow a click wait through
 * `idleUntil`.
 */
package md.elway.webapp

import android.content.Context
import android.content.DialogInterface
import android.content.pm.ShortcutManager
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import md.elway.webapp.data.entity.Bookmark
import md.elway.webapp.screen.launcher.LauncherActivity
import md.elway.webapp.screen.launcher.component.AppGroupItem
import md.elway.webapp.screen.launcher.component.ListAdapter
import md.elway.webapp.screen.launcher.component.ReviewItem
import md.elway.webapp.screen.launcher.component.WebAppProProItem
import md.elway.webapp.screen.settings.app.AppSettingsActivity
import md.elway.webapp.screen.settings.common.SettingsActivity
import md.elway.webapp.screen.webapp.WebAppActivity
import md.elway.webapp.util.getAppExtra
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoRuntime
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reads the items the adapter currently holds, banners included, rather than the views on
     * screen, so the item types can be checked.
     */
    private fun LauncherActivity.items() = (findViewById<RecyclerView>(R.id.app_list_view).adapter as ListAdapter).currentList

    /**
     * Group titles in on-screen order, which the move tests rely on.
     */
    private fun titles(launcher: LauncherActivity) = launcher.groupViews().map { it.title }

    private fun apps() = runBlocking { db().apps().getAll() }

    private fun groups() = runBlocking { db().groups().getAll() }

    @Test
    fun bannersShowOnlyAfterADayWhileUnratedAndNotPro() {
        // An old install: review banner first, the group, the pro banner last.
        val launcher = startLauncher()
        // With Robolectric's default install time the app counts as installed for over a day, so
        // both banners appear around the single seeded group.
        assertEquals(listOf(ReviewItem::class, AppGroupItem::class, WebAppProProItem::class), launcher.items().map { it::class })
        // Rated and pro: only the groups.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("is_app_rated", true).putBoolean("is_pro_activated", true).commit()
        // The preferences are only read when the list is loaded, so it is reloaded by hand before
        // waiting for the banners to go.
        launcher.presenter.loadApps()
        idleUntil { launcher.items().size == 1 }
    }

    @Test
    fun failedSeedingShowsTheErrorOnceAndAnEmptyList() {
        // The trigger aborts every insert into `groups`, so seeding the default group fails with
        // the message "refused".
        db().openHelper.writableDatabase.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON groups BEGIN SELECT RAISE(ABORT, 'refused'); END")
        // Built directly rather than through `startLauncher`, which would time out waiting for
        // group views that never appear.
        val launcher = org.robolectric.Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
        idleUntil { launcher.items().isNotEmpty() }
        assertEquals(listOf(ReviewItem::class, WebAppProProItem::class), launcher.items().map { it::class })
        // Exactly one log line must carry the error, so a failed load is reported once and not on
        // every refresh.
        assertEquals(1, ShadowLog.getLogsForTag("WebApp").count { it.msg.contains("refused") })
    }

    @Test
    fun freshInstallShowsNoBanner() {
        // An install time of now is less than a day old, which hides both banners.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime = System.currentTimeMillis()
        val launcher = startLauncher()
        assertEquals(listOf(AppGroupItem::class), launcher.items().map { it::class })
    }

    @Test
    fun createAppFromUrlFixesItAndNumbersATakenName() {
        val launcher = startLauncher()
        // On pass 0 the test waits for 13 apps and on pass 1 for 14, counting from the 12 seeded
        // apps.
        repeat(2) {
            launcher.findViewById<android.view.View>(R.id.create_app_btn).performClick()
            answerInputDialog("example.org")
            idleUntil { apps().size == 13 + it }
            // Dismissing the dialog keeps `awaitDialog` on the next pass from returning this stale
            // one.
            latestDialog().dismiss()
        }
        // The bare host input is stored with an https scheme, and the second app with the same
        // name gets the suffix "(1)"; sorting keeps the check independent of row order.
        val created = apps().filter { it.url == "https://example.org" }.map { it.name }
        assertEquals(listOf("Example.org", "Example.org(1)"), created.sorted())
        idleUntil { launcher.groupViews().single().appNames().contains("Example.org(1)") }
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.contains("show_create_app_dialog") })
    }

    @Test
    fun invalidOrEmptyUrlShowsErrorAndCreatesNothing() {
        val launcher = startLauncher()
        for (input in listOf("", "not a url")) {
            // A null name leaves the name to the presenter; both inputs must fail before anything
            // is stored.
            launcher.presenter.createApp(null, input, null)
            idleUntil { launcher.window.decorView.descendants().any { it is com.google.android.material.snackbar.SnackbarContentLayout } }
            assertEquals(12, apps().size)
            // The snackbar is removed so that the next pass waits for a new one instead of finding
            // this one.
            launcher.window.decorView.descendants().filterIsInstance<com.google.android.material.snackbar.Snackbar.SnackbarLayout>()
                .forEach { (it.parent as android.view.ViewGroup).removeView(it) }
        }
    }

    @Test
    fun groupsAreCreatedRenamedMovedAndRemoved() {
        val launcher = startLauncher()
        for (name in listOf("Work", "Home")) {
            launcher.findViewById<android.view.View>(R.id.create_group_btn).performClick()
            answerInputDialog(name)
            idleUntil { titles(launcher).contains(name) }
            latestDialog().dismiss()
        }
        // New groups are expected above the seeded group, in the order they were created.
        assertEquals(listOf("Work", "Home", "Popular"), titles(launcher))
        fun groupMenu(title: String, item: String) {
            launcher.groupViews().first { it.title == title }.findViewById<android.view.View>(R.id.action_button).performClick()
            clickPopupItem(item)
        }
        // Nothing stands above the first group: no change, no error.
        groupMenu("Work", "Move up")
        // A condition that is already true makes `idleUntil` run a single final looper pass, which
        // settles any posted change before the unchanged order is asserted.
        idleUntil { true }
        assertEquals(listOf("Work", "Home", "Popular"), titles(launcher))
        groupMenu("Home", "Move up")
        idleUntil { titles(launcher) == listOf("Home", "Work", "Popular") }
        groupMenu("Home", "Move down")
        idleUntil { titles(launcher) == listOf("Work", "Home", "Popular") }
        groupMenu("Work", "Rename")
        // A blank name must leave the title unchanged; otherwise the lookup of "Work" on the next
        // line would throw.
        answerInputDialog("  ")
        groupMenu("Work", "Rename")
        answerInputDialog("Job")
        idleUntil { titles(launcher) == listOf("Job", "Home", "Popular") }
        groupMenu("Popular", "Remove")
        pressDialogButton()
        idleUntil { titles(launcher) == listOf("Job", "Home") }
        // Every seeded app sits in the removed group, so none are left afterwards.
        assertTrue(apps().isEmpty())
        // Removing a group, even one that held apps, must not show an error snackbar.
        assertFalse(launcher.window.decorView.descendants().any { it is com.google.android.material.snackbar.SnackbarContentLayout })
    }

    @Test
    fun appMenuClonesMovesOpensSettingsAndRemoves() {
        val launcher = startLauncher()
        launcher.presenter.createGroup("Work")
        idleUntil { titles(launcher).contains("Work") }
        fun appMenu(name: String, item: String) {
            launcher.appView(name).performLongClick()
            clickPopupItem(item)
        }
        appMenu("Gmail", "Clone")
        answerInputDialog("Mail")
        idleUntil { apps().any { it.name == "Mail" } }
        // The clone keeps the source app's url under the new name.
        assertEquals("https://mail.google.com/mail/mu/", apps().single { it.name == "Mail" }.url)

        appMenu("Gmail", "Move to group")
        val list = (awaitDialog() as androidx.appcompat.app.AlertDialog).listView
        // Position 0 of the group picker is expected to be the newly created "Work" group.
        list.performItemClick(null, 0, 0)
        idleUntil { apps().single { it.name == "Gmail" }.groupId == groups().first { it.name == "Work" }.id }
        idleUntil { launcher.groupViews().first { it.title == "Work" }.appNames().contains("Gmail") }
        assertFalse(launcher.groupViews().first { it.title == "Popular" }.appNames().contains("Gmail"))

        appMenu("Gmail", "Settings")
        // `nextStartedActivity` takes the intent off the shadow's queue, so later checks see only
        // newer starts.
        val settings = shadowOf(launcher).nextStartedActivity
        assertEquals(AppSettingsActivity::class.java.name, settings.component!!.className)
        assertEquals("Gmail", settings.getAppExtra()!!.name)

        val gmail = apps().single { it.name == "Gmail" }
        // A bookmark is added first so the removal can be shown to delete the app's bookmarks too.
        runBlocking { db().bookmarks().insert(Bookmark(appId = gmail.id, name = "Inbox", url = gmail.url)) }
        appMenu("Gmail", "Remove")
        pressDialogButton()
        idleUntil { apps().none { it.name == "Gmail" } }
        assertTrue(runBlocking { db().bookmarks().getByApp(gmail.id) }.isEmpty())
        // The removed app's web storage context, named by its id as a string, must have been
        // cleared in the GeckoView runtime.
        assertTrue(GeckoRuntime.getDefault(app).storageController.clearedContexts.contains(gmail.id.toString()))
    }

    @Test
    fun addShortcutPinsOneThatOpensTheApp() {
        val launcher = startLauncher()
        launcher.appView("Youtube").performLongClick()
        clickPopupItem("Add shortcut")
        val youtube = apps().single { it.name == "Youtube" }
        // `single()` also checks that exactly one shortcut was pinned.
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        // The shortcut id and the `appId` extra both carry the database id, which is what links
        // the shortcut back to the app.
        assertEquals(youtube.id.toString(), shortcut.id)
        assertEquals("Youtube", shortcut.shortLabel)
        assertEquals("Youtube", shortcut.longLabel)
        assertEquals(WebAppActivity::class.java.name, shortcut.intent!!.component!!.className)
        assertEquals(youtube.id, shortcut.intent!!.getIntExtra("appId", 0))
        val icon = launcher.run { md.elway.webapp.util.IconService.getLauncherShortcutIcon(this, youtube) }
        assertEquals(androidx.core.graphics.drawable.IconCompat.TYPE_ADAPTIVE_BITMAP, icon.type)
    }

    @Test
    fun clickingAnAppStartsItsScreenOrBringsItsTaskToFront() {
        val launcher = startLauncher()
        launcher.appView("Discord").performClick()
        // The first click has no matching task, so a new web app screen is started.
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(WebAppActivity::class.java.name, started.component!!.className)
        assertEquals("Discord", started.getAppExtra()!!.name)

        val task = org.robolectric.shadows.ShadowAppTask.newInstance()
        // The fake task's base intent is the very intent just started, so the launcher can
        // recognise it as this app's task.
        shadowOf(task).setTaskInfo(android.app.ActivityManager.RecentTaskInfo().apply {
            baseIntent = started
            baseActivity = started.component
        })
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).setAppTasks(listOf(task))
        launcher.appView("Discord").performClick()
        assertTrue(shadowOf(task).hasMovedToFront())
        // Bringing the task to the front must replace starting a new activity, so nothing is
        // queued.
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun settingsButtonOpensSettingsScreen() {
        val launcher = startLauncher()
        launcher.findViewById<android.view.View>(R.id.settings_btn).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }

    @Test
    fun adBlockExtensionIsInstalledAndFollowsItsSetting() {
        startLauncher()
        val controller = GeckoRuntime.getDefault(app).webExtensionController
        // `poll()` reads the extension list result without waiting, and `!!` fails if it is not
        // ready; the extension is picked out by its id.
        fun adBlock() = controller.list().poll()!!.single { it.id == "uBlock0@raymondhill.net" }
        assertTrue(adBlock().enabled)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("web_app_adblock_enabled", false).commit()
        // A second launcher start applies the changed setting to the extension that is already
        // installed.
        startLauncher()
        assertFalse(adBlock().enabled)
    }

    @Test
    fun errorsShowTheNetworkTextOrTheirOwnMessage() {
        val launcher = startLauncher()
        fun shown(error: Throwable?): String {
            // Each call removes its snackbar before returning, so `single()` on the next call sees
            // only the new bar.
            launcher.viewError(error)
            idleUntil { launcher.window.decorView.descendants().any { it is com.google.android.material.snackbar.SnackbarContentLayout } }
            val bar = launcher.window.decorView.descendants().filterIsInstance<com.google.android.material.snackbar.Snackbar.SnackbarLayout>().single()
            (bar.parent as android.view.ViewGroup).removeView(bar)
            return bar.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        }
        // An IO error whose cause is an unknown host maps to the network text; a plain exception
        // shows its own message, and a null error shows the generic text.
        assertEquals(app.getString(R.string.alert_network_error), shown(java.io.IOException("load", java.net.UnknownHostException("x"))))
        assertEquals("Wrong url", shown(Exception("Wrong url")))
        assertEquals(app.getString(R.string.alert_unknown_error), shown(null))
    }
}
