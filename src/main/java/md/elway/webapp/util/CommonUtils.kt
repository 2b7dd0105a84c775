/*
 * Fixed data for web apps: three browser user-agent strings, a host-to-user-agent map that forces
 * one of them, and the preset list of web apps offered by default. Presets pass their per-app
 * options as a string map; the keys used here are "user-agent", "desktop-mode" with value "1", and
 * "app-bar-color" with a hex colour.
 */
package md.elway.webapp.util

import md.elway.webapp.data.entity.WebApp

/**
 * Identifies as desktop Edge on Windows; used both by the Teams preset and by
 * hardUserAgentOverride.
 */
const val EDGE_WINDOWS_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64)" +
        " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/112.0.0.0 Safari/537.36 Edg/112.0.1722.58"

const val CHROME_MACOS_USER_AGENT = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7)" +
        " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/111.0.0.0 Safari/537.36"

/**
 * Identifies as mobile Chrome on Android; among the presets only Facebook uses it.
 */
const val CHROME_ANDROID_USER_AGENT = "Mozilla/5.0 (Linux; Android 10)" +
        " AppleWebKit/537.36 (KHTML, like Gecko) Chrome/113.0.0.0 Mobile Safari/537.36"

/**
 * Keyed by host name; this map has a single entry, for the Teams host.
 */
val hardUserAgentOverride = mapOf(
    "teams.microsoft.com" to EDGE_WINDOWS_USER_AGENT
)

/**
 * Each preset has id 0, null as the fifth argument and 0 for the sixth and seventh; the second
 * argument is a lower-case name beside the display name and start URL.
 */
val defaultWebApps = listOf(

    WebApp(
        0,
        "facebook",
        "Facebook",
        "https://m.facebook.com/",
        null,
        0,
        0,
        mapOf(
            "user-agent" to CHROME_ANDROID_USER_AGENT
        )
    ),

    WebApp(
        0,
        "youtube",
        "Youtube",
        "https://youtube.com/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "telegram",
        "Telegram",
        "https://web.telegram.org/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "instagram",
        "Instagram",
        "https://www.instagram.com/accounts/login/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "chatgpt",
        "ChatGPT",
        "https://chat.openai.com/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "twitter",
        "Twitter",
        "https://twitter.com/home",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "gmail",
        "Gmail",
        "https://mail.google.com/mail/mu/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "discord",
        "Discord",
        "https://discord.com/app/",
        null,
        0,
        0,
        mapOf(
            "app-bar-color" to "#32353A"
        )
    ),

    WebApp(
        0,
        "skype",
        "Skype",
        "https://web.skype.com/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "teams",
        "Teams",
        "https://teams.microsoft.com/_#/conversations/",
        null,
        0,
        0,
        mapOf(
            "desktop-mode" to "1",
            "user-agent" to EDGE_WINDOWS_USER_AGENT
        )
    ),

    WebApp(
        0,
        "paypal",
        "Paypal",
        "https://www.paypal.com/myaccount/",
        null,
        0,
        0,
        emptyMap()
    ),

    WebApp(
        0,
        "whatsapp",
        "Whatsapp",
        "https://web.whatsapp.com/",
        null,
        0,
        0,
        mapOf(
            "desktop-mode" to "1"
        )
    ),

)

/**
 * Empty list, so anything that reads it gets no entries.
 */
val testWebApps = emptyList<WebApp>()
