/*
 * Exercises the per-app settings screen and the common settings screen against a mock site and the
 * Room database: icon choices and their selection, saving name, url and icon, validation, clearing
 * data and uninstalling. Apps are inserted straight into the database and passed to
 * `AppSettingsActivity` as the "app" extra. Running web app screens are faked as system app tasks
 * whose base intent names `WebAppActivity`, so the tests can check that saving or clearing data
 * closes them. The last tests check string-backed labels and, through reflection, that the
 * generated view bindings inflate.
 */
package md.elway.webapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.TwoStatePreference
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import md.elway.webapp.core.BroadcastEvents
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.screen.settings.app.AppSettingsActivity
import md.elway.webapp.screen.settings.common.SettingsActivity
import md.elway.webapp.screen.settings.common.SettingsFragment
import md.elway.webapp.util.AppMetaUtils
import md.elway.webapp.util.IconService
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoRuntime
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Each test instance gets a fresh server, which `stop` shuts down.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** A site whose two icon links serve the same picture, and a separate red image. */
    private fun serveSite(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/" -> MockResponse().setBody("""<link rel="apple-touch-icon" sizes="180x180" href="/a.png"><link rel="icon" href="/b.png">""")
                "/a.png", "/b.png" -> MockResponse().setBody(Buffer().write(png(Color.GREEN)))
                "/red.png" -> MockResponse().setBody(Buffer().write(png(Color.RED)))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        return server.url("/").toString()
    }

    private fun openSettings(url: String): Pair<WebApp, AppSettingsActivity> {
        // The new row is taken as the last one from `getAll()`, so the test depends on that query
        // listing newly inserted rows last.
        val app = runBlocking {
            db().apps().insert(WebApp(0, "s", "Site", url, null, 0, null, null))
            db().apps().getAll().last()
        }
        // The screen reads the app from the "app" extra, so the record with its database id is
        // passed.
        val intent = Intent(context, AppSettingsActivity::class.java).putExtra("app", app)
        return app to Robolectric.buildActivity(AppSettingsActivity::class.java, intent).setup().get()
    }

    /** A task of the web app screen showing [app], as the system lists it. */
    private fun openTask(app: WebApp): android.app.ActivityManager.AppTask {
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(android.app.ActivityManager.RecentTaskInfo().apply {
            // Named by class string, this task looks like a running web app screen for this app.
            baseIntent = Intent().setClassName(context, "md.elway.webapp.screen.webapp.WebAppActivity").putExtra("app", app)
            baseActivity = baseIntent.component
        })
        // Replaces the whole task list, so this fake task is the only one the screen can find.
        shadowOf(context.getSystemService(Context.ACTIVITY_SERVICE) as android.app.ActivityManager).setAppTasks(listOf(task))
        return task
    }

    /**
     * Every picture in the icon list, in view order; the first is the current or most recently
     * added choice.
     */
    private fun AppSettingsActivity.icons() =
        findViewById<ViewGroup>(R.id.icons_list_view).descendants().filterIsInstance<ShapeableImageView>().toList()

    private fun AppSettingsActivity.field(id: Int) = findViewById<TextInputLayout>(id)

    @Test
    fun showsAppAndSavesNameUrlAndIconThenClosesItsTasks() {
        val (app, screen) = openSettings(serveSite())
        assertEquals("Site", screen.field(R.id.appNameField).editText!!.text.toString())
        assertEquals(app.url, screen.field(R.id.appUrlField).editText!!.text.toString())
        // The current icon, then five background styles of the one picture that both links serve.
        idleUntil { screen.icons().size == 6 }
        assertEquals("current", screen.icons().first().tag)

        screen.findViewById<View>(R.id.load_icon_btn).performClick()
        clickPopupItem("From URL")
        answerInputDialog(server.url("/red.png").toString())
        // The icon loaded from the url is added as a seventh choice, at the front.
        idleUntil { screen.icons().size == 7 }
        val chosen = screen.icons().first()
        // A stroke marks the selected choice, and exactly one choice may carry it.
        assertTrue(chosen.strokeWidth > 0f)
        assertTrue(screen.icons().drop(1).all { it.strokeWidth == 0f })

        // The fake task is registered before saving, so the save can find this app's screen and
        // close it.
        val task = openTask(app)
        screen.field(R.id.appNameField).editText!!.setText("Renamed")
        screen.findViewById<View>(R.id.saveBtn).performClick()
        // The save runs in the background, so the test polls the stored name.
        idleUntil { runBlocking { db().apps().getById(app.id)!!.name } == "Renamed" }
        assertTrue(screen.isFinishing)
        assertTrue(shadowOf(task).isFinishedAndRemoved)
        val saved = IconService.getAppIcon(context, app)
        // Only a few channel bounds are checked at one pixel, which tolerates small changes to the
        // colour once the saved icon is rendered.
        assertTrue(Color.red(saved.getPixel(256, 256)) > 200 && Color.green(saved.getPixel(256, 256)) < 60)
        assertTrue(shadowOf(context).broadcastIntents.any { it.action == BroadcastEvents.APP_ICON_LOADED })
    }

    @Test
    fun wrongValuesShowErrorsAndSaveNothing() {
        val (app, screen) = openSettings("https://example.invalid/")
        // An empty name flags the name field, and a malformed url flags the url field; the screen
        // must stay open in both cases.
        for ((name, url, errorField) in listOf(Triple("", app.url, R.id.appNameField), Triple("New", "not a url", R.id.appUrlField))) {
            screen.field(R.id.appNameField).editText!!.setText(name)
            screen.field(R.id.appUrlField).editText!!.setText(url)
            screen.findViewById<View>(R.id.saveBtn).performClick()
            assertEquals(context.getString(R.string.alert_wrong_value), screen.field(errorField).error)
            assertFalse(screen.isFinishing)
        }
        // The second pass used the valid name "New", so the earlier error on the name field has
        // been cleared.
        assertNull(screen.field(R.id.appNameField).error)
        // A database that refuses the update: the screen shows the error instead of crashing.
        db().openHelper.writableDatabase.execSQL("CREATE TRIGGER refuse BEFORE UPDATE ON web_apps BEGIN SELECT RAISE(ABORT, 'refused'); END")
        screen.field(R.id.appUrlField).editText!!.setText(app.url)
        screen.findViewById<View>(R.id.saveBtn).performClick()
        idleUntil { ShadowLog.getLogsForTag("WebApp").any { it.msg.contains("refused") } }
        // The refused save must leave the stored name as it was inserted.
        assertEquals("Site", runBlocking { db().apps().getById(app.id)!!.name })
    }

    @Test
    fun iconFromPhoneIsAddedFirstAndSelected() {
        val (_, screen) = openSettings("https://example.invalid/")
        val picked = Uri.parse("content://media/external/images/1")
        // The shadow content resolver returns these blue PNG bytes when the picked uri is opened.
        shadowOf(context.contentResolver).registerInputStream(picked, ByteArrayInputStream(png(Color.BLUE)))
        screen.findViewById<View>(R.id.load_icon_btn).performClick()
        clickPopupItem("From phone")
        val pick = shadowOf(screen).nextStartedActivityForResult
        // The picker is a PICK intent on external images; its result is delivered by hand on the
        // next lines.
        assertEquals("android.intent.action.PICK", pick.intent.action)
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.data)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        // The new choice is tagged with its source uri and goes first and selected, without any
        // idling.
        assertEquals(picked.toString(), screen.icons().first().tag)
        assertTrue(screen.icons().first().strokeWidth > 0f)
    }

    @Test
    fun clearDataAndUninstallAskFirst() {
        val (app, screen) = openSettings("https://example.invalid/")
        val task = openTask(app)
        screen.findViewById<View>(R.id.clearDataBtn).performClick()
        pressDialogButton()
        // Clearing data wipes the app's GeckoView storage context, named by its id, and closes its
        // running task, but leaves the settings screen open.
        assertTrue(GeckoRuntime.getDefault(context).storageController.clearedContexts.contains(app.id.toString()))
        assertTrue(shadowOf(task).isFinishedAndRemoved)
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.uninstallBtn).performClick()
        pressDialogButton()
        // Uninstall finishes the screen only after the row is deleted, so the test waits before
        // checking the database.
        idleUntil { screen.isFinishing }
        assertNull(runBlocking { db().apps().getById(app.id) })
    }

    @Test
    fun settingsScreenShowsPreferencesThatTheLauncherFollows() {
        val launcher = startLauncher()
        launcher.findViewById<View>(R.id.settings_btn).performClick()
        // The settings screen is built from the intent the launcher actually started, so the test
        // also checks the routing.
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val fragment = screen.supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        assertTrue(fragment is SettingsFragment)
        val adBlock = fragment.findPreference<TwoStatePreference>("web_app_adblock_enabled")!!
        val links = fragment.findPreference<TwoStatePreference>("app_external_links")!!
        assertEquals(context.getString(R.string.settings_app_adblock_enabled_title) to context.getString(R.string.settings_app_adblock_enabled_summary),
            adBlock.title to adBlock.summary)
        assertEquals(context.getString(R.string.settings_app_external_links_title), links.title)
        // The defaults are ad blocking on and external links off.
        assertTrue(adBlock.isChecked)
        assertFalse(links.isChecked)
        val rows = fragment.listView
        // Clicking a row needs bound preference views, which the list creates only after layout.
        idleUntil { rows.childCount == 2 }
        // Row 0 is the ad-block switch, and clicking it flips the stored value to false.
        rows.getChildAt(0).performClick()
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("web_app_adblock_enabled", true))
        startLauncher()
        // `single()` also checks that exactly one extension is installed.
        val extension = GeckoRuntime.getDefault(context).webExtensionController.list().poll()!!.single()
        assertFalse(extension.enabled)
    }

    @Test
    fun metaLabelsComeFromStrings() {
        val labels = listOf(
            AppMetaUtils.getDisplayName(context, AppMetaUtils.VIEW_MODE_VALUES.desktop),
            AppMetaUtils.getDisplayName(context, AppMetaUtils.VIEW_MODE_VALUES.mobile),
            AppMetaUtils.getDisplayName(context, AppMetaUtils.PLAY_IN_BACKGROUND_VALUES.enabled),
            AppMetaUtils.getDisplayName(context, AppMetaUtils.DARK_MODE_VALUES.disabled),
            AppMetaUtils.getDisplayName(context, AppMetaUtils.EXTERNAL_LINKS_VALUES.app),
            AppMetaUtils.getDisplayName(context, AppMetaUtils.EXTERNAL_LINKS_VALUES.browser),
            AppMetaUtils.getBoolName(context, true),
            AppMetaUtils.getBoolName(context, false))
        // Each value maps to its string resource, and booleans map to the same "Enabled" and
        // "Disabled" labels as the mode values.
        assertEquals(listOf("Desktop", "Mobile", "Enabled", "Disabled", "App", "Browser", "Enabled", "Disabled"), labels)
    }

    @Test
    fun everyBindingBindsItsLayout() {
        // An activity context is used for inflating so that the layouts can resolve its theme
        // attributes.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(SettingsActivity::class.java).setup().get())
        val bindings = listOf("ActivityWebAppBinding", "ListPopupWindowItemBinding", "RateAppFragmentBinding",
            "ViewAppLauncherAppGroupListItemBinding", "ViewAppLauncherListItemBinding", "ViewNativeReviewItemBinding",
            "ViewNativeWebappProItemBinding")
        for (name in bindings) {
            // `Class.forName` throws if a binding class of this name was not generated.
            val type = Class.forName("md.elway.webapp.databinding.$name")
            // The generated static `inflate(LayoutInflater)` is called by reflection with no
            // receiver.
            val binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            // Each public view field must be non-null after inflating; a failure names the binding
            // and the field.
            type.fields.forEach { assertNotNull("$name.${it.name}", it.get(binding)) }
            assertNotNull(binding.root)
        }
    }
}
