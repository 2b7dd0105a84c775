package md.elway.webapp.util

object UrlUtils {
    /**
     * Trims the input and gives it "https://" when it names no scheme, so "example.org" becomes
     * "https://example.org".
     */
    fun fixUrl(url: String): String {
        val trimmed = url.trim()
        return if (trimmed.contains("://")) trimmed else "https://$trimmed"
    }
}
