// Stand-in for browser-icons' data-URI loader (not served here): gives the bytes of a "data:"
// resource, base64-decoded when the URI says ";base64", else percent-decoded.
package mozilla.components.browser.icons.loader

import android.content.Context
import android.util.Base64
import java.net.URLDecoder
import mozilla.components.browser.icons.IconRequest

interface IconLoader {
    fun load(context: Context, request: IconRequest, resource: IconRequest.Resource): ByteArray?
}

class DataUriIconLoader : IconLoader {
    override fun load(context: Context, request: IconRequest, resource: IconRequest.Resource): ByteArray? {
        val url = resource.url
        if (!url.startsWith("data:")) return null
        val comma = url.indexOf(',')
        if (comma < 0) return null
        val data = url.substring(comma + 1)
        return try {
            if (url.substring(0, comma).endsWith(";base64")) {
                Base64.decode(data, Base64.DEFAULT)
            } else {
                URLDecoder.decode(data, "ISO-8859-1").toByteArray(Charsets.ISO_8859_1)
            }
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
