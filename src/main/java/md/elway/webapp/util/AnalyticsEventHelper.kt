/*
 * Logs a named Firebase Analytics event, copying any string parameters into its bundle, and
 * swallows every exception so analytics failures never reach the caller.
 */
package md.elway.webapp.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsEventHelper {
    fun trackEvent(context: Context, event: String, params: Map<String, String>? = null) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()

            // A null map logs the event with an empty bundle.
            if (params != null) {
                for (param in params) {
                    bundle.putString(param.key, param.value)
                }
            }

            firebaseAnalytics.logEvent(event, bundle)
        } catch (ex: Exception) {
            //Ignore analytics error
        }
    }
}
