/*
 * Produces launcher icons for web apps. getAppIcon first tries a bundled drawable named after the
 * app's host, then an icon file cached in app-private storage. Otherwise it returns a generated
 * placeholder and starts a background coroutine that fetches the page, picks an icon link,
 * downloads it and composes it onto a tinted 512x512 square with compileLauncherIcon. setAppIcon
 * then stores the result and broadcasts APP_ICON_LOADED so listeners can reload it.
 * getLauncherShortcutIcon passes the chosen bitmap through a BrowserIcons pipeline as a data URI
 * and gets back a shortcut icon, adaptive when the result is maskable.
 */
package md.elway.webapp.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.IconCompat
import androidx.palette.graphics.Palette
import java.io.File
import java.io.FileOutputStream
import java.net.URI
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import md.elway.webapp.core.BroadcastEvents
import md.elway.webapp.data.entity.WebApp
import mozilla.components.browser.icons.BrowserIcons
import mozilla.components.browser.icons.IconRequest
import mozilla.components.browser.icons.decoder.ICOIconDecoder
import mozilla.components.browser.icons.generator.DefaultIconGenerator
import mozilla.components.browser.icons.loader.DataUriIconLoader
import mozilla.components.browser.icons.processor.AdaptiveIconProcessor
import mozilla.components.browser.icons.processor.ColorProcessor
import mozilla.components.browser.icons.processor.ResizingProcessor
import mozilla.components.lib.fetch.httpurlconnection.HttpURLConnectionClient
import mozilla.components.support.images.decoder.AndroidImageDecoder
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

object IconService {
    var httpClient: OkHttpClient = OkHttpClient()

    /**
     * Sent only when listIconResources fetches the page HTML; readRemoteResource sets no
     * User-Agent header.
     */
    private const val USER_AGENT =
        "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2"

    /**
     * The three TONAL styles derive the background from the icon's dominant colour, while WHITE
     * and BLACK use fixed light and dark greys.
     */
    enum class BGStyle {
        TONAL_NEUTRAL,
        TONAL_BRIGHT,
        TONAL_DARK,
        WHITE,
        BLACK
    }

    /**
     * Each source is tried in turn, and an exception in one is logged before falling through to
     * the next. Every call that finds neither a drawable nor a cached file starts another
     * background load.
     */
    fun getAppIcon(context: Context, app: WebApp): Bitmap {
        try {
            val appIconId = findAppIconByUrl(context, app.url)
            if (appIconId != null) {
                val opts = BitmapFactory.Options()
                // Keeps the drawable at its stored pixel size instead of scaling it for screen
                // density.
                opts.inScaled = false
                opts.inJustDecodeBounds = false
                return BitmapFactory.decodeResource(context.resources, appIconId, opts)
            }
        } catch (ex: Exception) {
            Log.error(ex)
        }

        try {
            val iconFile = getAppIconFile(context, app)
            if (iconFile.exists()) {
                val opts = BitmapFactory.Options()
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888
                return BitmapFactory.decodeFile(iconFile.absolutePath, opts)
            }
        } catch (ex: Exception) {
            Log.error(ex)
        }

        // Load launcher icon
        GlobalScope.launch {
            loadAppIcon(context, app)
        }

        return DefaultIconGenerator().generate(
            context,
            IconRequest(app.url, IconRequest.Size.LAUNCHER, emptyList())
        ).bitmap
    }

    /**
     * Uses only the first candidate, which is the apple-touch-icon when the page has one. If the
     * download fails, nothing is saved and the placeholder stays until a later getAppIcon call
     * retries.
     */
    private suspend fun loadAppIcon(context: Context, app: WebApp) = withContext(Dispatchers.IO) {
        try {
            val iconUrl = listIconResources(app.url).firstOrNull()
            if (iconUrl != null) {
                val bitmap = readRemoteResource(iconUrl)
                if (bitmap != null) {
                    setAppIcon(
                        context, app, compileLauncherIcon(
                            context, bitmap,
                            BGStyle.TONAL_BRIGHT
                        )
                    )
                }
            }
        } catch (ex: Exception) {
            Log.error(ex)
        }
    }

