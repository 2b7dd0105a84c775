/*
 * Declares both sides of the per-app settings screen: the presenter loads, saves, cleans or
 * uninstalls a WebApp, and the view answers by showing settings, closing or showing an error.
 */
package md.elway.webapp.screen.settings.app

import android.graphics.Bitmap

import md.elway.webapp.data.entity.WebApp

interface AppSettingsContract {
    interface View : md.elway.webapp.core.View {
        fun viewAppSettings(app: WebApp)
        fun close()
    }

    abstract class Presenter : md.elway.webapp.core.Presenter<View>() {
        abstract fun loadAppSettings(app: WebApp)
        abstract fun saveAppSettings(app: WebApp, name: String, url: String, icon: Bitmap?)
        abstract fun cleanData(app: WebApp)
        abstract fun uninstallApp(app: WebApp)
    }
}
