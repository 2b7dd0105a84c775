/*
 * Holds the broadcast action string sent once an app icon has loaded.
 */
package md.elway.webapp.core

object BroadcastEvents {
    val APP_ICON_LOADED: String = "md.elway.webapp.APP_ICON_LOADED"
}
