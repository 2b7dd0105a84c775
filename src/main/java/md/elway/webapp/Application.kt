/*
 * Counts distinct launch days when the process starts. The first onCreate on a given day of the
 * year sets a per-day flag and writes uniqueLaunches plus one under the "uniqueLaunches" key.
 */
package md.elway.webapp

import androidx.preference.PreferenceManager
import dagger.hilt.android.HiltAndroidApp
import java.util.Calendar
import md.elway.webapp.util.uniqueLaunches

@HiltAndroidApp
class Application : Hilt_Application() {
    override fun onCreate() {
        super.onCreate()
        calculateLaunches()
    }

    private fun calculateLaunches() {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // The key joins the day of year (1 to 366), so day 45 gives "launchAt45". A missing key
        // reads as false, so only the first launch that day counts.
        val shouldIncreaseCounter = !PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean("launchAt" + day, false)

        if (shouldIncreaseCounter) {
            val editorUnique = PreferenceManager.getDefaultSharedPreferences(this).edit()
            editorUnique.putBoolean("launchAt" + day, true)
            editorUnique.apply()
            val editorTotal = PreferenceManager.getDefaultSharedPreferences(this).edit()
            editorTotal.putInt("uniqueLaunches", uniqueLaunches + 1)
            editorTotal.apply()
        }
    }
}
