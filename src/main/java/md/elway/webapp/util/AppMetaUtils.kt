/*
 * Defines the allowed values of four per-app settings as enums and maps each value, or a plain
 * boolean, to a localized label from string resources. Each getDisplayName overload is an
 * exhaustive when over its enum, so adding a constant without a matching branch fails to compile.
 * The play-in-background and dark-mode values and getBoolName all share the same enabled and
 * disabled strings.
 */
package md.elway.webapp.util

import android.content.Context
import md.elway.webapp.R

object AppMetaUtils {
    /**
     * Constant names are lowercase, so name() on a constant yields exactly the lowercase word,
     * such as desktop.
     */
    enum class VIEW_MODE_VALUES {
        desktop,
        mobile,
    }

    enum class PLAY_IN_BACKGROUND_VALUES {
        enabled,
        disabled,
    }

    enum class DARK_MODE_VALUES {
        enabled,
        disabled,
    }

    enum class EXTERNAL_LINKS_VALUES {
        app,
        browser,
    }

    fun getDisplayName(context: Context, mode: VIEW_MODE_VALUES): String {
        return when (mode) {
            VIEW_MODE_VALUES.mobile -> context.resources.getString(R.string.settings_app_view_mode_mobile)
            VIEW_MODE_VALUES.desktop -> context.resources.getString(R.string.settings_app_view_mode_desktop)
        }
    }

    fun getDisplayName(context: Context, mode: PLAY_IN_BACKGROUND_VALUES): String {
        return when (mode) {
            PLAY_IN_BACKGROUND_VALUES.enabled -> context.resources.getString(R.string.enabled)
            PLAY_IN_BACKGROUND_VALUES.disabled -> context.resources.getString(R.string.disabled)
        }
    }

    fun getDisplayName(context: Context, mode: DARK_MODE_VALUES): String {
        return when (mode) {
            DARK_MODE_VALUES.enabled -> context.resources.getString(R.string.enabled)
            DARK_MODE_VALUES.disabled -> context.resources.getString(R.string.disabled)
        }
    }

    fun getDisplayName(context: Context, mode: EXTERNAL_LINKS_VALUES): String {
        return when (mode) {
            EXTERNAL_LINKS_VALUES.app -> context.resources.getString(R.string.app)
            EXTERNAL_LINKS_VALUES.browser -> context.resources.getString(R.string.browser)
        }
    }

    /**
     * true maps to the enabled label and false to the disabled label, the same labels the enabled
     * and disabled enum constants use.
     */
    fun getBoolName(context: Context, value: Boolean): String {
        return when (value) {
            true -> context.resources.getString(R.string.enabled)
            false -> context.resources.getString(R.string.disabled)
        }
    }

}
