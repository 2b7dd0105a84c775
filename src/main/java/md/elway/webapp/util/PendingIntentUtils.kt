package md.elway.webapp.util

import android.app.PendingIntent

object PendingIntentUtils {
    /**
     * Android 12 and later require every PendingIntent to state its mutability.
     */
    const val defaultFlags: Int = PendingIntent.FLAG_IMMUTABLE
}
