// Stand-in for browser-icons' icon generator (not served here): a square in a colour chosen by
// the site's host, with the host's first letter on it.
package mozilla.components.browser.icons.generator

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import mozilla.components.browser.icons.Icon
import mozilla.components.browser.icons.IconRequest

class DefaultIconGenerator {
    private val colors = intArrayOf(
        Color.rgb(0x00, 0x60, 0xDF), Color.rgb(0x05, 0x8B, 0x00), Color.rgb(0xD7, 0x26, 0x4C),
        Color.rgb(0x8F, 0x00, 0xD6), Color.rgb(0xE2, 0x5F, 0x00), Color.rgb(0x00, 0x83, 0x8A)
    )

    fun generate(context: Context, request: IconRequest): Icon {
        val px = maxOf(1, (request.size.dp * context.resources.displayMetrics.density).toInt())
        val host = Uri.parse(request.url).host?.removePrefix("www.").orEmpty()
        val color = colors[Math.floorMod(host.hashCode(), colors.size)]
        val bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        // Fills the whole square, whereas the real generator draws a rounded rectangle whose
        // corner radius comes from resources.
        bitmap.eraseColor(color)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textSize = px / 2f
            textAlign = Paint.Align.CENTER
        }
        val letter = host.firstOrNull()?.uppercase() ?: "?"
        Canvas(bitmap).drawText(letter, px / 2f, px / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return Icon(bitmap, color, Icon.Source.GENERATOR)
    }
}
