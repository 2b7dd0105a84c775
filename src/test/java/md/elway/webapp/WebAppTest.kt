/*
 * Drives WebAppActivity under Robolectric and checks the GeckoSession it opens: its history, its
 * settings and its delegates. Each test installs an app in the database and opens the screen for
 * it. It then acts through toolbar and side-bar clicks, or calls the session's navigation,
 * content, prompt and permission delegates directly, as GeckoView would. Results are read back
 * from session history, view visibility, metadata stored on the app's row, intents the activity
 * started, and dialogs it showed. Metadata keys such as last-visited, desktop-mode and
 * block-popups are the per-app settings that the screen reads when it builds a session and writes
 * when a side-bar toggle is clicked.
 */
package md.elway.webapp

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.screen.launcher.LauncherActivity
import md.elway.webapp.screen.webapp.WebAppActivity
import md.elway.webapp.screen.webapp.utils.BasicGeckoViewPrompt
import md.elway.webapp.util.EDGE_WINDOWS_USER_AGENT
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoRuntimeSettings
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.ContentPermission
import org.mozilla.geckoview.GeckoSession.PermissionDelegate.MediaSource
import org.mozilla.geckoview.GeckoSession.PromptDelegate.FilePrompt
import org.mozilla.geckoview.GeckoSession.PromptDelegate.PopupPrompt
import org.mozilla.geckoview.GeckoSessionSettings
import org.mozilla.geckoview.GeckoView
import org.mozilla.geckoview.WebRequestError
import org.mozilla.geckoview.WebResponse
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WebAppTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Inserts the app with id 0 and returns the last row of getAll rather than the value passed
     * in. The returned app therefore carries the id stored in the database, which getById, the
     * appId extra and the contextId check rely on. This takes the newest row to be last in
     * getAll's order.
     */
    private fun install(url: String = "https://example.org/", metadata: Map<String, String>? = null): WebApp = runBlocking {
        db().apps().insert(WebApp(0, "ex", "Example", url, null, 0, null, metadata))
        db().apps().getAll().last()
    }

    /**
     * Hands the whole app to the screen in the app extra; the shortcut test passes only an appId
     * extra instead.
     */
    private fun appIntent(app: WebApp) = Intent(context, WebAppActivity::class.java).putExtra("app", app)

    /**
     * setup() runs create, start, post-create, resume and visible, so the GeckoView and its
     * session exist by the time this returns.
     */
    private fun open(app: WebApp, intent: Intent = appIntent(app)) =
        Robolectric.buildActivity(WebAppActivity::class.java, intent).setup().get()

    /**
     * Read from the view on each use, so after the screen rebuilds its session this gives the new
     * one; the !! fails the test if no session is attached.
     */
    private val WebAppActivity.session: GeckoSession get() = findViewById<GeckoView>(R.id.web_view).session!!

    private fun WebAppActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Reads the row afresh, so it sees what the screen saved; a null metadata map becomes empty,
     * so an unset key gives null instead of throwing.
     */
    private fun stored(app: WebApp) = runBlocking { db().apps().getById(app.id)!!.metadata.orEmpty() }

    @Test
    fun opensLastVisitedUrlWithSessionFromAppSettings() {
        // Every per-app setting is stored at once. last-visited must win over the app's URL, and
        // each flag must reach the session settings, except dark mode, which lands on the default
        // runtime shared by all sessions.
        val app = install(metadata = mapOf("last-visited" to "https://example.org/inbox", "desktop-mode" to "1",
            "dark-mode" to "1", "private-mode" to "1", "play-in-background" to "1", "user-agent" to "UA"))
        val activity = open(app)
        val settings = activity.session.settings
        assertEquals(listOf("https://example.org/inbox"), activity.session.history)
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP, settings.userAgentMode)
        assertEquals(GeckoSessionSettings.VIEWPORT_MODE_DESKTOP, settings.viewportMode)
        assertEquals("UA", settings.userAgentOverride)
        assertTrue(settings.usePrivateMode)
        assertFalse(settings.suspendMediaWhenInactive)
        // The context id is the app's id as text, so each app's session keeps its own Gecko
        // storage context.
        assertEquals(app.id.toString(), settings.contextId)
        assertEquals(GeckoRuntimeSettings.COLOR_SCHEME_DARK, GeckoRuntime.getDefault(context).settings.preferredColorScheme)
    }

    @Test
    fun shortcutIdOpensAppWithMobileDefaultsAndHostUserAgent() {
        // The teams.microsoft.com host gets EDGE_WINDOWS_USER_AGENT although the app stores UA, so
        // the host rule outranks the stored user-agent.
        val app = install("https://teams.microsoft.com/x", mapOf("user-agent" to "UA"))
        // Only the id is passed, so the screen loads the app from the database itself; with no
        // last-visited stored it opens app.url, with mobile mode, suspended media, no private mode
        // and a light scheme.
        val activity = open(app, Intent(context, WebAppActivity::class.java).putExtra("appId", app.id))
        val settings = activity.session.settings
        assertEquals(listOf(app.url), activity.session.history)
        assertEquals(EDGE_WINDOWS_USER_AGENT, settings.userAgentOverride)
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_MOBILE, settings.userAgentMode)
        assertTrue(settings.suspendMediaWhenInactive)
        assertFalse(settings.usePrivateMode)
        assertEquals(GeckoRuntimeSettings.COLOR_SCHEME_LIGHT, GeckoRuntime.getDefault(context).settings.preferredColorScheme)
        // An app extra whose id matches no stored row (this test inserts one app) makes the screen
        // finish instead of loading.
        assertTrue(open(app.copy(id = 999)).isFinishing)
    }

    @Test
    fun toolbarAndBackKeyNavigate() {
        val app = install()
        val activity = open(app)
        activity.session.loadUri("https://example.org/a")
        activity.session.loadUri("https://example.org/b")
        activity.click(R.id.go_back_btn)
        assertEquals("https://example.org/a", activity.session.history.last())
        activity.click(R.id.home_btn)
        // Back from b left history at [url, a]; home then loads app.url as a new entry, giving
        // [url, a, url] with b gone.
        assertEquals(listOf(app.url, "https://example.org/a", app.url), activity.session.history)
        activity.click(R.id.stop_btn)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.stop_btn).visibility)
        activity.click(R.id.refresh_btn)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.refresh_btn).visibility)
        activity.click(R.id.open_launcher_btn)
        assertEquals(LauncherActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Back: closes the side bar, then leaves full screen, then goes back in history, then finishes.
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        activity.click(R.id.app_settings_btn)
        // DrawerLayout slides by a settle animation that advances in computeScroll, so the wait
        // calls it until the drawer reports open; the wait after back does the same for closing.
        idleUntil { drawer.computeScroll(); drawer.isDrawerOpen(Gravity.RIGHT) }
        activity.onBackPressed()
        idleUntil { drawer.computeScroll(); !drawer.isDrawerVisible(Gravity.RIGHT) }
        // Full screen is entered through the content delegate; it hides the toolbar, and back must
        // leave full screen before it touches history.
        activity.session.contentDelegate!!.onFullScreen(activity.session, true)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        activity.onBackPressed()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar).visibility)
        // Back now walks history: [url, a, url] becomes [url, a], the next back reaches [url], and
        // one more, with nothing left behind, finishes the screen.
        activity.onBackPressed()
        assertEquals(listOf(app.url, "https://example.org/a"), activity.session.history)
        activity.onBackPressed()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun sideBarTogglesAreStoredAndRebuildTheSession() {
        val app = install()
        val activity = open(app)
        val first = activity.session
        val toggles = mapOf(R.id.desktop_mode_btn to "desktop-mode", R.id.dark_mode_btn to "dark-mode",
            R.id.privacy_private_mode_btn to "private-mode", R.id.content_play_in_background_btn to "play-in-background",
            R.id.content_mute_btn to "mute-sounds", R.id.view_hide_system_bar_btn to "hide-system-bar",
            R.id.view_hide_toolbar_btn to "hide-toolbar", R.id.privacy_block_pop_up_btn to "block-popups")
        // Icons are captured before clicking so each can be compared by identity afterwards; views
        // that are not MaterialButtons, or have no icon, are left out of that check.
        val before = toggles.keys.associateWith { (activity.findViewById<View>(it) as? MaterialButton)?.icon }
        toggles.keys.forEach { activity.click(it) }
        // Each toggle stores 1 under its metadata key; the poll waits because the write may finish
        // after the clicks return.
        idleUntil { toggles.values.all { stored(app)[it] == "1" } }
        toggles.keys.filter { before[it] != null }.forEach { id ->
            assertTrue(activity.findViewById<MaterialButton>(id).icon !== before[id])
        }
        // After the toggles the screen holds a new session: the first one is closed, and the
        // current one is open with desktop and private mode.
        assertTrue(activity.session !== first)
        assertFalse(first.isOpen)
        assertTrue(activity.session.isOpen)
        assertEquals(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP, activity.session.settings.userAgentMode)
        assertTrue(activity.session.settings.usePrivateMode)
        // Hide-toolbar hides the toolbar and shows the floating button in its place.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.floating_toolbar_brn).visibility)
        // They hold on the next start; leaving the screen closes its session.
        val stored = runBlocking { db().apps().getById(app.id)!! }
        val screen = Robolectric.buildActivity(WebAppActivity::class.java, appIntent(stored)).setup()
        val again = screen.get()
        assertEquals(true, again.findViewById<View>(R.id.desktop_mode_btn).tag)
        assertTrue(again.session.settings.usePrivateMode)
        // Destroying the controller must close the session the view still holds.
        screen.destroy()
        assertFalse(again.session.isOpen)
    }

    @Test
    fun sideBarCopiesSharesOpensAndEditsUrl() {
        val activity = open(install())
        activity.click(R.id.content_copy_url_btn)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://example.org/", clipboard.primaryClip!!.getItemAt(0).text)
        activity.click(R.id.content_share_page_btn)
        // nextStartedActivity removes the intent it returns, so each read after a click gets the
        // intent that click started.
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // Share goes through a chooser; the URL rides in the wrapped intent's EXTRA_TEXT.
        assertEquals("https://example.org/", share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        activity.click(R.id.content_open_in_browser_btn)
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://example.org/", view.action to view.dataString)
        activity.click(R.id.content_edit_url_btn)
        // Answering the edit dialog loads the typed URL in the session.
        answerInputDialog("https://example.org/edited")
        assertEquals("https://example.org/edited", activity.session.history.last())
    }

    @Test
    fun bookmarksAreAddedListedOpenedAndRemoved() {
        val app = install()
        val activity = open(app)
        activity.click(R.id.bookmarks_menu_btn)
        // Add bookmark takes its name from the input dialog and stores the current URL, app.url
        // here; the list fills later, hence the wait.
        clickPopupItem("Add bookmark")
        answerInputDialog("Start")
        idleUntil { activity.bookmarks.isNotEmpty() }
        assertEquals(listOf("Start" to app.url), activity.bookmarks.map { it.name to it.url })

        activity.session.loadUri("https://example.org/other")
        activity.click(R.id.bookmarks_menu_btn)
        // The popup lists each bookmark by name, and picking one loads its URL.
        clickPopupItem("Start")
        assertEquals(app.url, activity.session.history.last())
        activity.click(R.id.bookmarks_menu_btn)
        // The page is the bookmarked URL again, and Remove from bookmarks empties the list.
        clickPopupItem("Remove from bookmarks")
        idleUntil { activity.bookmarks.isEmpty() }
    }

    @Test
    fun loadErrorOnCurrentPageShowsDialogWithReload() {
        val activity = open(install())
        val session = activity.session
        // An error for a URL other than the current page shows no dialog.
        session.navigationDelegate!!.onLoadError(session, "https://elsewhere.org/", WebRequestError(1, WebRequestError.ERROR_CATEGORY_NETWORK))
        assertNull(ShadowDialog.getLatestDialog())
        // Each category picks its own message, found by searching the dialog's views: network
        // errors show alert_network_error and content errors show alert_unknown_error.
        for ((category, text) in listOf(WebRequestError.ERROR_CATEGORY_NETWORK to R.string.alert_network_error,
                WebRequestError.ERROR_CATEGORY_CONTENT to R.string.alert_unknown_error)) {
            session.navigationDelegate!!.onLoadError(session, "https://example.org/", WebRequestError(1, category))
            val dialog = awaitDialog()
            assertTrue(dialog.window!!.decorView.descendants().any { (it as? android.widget.TextView)?.text == context.getString(text) })
        }
        // The button pressed with no argument reloads; history stays [url], so a reload adds no
        // entry, and the dialog closes.
        pressDialogButton()
        assertEquals(listOf("https://example.org/"), session.history)
        assertFalse(latestDialog().isShowing)
        session.navigationDelegate!!.onLoadError(session, "https://example.org/", WebRequestError(1, 1))
        // The neutral button opens the app's settings screen.
        pressDialogButton(android.content.DialogInterface.BUTTON_NEUTRAL)
        assertEquals("md.elway.webapp.screen.settings.app.AppSettingsActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun linksToOtherHostsOpenOutsideOnlyWhenSet() {
        val activity = open(install())
        // By default a link to another host still loads inside the app.
        activity.session.loadUri("https://other.org/")
        assertEquals("https://other.org/", activity.session.history.last())
        // commit writes synchronously, so the next load already sees external links turned on.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("app_external_links", true).commit()
        activity.session.loadUri("https://third.org/")
        // With the setting on, another host's link is not loaded and goes out as a view intent
        // instead; a subdomain of example.org still loads inside.
        assertEquals("https://other.org/", activity.session.history.last())
        assertEquals("https://third.org/", shadowOf(activity).nextStartedActivity.dataString)
        activity.session.loadUri("https://sub.example.org/")
        assertEquals("https://sub.example.org/", activity.session.history.last())
    }

    @Test
    fun popupsAskUnlessBlocked() {
        val activity = open(install())
        val session = activity.session
        // Without blocking, a popup asks through a dialog, and accepting it loads its URL in this
        // same session.
        session.promptDelegate!!.onPopupPrompt(session, PopupPrompt("https://example.org/popup"))
        pressDialogButton()
        assertEquals("https://example.org/popup", session.history.last())
        activity.click(R.id.privacy_block_pop_up_btn)
        // Dialogs are counted before the blocked popup to prove none is added; the prompt's result
        // is DENY at once.
        val dialogs = ShadowDialog.getShownDialogs().size
        val answer = session.promptDelegate!!.onPopupPrompt(session, PopupPrompt("https://example.org/blocked"))!!
        assertEquals(AllowOrDeny.DENY, answer.poll()!!.value)
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun externalResponseOffersDownload() {
        val activity = open(install())
        // A response the page cannot show is offered as a download; accepting enqueues a
        // DownloadManager request for its URL, with Wi-Fi checked as a bit in allowedNetworkTypes.
        activity.session.contentDelegate!!.onExternalResponse(activity.session,
            WebResponse("https://example.org/file.pdf", mapOf("content-type" to "application/pdf")))
        pressDialogButton()
        val downloads = shadowOf(context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(Uri.parse("https://example.org/file.pdf"), request.uri)
        assertTrue(request.allowedNetworkTypes and DownloadManager.Request.NETWORK_WIFI != 0)
    }

    @Test
    fun permissionsAreGrantedOrAskedFor() {
        val activity = open(install())
        val session = activity.session
        val delegate = session.permissionDelegate!!
        val answers = mutableListOf<Any?>()
        val callback = object : GeckoSession.PermissionDelegate.Callback {
            override fun grant() { answers += "grant" }
            override fun reject() { answers += "reject" }
        }
        // An Android permission the app already holds is granted at once, without asking.
        shadowOf(context).grantPermissions(android.Manifest.permission.INTERNET)
        delegate.onAndroidPermissionsRequest(session, arrayOf(android.Manifest.permission.INTERNET), callback)
        assertEquals(listOf("grant"), answers)
        // A missing one is requested from the system, and the callback waits for
        // onRequestPermissionsResult; a denial turns into reject.
        delegate.onAndroidPermissionsRequest(session, arrayOf(android.Manifest.permission.CAMERA), callback)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertEquals(listOf("grant"), answers)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertEquals(listOf("grant", "reject"), answers)

        // A page's permissions wait for the user's answer.
        val location = delegate.onContentPermissionRequest(session,
            ContentPermission("https://example.org/", GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION))!!
        assertNull(location.poll())
        pressDialogButton(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertEquals(ContentPermission.VALUE_DENY, location.poll())
        val notifications = delegate.onContentPermissionRequest(session,
            ContentPermission("https://example.org/", GeckoSession.PermissionDelegate.PERMISSION_DESKTOP_NOTIFICATION))!!
        pressDialogButton()
        assertEquals(ContentPermission.VALUE_ALLOW, notifications.poll())
        answers.clear()
        val camera = MediaSource("camera", "Camera")
        // The media callback is answered only after the dialog; accepting grants the single video
        // source offered, and this callback records only the video, so answers becomes [camera].
        delegate.onMediaPermissionRequest(session, "https://example.org/", arrayOf(camera), null, object : GeckoSession.PermissionDelegate.MediaCallback {
            override fun grant(video: MediaSource?, audio: MediaSource?) { answers += video }
            override fun reject() { answers += "reject" }
        })
        assertTrue(answers.isEmpty())
        pressDialogButton()
        assertEquals(listOf<Any?>(camera), answers)
    }

    @Test
    fun filePickerAndActivityResultsCompleteGeckoResults() {
        val activity = open(install())
        val session = activity.session
        // The file prompt opens an ACTION_GET_CONTENT picker for result, and the URI returned with
        // RESULT_OK completes the prompt's GeckoResult.
        val answer = session.promptDelegate!!.onFilePrompt(session, FilePrompt("Pick", FilePrompt.Type.SINGLE, arrayOf("image/png")))!!
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        assertTrue(session.promptDelegate is BasicGeckoViewPrompt)
        val file = Uri.parse("content://files/1")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(file, answer.poll()!!.value)

        // The runtime's activity delegate starts a PendingIntent for result, and the result fed to
        // the activity completes that GeckoResult with the returned intent.
        val pending = android.app.PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_VIEW), android.app.PendingIntent.FLAG_IMMUTABLE)
        val result: GeckoResult<Intent> = GeckoRuntime.getDefault(context).activityDelegate!!.onStartActivityForResult(pending)
        val data = Intent("done")
        shadowOf(activity).callOnActivityResult(10, Activity.RESULT_OK, data)
        assertEquals("done", result.poll()!!.action)
    }
}
