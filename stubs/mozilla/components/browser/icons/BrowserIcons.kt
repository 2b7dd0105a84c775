// Stand-in for Mozilla's browser-icons component (not served here), written from what the app
// calls: a request's resources are loaded by the loaders, decoded by the decoders and passed
// through the processors; when none gives an image, the generator draws one.
package mozilla.components.browser.icons

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import mozilla.components.browser.icons.generator.DefaultIconGenerator
import mozilla.components.browser.icons.loader.IconLoader
import mozilla.components.browser.icons.processor.IconProcessor
import mozilla.components.lib.fetch.httpurlconnection.HttpURLConnectionClient
import mozilla.components.support.images.decoder.ImageDecoder

data class IconRequest(
    val url: String,
    val size: Size = Size.DEFAULT,
    val resources: List<Resource> = emptyList()
) {
    /** Edge length in dp. */
    enum class Size(val dp: Int) {
        DEFAULT(32),
        LAUNCHER(48),
        LAUNCHER_ADAPTIVE(108)
    }

    data class Resource(val url: String, val type: Type) {
        enum class Type { APPLE_TOUCH_ICON }
    }
}

data class Icon(
    val bitmap: Bitmap,
    val color: Int? = null,
    val source: Source,
    val maskable: Boolean = false
) {
    enum class Source { GENERATOR, INLINE }
}

interface IconPreprocessor {
    fun process(context: Context, request: IconRequest): IconRequest
}

/**
 * Loaders, decoders and processors default to empty lists here, whereas the real class defaults to
 * its own loader, decoder and processor lists.
 */
class BrowserIcons(
    private val context: Context,
    private val httpClient: HttpURLConnectionClient,
    private val generator: DefaultIconGenerator = DefaultIconGenerator(),
    private val preparers: List<IconPreprocessor> = emptyList(),
    private val loaders: List<IconLoader> = emptyList(),
    private val decoders: List<ImageDecoder> = emptyList(),
    private val processors: List<IconProcessor> = emptyList()
) {
    /**
     * Runs every step on the caller's thread and returns an already completed Deferred, whereas
     * the real loadIcon works in a coroutine on a background dispatcher.
     */
    fun loadIcon(request: IconRequest): Deferred<Icon> {
        val prepared = preparers.fold(request) { r, preparer -> preparer.process(context, r) }
        var icon = load(prepared) ?: generator.generate(context, prepared)
        for (processor in processors) icon = processor.process(context, prepared, icon)
        return CompletableDeferred(icon)
    }

    private fun load(request: IconRequest): Icon? {
        val desiredPx = (request.size.dp * context.resources.displayMetrics.density).toInt()
        for (resource in request.resources) for (loader in loaders) {
            val data = loader.load(context, request, resource) ?: continue
            for (decoder in decoders) {
                val bitmap = decoder.decode(data, desiredPx) ?: continue
                return Icon(bitmap, source = Icon.Source.INLINE)
            }
        }
        return null
    }
}
