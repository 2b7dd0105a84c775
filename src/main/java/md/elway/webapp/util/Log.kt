package md.elway.webapp.util

/**
 * The app's logging, under one tag.
 */
object Log {
    private const val TAG = "WebApp"

    fun info(message: String) {
        android.util.Log.i(TAG, message)
    }

    fun error(e: Throwable) {
        android.util.Log.e(TAG, e.message ?: e.toString(), e)
    }
}
