/*
 * Shows a rating prompt whose button starts the Google Play in-app review flow. If the review
 * request fails, it opens the store listing instead.
 */
package md.elway.webapp.screen.launcher.component

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import androidx.preference.PreferenceManager
import com.google.android.play.core.review.ReviewManagerFactory
import md.elway.webapp.R
import md.elway.webapp.util.IntentUtils
import md.elway.webapp.util.isAppRated

class ListItemReviewView(activity: Activity) : FrameLayout(activity) {
    var onActionButtonClickListener: (() -> Unit)? = null

    init {
        inflate(activity, R.layout.view_native_review_item, this)
        findViewById<Button>(R.id.action_button).setOnClickListener {
            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo = task.result
                    manager.launchReviewFlow(activity, reviewInfo)
                } else {
                    IntentUtils.openAppInStore(context)
                }
                // This runs after either branch, so the app is marked rated and the listener is
                // notified even if no review is submitted. The code does not wait for
                // launchReviewFlow to finish.
                val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                preferences.isAppRated = true
                this.onActionButtonClickListener?.invoke()
            }

        }
    }
}
