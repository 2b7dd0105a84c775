/*
 * Checks how `IconService` picks, lists, fetches and saves app icons, using a `MockWebServer` that
 * serves a small HTML page and solid-colour PNGs. Colours are compared by sampling the centre
 * pixel of each bitmap, within a small per-channel tolerance. The last test drives the whole path:
 * the launcher's presenter creates an app, the icon file is written, an `APP_ICON_LOADED`
 * broadcast goes out, and the launcher's item view shows the same bitmap.
 */
package md.elway.webapp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import kotlinx.coroutines.runBlocking
import md.elway.webapp.core.BroadcastEvents
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.util.IconService
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IconTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new test instance per test, so each test gets its own server, and `stop` shuts
     * it down afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * For an 8×8 bitmap this reads pixel (4, 4).
     */
    private fun Bitmap.center() = getPixel(width / 2, height / 2)

    /**
     * Compares only the red, green and blue bytes (shifts of 16, 8 and 0, each masked with 0xff)
     * and ignores alpha; each difference must be under 12. For example, green 0xFF00FF00 against
     * 0xFF05F800 gives differences of 5, 7 and 0, so it counts as near.
     */
    private fun near(expected: Int, actual: Int) = listOf(16, 8, 0)
        .all { Math.abs((expected shr it and 0xff) - (actual shr it and 0xff)) < 12 }

    /** Serves a page whose best icon (the apple-touch-icon) is green, and a red PNG icon. */
    private fun serveSite() {
        // `/touch.svg` has no route here and gets a 404, while the green touch icon declares
        // 180x180 and the red icon 32x32.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = when (request.path) {
                "/" -> MockResponse().setBody(
                    """<html><head><link rel="icon" href="/red.png" sizes="32x32">
                       <link rel="apple-touch-icon" href="/touch.svg"><link rel="apple-touch-icon" sizes="180x180" href="/green.png">
                       </head></html>"""
                )
                "/green.png" -> MockResponse().setBody(Buffer().write(png(Color.GREEN)))
                "/red.png" -> MockResponse().setBody(Buffer().write(png(Color.RED)))
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    @Test
    fun bundledDrawableWinsThenSavedFile() {
        val facebook = WebApp(7, "fb", "Facebook", "https://m.facebook.com/", null, 0, null, null)
        // An exact match is expected here, because this app's icon comes from a drawable bundled
        // with the app rather than from a decoded file.
        assertEquals(Color.rgb(24, 119, 242), IconService.getAppIcon(context, facebook).center())
        // The copy keeps the same id but changes the url, so no bundled drawable applies and the
        // icon has to come from the file that `setAppIcon` writes.
        val other = facebook.copy(url = "https://example.invalid/")
        IconService.setAppIcon(context, other, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) })
        // `near` rather than `assertEquals`, so small changes to the pixel made while storing the
        // file do not fail the test.
        assertTrue(near(Color.BLUE, IconService.getAppIcon(context, other).center()))
    }

    @Test
    fun siteIconsAreListedInPreferenceOrder() {
        serveSite()
        val url = server.url("/").toString()
        // The larger touch icon is expected before the small icon, and `/touch.svg` is expected
        // not to appear at all.
        assertEquals(listOf(server.url("/green.png").toString(), server.url("/red.png").toString()),
            runBlocking { IconService.listIconResources(url) })
        // A page without icon links falls back to /favicon.ico; an unreachable page gives nothing.
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            // The server reads its dispatcher again for each request, so after this swap every
            // path, including `/`, returns an empty page.
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody("<html></html>")
        }
        assertEquals(listOf(server.url("/favicon.ico").toString()), runBlocking { IconService.listIconResources(url) })
        // Port 1 on localhost normally has no listener, so the connection fails; the result must
        // be an empty list, not an exception.
        assertEquals(emptyList<String>(), runBlocking { IconService.listIconResources("http://localhost:1/") })
    }

    @Test
    fun missingIconIsGeneratedThenFetchedSavedAndShownByTheLauncher() {
        serveSite()
        val launcher = startLauncher()
        // The null first argument leaves the group unset; only the url and the name are given.
        launcher.presenter.createApp(null, server.url("/").toString(), "Local")
        // Creation runs in the background, so the test polls the database until the row exists.
        idleUntil { runBlocking { db().apps().getWithName("Local") }.isNotEmpty() }
        val local = runBlocking { db().apps().getWithName("Local") }.single()
        // The icon is announced once its file is written.
        idleUntil { shadowOf(context).broadcastIntents.any { it.action == BroadcastEvents.APP_ICON_LOADED && it.getIntExtra("id", 0) == local.id } }
        val saved = BitmapFactory.decodeFile(IconService.getAppIconFile(context, local).absolutePath)
        assertTrue(near(Color.GREEN, saved.center()))
        // The launcher reloads on the broadcast and shows the fetched icon.
        idleUntil {
            // The `as?` cast yields null until the adapter has bound a bitmap drawable, so the
            // loop keeps idling until then.
            val icon = launcher.appView("Local").findViewById<ImageView>(R.id.icon).drawable as? BitmapDrawable
            icon != null && near(Color.GREEN, icon.bitmap.center())
        }
    }
}
