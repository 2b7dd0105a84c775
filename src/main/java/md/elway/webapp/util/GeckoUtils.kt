/*
 * Manages the bundled ad-block web extension in a GeckoRuntime: installing it from the app's
 * assets and enabling or disabling it by id. Both calls are asynchronous through
 * GeckoResult.accept, and errors only reach the log.
 */
package md.elway.webapp.util

import org.mozilla.geckoview.GeckoRuntime

object GeckoUtils {

    private const val adBlockExtensionId = "uBlock0@raymondhill.net"
    private const val adBlockExtensionRes = "resource://android/assets/ublock_origin-1.59.0.xpi"

    /**
     * install ad-block extension
     */
    fun installAdBlockExtension(runtime: GeckoRuntime) {
        runtime.webExtensionController
            .install(adBlockExtensionRes)
            .accept(
                { Log.info("success  install adblock") },
                { e ->
                    Log.info("failed to install adblock")
                    Log.error(e)
                }
            )
    }

    /**
     * enable or disable ad-block extension
     */
    @Suppress("SameParameterValue")
    fun setAdBlockExtensionState(runtime: GeckoRuntime, enabled: Boolean) {
        val controller = runtime.webExtensionController

        // Installed extensions are listed and matched by id, so calling this before the install
        // finishes finds nothing to change.
        controller.list().accept({ extensions ->
            extensions?.forEach { extension ->
                if (extension.id == adBlockExtensionId) {
                    // source 1: change made by the user
                    if (enabled) {
                        controller.enable(extension, 1)
                    } else {
                        controller.disable(extension, 1)
                    }
                }
            }
        }, { e ->
            Log.error(e)
        })
    }

}
