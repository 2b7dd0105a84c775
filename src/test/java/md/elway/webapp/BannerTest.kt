/*
 * Robolectric tests of the launcher's two banners. One clicks the review banner and expects a
 * store page to open, the rated flag to be saved and the review item to leave the list. The other
 * clicks the pro banner before and after setting a test purchase and expects the pro flag and item
 * to follow it.
 */
package md.elway.webapp

import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import md.elway.webapp.screen.launcher.LauncherActivity
import md.elway.webapp.screen.launcher.component.ListAdapter
import md.elway.webapp.screen.launcher.component.ListItemReviewView
import md.elway.webapp.screen.launcher.component.ListItemWebAppProView
import md.elway.webapp.screen.launcher.component.ReviewItem
import md.elway.webapp.screen.launcher.component.WebAppProProItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    /**
     * A getter, so each access calls getDefaultSharedPreferences again instead of holding one
     * instance.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun LauncherActivity.items() = (findViewById<RecyclerView>(R.id.app_list_view).adapter as ListAdapter).currentList

    private inline fun <reified T : android.view.View> LauncherActivity.banner(): T {
        val list = findViewById<RecyclerView>(R.id.app_list_view)
        // The list binds only the rows it lays out, so the test scrolls first: to position 0 for
        // the review banner and to the last position for the other banner type.
        list.scrollToPosition(if (T::class == ListItemReviewView::class) 0 else items().size - 1)
        idleUntil { list.descendants().any { it is T } }
        // single fails the test when no banner, or more than one of that type, is on screen.
        return list.descendants().filterIsInstance<T>().single()
    }

    @Test
    fun reviewBannerOpensStoreWhenNoReviewFlowThenMarksRatedAndReloads() {
        val launcher = startLauncher()
        launcher.banner<ListItemReviewView>().findViewById<android.view.View>(R.id.action_button).performClick()
        idleUntil { prefs.getBoolean("is_app_rated", false) }
        // The store intent is built from the package name, here md.elway.webapp.
        assertEquals("market://details?id=md.elway.webapp", shadowOf(launcher).nextStartedActivity.dataString)
        idleUntil { launcher.items().none { it is ReviewItem } }
    }

    @Test
    fun proBannerBillingAnswersUnpaidUntilATestPurchase() {
        val launcher = startLauncher()
        launcher.banner<ListItemWebAppProView>().findViewById<android.view.View>(R.id.action_button).performClick()
        idleUntil { true }
        assertFalse(prefs.getBoolean("is_pro_activated", false))
        assertTrue(launcher.items().any { it is WebAppProProItem })

        BillingClient.testPurchase = Purchase("""{"purchaseState":1,"purchaseToken":"token","acknowledged":false}""", "")
        launcher.banner<ListItemWebAppProView>().findViewById<android.view.View>(R.id.action_button).performClick()
        idleUntil { prefs.getBoolean("is_pro_activated", false) }
        // The assertion expects a newly started launcher to read the saved flag and omit the pro
        // item.
        assertTrue(startLauncher().items().none { it is WebAppProProItem })
    }
}
