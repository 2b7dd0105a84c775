/*
 * Launches the app through its launcher intent and checks the seeded home screen. It expects one
 * group titled Popular whose twelve apps, compared as sorted name lists, are exactly the default
 * web apps. It then reruns Application.onCreate to show that a same-day start neither raises
 * uniqueLaunches above 1 nor adds a second launchAt preference.
 */
package md.elway.webapp

import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import md.elway.webapp.util.defaultWebApps
import md.elway.webapp.util.uniqueLaunches
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherIntentShowsSeededGroupAndCountsTheDayOnce() {
        val launcher = startLauncher()
        val group = launcher.groupViews().single()
        assertEquals("Popular", group.title)
        idleUntil { group.appNames().size == 12 }
        assertEquals(defaultWebApps.map { it.name }.sorted(), group.appNames().sorted())

        val app = RuntimeEnvironment.getApplication() as Application
        assertEquals(1, app.uniqueLaunches)
        // A second start on the same day is not counted again.
        app.onCreate()
        assertEquals(1, app.uniqueLaunches)
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).all.count { it.key.startsWith("launchAt") })
    }
}
