// Stand-in for Mozilla's support-images decoder (not served here): decodes any image format
// that Android's BitmapFactory reads.
package mozilla.components.support.images.decoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory

interface ImageDecoder {
    fun decode(data: ByteArray, desiredPx: Int): Bitmap?
}

class AndroidImageDecoder : ImageDecoder {
    override fun decode(data: ByteArray, desiredPx: Int): Bitmap? =
        BitmapFactory.decodeByteArray(data, 0, data.size)
}
