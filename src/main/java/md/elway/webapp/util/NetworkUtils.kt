package md.elway.webapp.util

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object NetworkUtils {
    /**
     * True when the error, or one of its causes, comes from the connection rather than from the
     * app.
     */
    fun isNetworkConnectionError(e: Throwable): Boolean =
        generateSequence(e) { it.cause }.any {
            // SocketException covers refused connections and unreachable hosts.
            it is UnknownHostException || it is SocketException || it is InterruptedIOException || it is SSLException
        }
}
