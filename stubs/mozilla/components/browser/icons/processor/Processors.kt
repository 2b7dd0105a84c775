// Stand-in for browser-icons' processors (not served here): resizing to the requested size,
// finding the icon's colour, and making launcher-adaptive icons maskable.
package mozilla.components.browser.icons.processor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import mozilla.components.browser.icons.Icon
import mozilla.components.browser.icons.IconRequest

interface IconProcessor {
    fun process(context: Context, request: IconRequest, icon: Icon): Icon
}

private fun IconRequest.Size.px(context: Context) = maxOf(1, (dp * context.resources.displayMetrics.density).toInt())

class ResizingProcessor : IconProcessor {
    override fun process(context: Context, request: IconRequest, icon: Icon): Icon {
        val px = request.size.px(context)
        if (icon.bitmap.width == px && icon.bitmap.height == px) return icon
        return icon.copy(bitmap = Bitmap.createScaledBitmap(icon.bitmap, px, px, true))
    }
}

/** The colour is the icon's average, taken from the bitmap scaled down to one pixel. */
class ColorProcessor : IconProcessor {
    override fun process(context: Context, request: IconRequest, icon: Icon): Icon {
        if (icon.color != null) return icon
        return icon.copy(color = Bitmap.createScaledBitmap(icon.bitmap, 1, 1, true).getPixel(0, 0))
    }
}

/**
 * For LAUNCHER_ADAPTIVE requests, fits the icon into the central 72/108 safe zone on a square of
 * its colour, so that any launcher mask keeps all of it.
 */
class AdaptiveIconProcessor : IconProcessor {
    override fun process(context: Context, request: IconRequest, icon: Icon): Icon {
        if (request.size != IconRequest.Size.LAUNCHER_ADAPTIVE || icon.maskable) return icon
        val px = request.size.px(context)
        val inner = px * 72 / 108
        val output = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        icon.color?.let { output.eraseColor(it) }
        val scaled = Bitmap.createScaledBitmap(icon.bitmap, inner, inner, true)
        Canvas(output).drawBitmap(scaled, (px - inner) / 2f, (px - inner) / 2f, null)
        return icon.copy(bitmap = output, maskable = true)
    }
}
