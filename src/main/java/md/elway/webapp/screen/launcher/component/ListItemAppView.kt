/*
 * Displays one web app as a name label plus an icon, with the icon loaded asynchronously by Coil.
 */
package md.elway.webapp.screen.launcher.component

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import md.elway.webapp.R
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.util.IconService

class ListItemAppView(context: Context) : FrameLayout(context) {

    init {
        inflate(context, R.layout.view_app_launcher_list_item, this)
    }

    fun setItem(app: WebApp) {
        findViewById<ImageView>(R.id.icon).let {
            findViewById<TextView>(R.id.name).text = app.name
            // The icon source from IconService is handed to Coil, which loads it in the background
            // and sets it on the ImageView when ready, so setItem returns before the image
            // appears.
            val icon = IconService.getAppIcon(context, app)
            Coil.imageLoader(it.context).enqueue(
                    ImageRequest.Builder(it.context)
                            .data(icon)
                            .target(it)
                            .build()
            )
        }
    }
}