    /**
     * The write overwrites any earlier icon, and the stream closes before the broadcast, so
     * receivers that read the file see the complete data.
     */
    fun setAppIcon(context: Context, app: WebApp, icon: Bitmap) {
        FileOutputStream(getAppIconFile(context, app)).use { fos ->
            icon.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        }

        context.sendBroadcast(
            Intent(BroadcastEvents.APP_ICON_LOADED)
                .putExtra("id", app.id)
        )
    }

    /**
     * Candidates come in a fixed order, at most one of each kind: the largest non-SVG
     * apple-touch-icon, the largest PNG icon, then the largest ICO icon. When none are found, the
     * site-root favicon is used. Any exception, including a missing body hitting the !! below,
     * yields an empty list.
     */
    suspend fun listIconResources(url: String): List<String> {
        return try {
            withContext(Dispatchers.IO) {
                val icons = mutableListOf<String>()
                val request = Request
                    .Builder()
                    .url(url)
                    .header("User-Agent", USER_AGENT)
                    .build()
                val response = httpClient.newCall(request).execute()

                // Passing the page URL as the base URI lets absUrl resolve relative hrefs.
                val doc = Jsoup.parse(response.body!!.string(), url)
                doc.select("link[rel=apple-touch-icon]").toList()
                    .filter { !it.absUrl("href").endsWith(".svg") }
                    .maxByOrNull { getIconLinkSize(it) }
                    ?.let { icons.add(it.absUrl("href")) }

                doc.select("link[rel=icon]").toList()
                    .filter { it.absUrl("href").endsWith(".png") }
                    .maxByOrNull { getIconLinkSize(it) }
                    ?.let { icons.add(it.absUrl("href")) }

                doc.select("link[rel=icon]").toList()
                    .filter { it.absUrl("href").endsWith(".ico") }
                    .maxByOrNull { getIconLinkSize(it) }
                    ?.let { icons.add(it.absUrl("href")) }

                if (icons.isEmpty()) {
                    val urlObj = URL(url)
                    icons.add(urlObj.protocol + "://" + urlObj.authority + "/favicon.ico")
                }

                icons
            }
        } catch (ex: Exception) {
            emptyList()
        }
    }

