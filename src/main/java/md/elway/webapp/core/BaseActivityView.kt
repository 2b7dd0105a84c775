/*
 * Base activity paired with a presenter of the matching View type. It implements View's error and
 * message callbacks by routing them to the handleError and showMessage extensions. It also offers
 * a Play in-app review launcher whose manager is created lazily on first use.
 */
package md.elway.webapp.core

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

abstract class BaseActivityView<V : View, out P : Presenter<V>> : BaseActivity(), View {

    abstract val presenter: P

    private val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(this) }

    fun startInAppReviewWindow() {
        val manager = reviewManager
        val request = manager.requestReviewFlow()
        // The review flow is launched only when the request succeeds, and a failed request is
        // dropped without notice.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                manager.launchReviewFlow(this@BaseActivityView, reviewInfo)
            }
        }
    }

    override fun viewError(exception: Throwable?, message: String?) {
        handleError(exception, message)
    }

    override fun viewMessage(messageResource: Int) {
        showMessage(messageResource)
    }
}
