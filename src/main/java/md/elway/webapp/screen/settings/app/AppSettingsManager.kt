/*
 * Stores per-app settings as string entries in the WebApp's metadata map, with booleans kept as
 * "1" or "0" and absent keys read as false or null. Each setter builds a new map, assigns it to
 * the app, and then writes the app to the database in a coroutine on the main dispatcher when a
 * database was given.
 */
package md.elway.webapp.screen.settings.app

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import md.elway.webapp.data.AppDatabase
import md.elway.webapp.data.entity.WebApp

class AppSettingsManager(val app: WebApp, val appDB: AppDatabase? = null) {
    companion object {
        const val DESKTOP_MODE = "desktop-mode"
        const val DARK_MODE = "dark-mode"
        const val PLAY_IN_BACKGROUND = "play-in-background"
        const val HIDE_TOOLBAR = "hide-toolbar"
        const val HIDE_SYSTEM_BAR = "hide-system-bar"
        const val MUTE_SOUNDS = "mute-sounds"
        const val PRIVATE_MODE = "private-mode"
        const val EXTERNAL_LINKS_IN_BROWSER = "external-links-in-browser"
        const val BLOCK_POPUPS = "block-popups"
        const val USER_AGENT = "user-agent"
        const val LAST_VISITED = "last-visited"
        const val APP_BAR_COLOR = "app-bar-color"
    }

    /**
     * Only the exact value "1" reads as true. A missing key, null metadata, "0" or any other
     * string gives false.
     */
    private fun getBool(key: String)  = app.metadata?.get(key) == "1"
    private fun setBool(key: String, value: Boolean) = setString(key, if (value) "1" else "0")
    private fun getString(key: String) = app.metadata?.get(key)
    private fun setString(key: String, value: String?) {
        // Copies the current map, or starts an empty one when metadata is null, so the app gets a
        // new map object instead of having its old one changed.
        val metadata = app.metadata?.toMutableMap() ?: mutableMapOf()

        // A null value removes the key, so a cleared userAgent or lastVisited reads back as null.
        if (value == null) {
            metadata.remove(key)
        } else {
            metadata[key] = value
        }

        app.metadata = metadata

        // launch returns at once, so the property already holds the new value before the update
        // finishes. When appDB is null, only the in-memory app changes.
        MainScope().launch {
            appDB?.apps()?.update(app)
        }
    }

    var desktopMode: Boolean
        get() = getBool(DESKTOP_MODE)
        set(value) = setBool(DESKTOP_MODE, value)

    var darkMode: Boolean
        get() = getBool(DARK_MODE)
        set(value) = setBool(DARK_MODE, value)

    var playInBackground: Boolean
        get() = getBool(PLAY_IN_BACKGROUND)
        set(value) = setBool(PLAY_IN_BACKGROUND, value)

    var hideToolbar: Boolean
        get() = getBool(HIDE_TOOLBAR)
        set(value) = setBool(HIDE_TOOLBAR, value)

    var hideSystemBar: Boolean
        get() = getBool(HIDE_SYSTEM_BAR)
        set(value) = setBool(HIDE_SYSTEM_BAR, value)

    var muteSounds: Boolean
        get() = getBool(MUTE_SOUNDS)
        set(value) = setBool(MUTE_SOUNDS, value)

    var privateMode: Boolean
        get() = getBool(PRIVATE_MODE)
        set(value) = setBool(PRIVATE_MODE, value)

    var externalLinksBrowser: Boolean
        get() = getBool(EXTERNAL_LINKS_IN_BROWSER)
        set(value) = setBool(EXTERNAL_LINKS_IN_BROWSER, value)

    var blockPopups: Boolean
        get() = getBool(BLOCK_POPUPS)
        set(value) = setBool(BLOCK_POPUPS, value)

    var userAgent: String?
        get() = getString(USER_AGENT)
        set(value) = setString(USER_AGENT, value)

    var lastVisited: String?
        get() = getString(LAST_VISITED)
        set(value) = setString(LAST_VISITED, value)

}
