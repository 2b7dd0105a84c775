/*
 * Offers an upgrade purchase. The button creates a BillingManager and starts its billing flow for
 * the web_app_pro product, with a callback that stores pro status and recreates the activity.
 */
package md.elway.webapp.screen.launcher.component

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import kotlinx.coroutines.launch
import md.elway.webapp.R
import md.elway.webapp.core.BillingManager
import md.elway.webapp.util.hide
import md.elway.webapp.util.isProActivated
import md.elway.webapp.util.show

class ListItemWebAppProView(activity: AppCompatActivity) : FrameLayout(activity) {

    init {
        inflate(context, R.layout.view_native_webapp_pro_item, this)
        val loaderView = findViewById<ProgressBar>(R.id.loader_view)
        findViewById<Button>(R.id.action_button).apply {
            setOnClickListener {
                loaderView.show()
                this.hide()
                // The callback runs only when BillingManager invokes it. Recreating the activity
                // rebuilds the screen after the pro flag is saved.
                val billingManager = BillingManager(this@ListItemWebAppProView.context, {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    preferences.isProActivated = true
                    activity.recreate()
                })
                // Constructing BillingManager returns at once, so the loader is hidden again
                // before the purchase flow starts.
                loaderView.hide()
                this.show()
                // lifecycleScope cancels this coroutine if the activity is destroyed.
                activity.lifecycleScope.launch {
                    billingManager.launchBillingFlow("web_app_pro", activity)
                }

            }
        }
    }
}