    /**
     * Returns null when there is no body, when the data can't be decoded or on any exception. The
     * copy converts the result to an immutable ARGB_8888 bitmap.
     */
    suspend fun readRemoteResource(url: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val request = Request
                    .Builder()
                    .url(url)
                    .build()
                val response = httpClient.newCall(request).execute()
                val body = response.body ?: return@withContext null
                body.byteStream().use { byteStream ->
                    var bitmap: Bitmap? = BitmapFactory.decodeStream(byteStream)
                    bitmap = bitmap?.copy(Bitmap.Config.ARGB_8888, false)
                    bitmap
                }
            } catch (ex: Exception) {
                null
            }
        }
    }

    /**
     * Sizing rule: when both sides are under 96, the scale factor is density+3, so 32x32 at
     * density 2.0 becomes 160x160. When both are under 150 otherwise, the icon becomes 256x256.
     * Anything else becomes 512x512 and fills the canvas. Fixed squares ignore the aspect ratio.
     */
    fun compileLauncherIcon(context: Context, originIconBitmap: Bitmap, bgStyle: BGStyle): Bitmap {
        var icon = originIconBitmap
        if (icon.width < 150 && icon.height < 150) {
            icon = if (icon.width < 96 && icon.height < 96) {
                val widthDp = context.resources.displayMetrics.density + 3
                Bitmap.createScaledBitmap(
                    icon,
                    (icon.width * widthDp).toInt(),
                    (icon.height * widthDp).toInt(),
                    true
                )
            } else {
                Bitmap.createScaledBitmap(icon, 256, 256, true)
            }
        } else {
            icon = Bitmap.createScaledBitmap(icon, 512, 512, true)
        }
        // A scaled icon larger than 512, such as 90x90 at density 3.5 giving 315x315, still fits.
        // Only a larger result would get a negative offset below and be cropped evenly.
        val output = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        val color = when (bgStyle) {
            BGStyle.TONAL_NEUTRAL -> {
                getDominantColor(icon)
            }
            BGStyle.TONAL_BRIGHT -> {
                // A factor of 0.5 mixes the dominant colour halfway toward white, and the next
                // branch does the same toward black.
                ColorUtils.blendARGB(getDominantColor(icon), Color.WHITE, 0.5f)
            }
            BGStyle.TONAL_DARK -> {
                ColorUtils.blendARGB(getDominantColor(icon), Color.BLACK, 0.5f)
            }
            BGStyle.WHITE -> {
                Color.parseColor("#f0f0f0")
            }
            BGStyle.BLACK -> {
                Color.parseColor("#292929")
            }
        }
        // The whole square is filled first, so any area the centred icon doesn't cover shows the
        // background colour.
        output.eraseColor(color)
        val canvas = Canvas(output)
        canvas.drawBitmap(
            icon,
            (output.width - icon.width) / 2f,
            (output.height - icon.height) / 2f,
            null
        )
        return output
    }

    /**
     * The 1x1 downscale gives the average colour, which is used as the fallback when Palette finds
     * no dominant swatch.
     */
    private fun getDominantColor(bitmap: Bitmap): Int {
        val newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true)
        val color = newBitmap.getPixel(0, 0)
        newBitmap.recycle()
        return Palette.from(bitmap).generate().getDominantColor(color)
    }

    /**
     * A fresh BrowserIcons is built on each call. Its only loader is DataUriIconLoader, so it
     * works on the supplied data URI rather than fetching from the site.
     */
    fun getLauncherShortcutIcon(context: Context, app: WebApp): IconCompat {
        val icons = BrowserIcons(
            context = context,
            httpClient = HttpURLConnectionClient(),
            generator = DefaultIconGenerator(),
            preparers = emptyList(),
            loaders = listOf(
                DataUriIconLoader()
            ),
            decoders = listOf(
                AndroidImageDecoder(),
                ICOIconDecoder()
            ),
            processors = listOf(
                ResizingProcessor(),
                ColorProcessor(),
                AdaptiveIconProcessor()
            )
        )

        val iconRequest = IconRequest(
            url = app.url,
            size = IconRequest.Size.LAUNCHER_ADAPTIVE,
            resources = listOf(
                IconRequest.Resource(
                    url = "data:image/jpeg;base64," + getAppIcon(context, app).toBase64(),
                    type = IconRequest.Resource.Type.APPLE_TOUCH_ICON
                )
            )
        )

        // Blocks the calling thread until the pipeline finishes.
        return runBlocking {
            val iconResult = icons.loadIcon(iconRequest).await()
            // A maskable result becomes an adaptive bitmap so the launcher applies its own mask.
            if (iconResult.maskable) {
                IconCompat.createWithAdaptiveBitmap(iconResult.bitmap)
            } else {
                IconCompat.createWithBitmap(iconResult.bitmap)
            }
        }
    }

    private fun findAppIconByUrl(context: Context, url: String): Int? {
        return try {
            val uri = URI(url)
            val iconName =
                "app_" + uri.host.replace("www.", "").replace(".", "_") + "_ic"
            context.findDrawableByName(iconName)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Keyed by app id; getAppIcon reads this same path and setAppIcon writes it.
     */
    fun getAppIconFile(context: Context, app: WebApp): File {
        return context.getFileStreamPath("app_icon_" + app.id + ".png")
    }

    private fun getIconLinkSize(el: Element): Int {
        val sizes = el.attr("sizes")
        // Takes the number before the first "x", so "180x180" gives 180 and "16x16 32x32" gives
        // 16. A missing attribute is blank and counts as 0.
        return sizes.split("x").firstOrNull()?.ifBlank { "0" }?.toInt() ?: 0
    }
}
