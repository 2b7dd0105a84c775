package md.elway.webapp.util

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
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
            it is UnknownHostException || it is ConnectException || it is NoRouteToHostException ||
                it is SocketException || it is InterruptedIOException || it is SSLException
        }
}
