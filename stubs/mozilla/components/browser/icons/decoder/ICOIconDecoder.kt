// Stand-in for browser-icons' ICO decoder (not served here): reads the ICO directory and decodes
// the largest image stored in it.
package mozilla.components.browser.icons.decoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.nio.ByteBuffer
import java.nio.ByteOrder
import mozilla.components.support.images.decoder.ImageDecoder

class ICOIconDecoder : ImageDecoder {
    /**
     * Ignores desiredPx and always takes the largest entry, whereas the real decoder picks the
     * entry that best fits the desired size.
     */
    override fun decode(data: ByteArray, desiredPx: Int): Bitmap? {
        if (data.size < 6) return null
        val buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        if (buf.getShort(0).toInt() != 0 || buf.getShort(2).toInt() != 1) return null
        val count = buf.getShort(4).toInt() and 0xffff
        var best: Pair<Int, Int>? = null
        var bestEdge = -1
        for (i in 0 until count) {
            val entry = 6 + i * 16
            if (entry + 16 > data.size) return null
            // A stored width of 0 means 256.
            val edge = (data[entry].toInt() and 0xff).let { if (it == 0) 256 else it }
            val size = buf.getInt(entry + 8)
            val offset = buf.getInt(entry + 12)
            if (offset < 0 || size <= 0 || offset + size > data.size) continue
            if (edge > bestEdge) {
                bestEdge = edge
                best = offset to size
            }
        }
        val (offset, size) = best ?: return null
        return BitmapFactory.decodeByteArray(data, offset, size)
    }
}
