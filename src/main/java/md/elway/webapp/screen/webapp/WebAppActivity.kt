/*
 * Hosts one saved web app inside a GeckoView: the app is looked up from the launching intent, its
 * per-app settings are read through AppSettingsManager, and a GeckoSession is built from those
 * settings and loads the last visited or home URL. The activity registers itself as the session's
 * navigation, progress, content, permission and media delegate, so Gecko callbacks drive the
 * shared fields currentUrl, currentTitle, canGoBack and activeMediaSession that the toolbar,
 * sidebar and bookmark menu read. Sidebar toggles write a setting and most of them call initGecko
 * again, which closes the old session and opens a new one with the changed options. Android
 * permission requests and activity results started by Gecko come back through
 * onRequestPermissionsResult and onActivityResult, matched by request code.
 */
package md.elway.webapp.screen.webapp

import android.app.ActivityManager
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import android.webkit.URLUtil
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import md.elway.webapp.R
import md.elway.webapp.core.InputDialog
import md.elway.webapp.core.handleError
import md.elway.webapp.core.isDrawerOpen
import md.elway.webapp.data.AppDatabase
import md.elway.webapp.data.entity.Bookmark
import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.screen.launcher.LauncherActivity
import md.elway.webapp.screen.settings.app.AppSettingsActivity
import md.elway.webapp.screen.settings.app.AppSettingsManager
import md.elway.webapp.screen.webapp.utils.BasicGeckoViewPrompt
import md.elway.webapp.util.getAppExtra
import md.elway.webapp.util.getBoolPref
import md.elway.webapp.util.getWebAppTasks
import md.elway.webapp.util.hardUserAgentOverride
import md.elway.webapp.util.hide
import md.elway.webapp.util.show
import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoRuntimeSettings
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoSessionSettings
import org.mozilla.geckoview.GeckoView
import org.mozilla.geckoview.MediaSession
import org.mozilla.geckoview.WebRequestError
import org.mozilla.geckoview.WebResponse

/**
 * Full-screen activity that shows one web app, keeps its toolbar, sidebar and bookmarks in step
 * with the Gecko session, and forwards Gecko's permission, download, pop-up and activity requests
 * to the Android user interface.
 */
@Suppress("DEPRECATION")
@AndroidEntryPoint
class WebAppActivity : Hilt_WebAppActivity(),
    GeckoSession.NavigationDelegate,
    GeckoSession.ScrollDelegate,
    GeckoSession.PermissionDelegate,
    GeckoSession.ProgressDelegate,
    GeckoSession.ContentDelegate,
    GeckoSession.PromptDelegate,
    MediaSession.Delegate {

    /**
     * Per-app settings store. It is created in onCreate once runningApp is known, and every toggle
     * reads from it and writes back to it.
     */
    private lateinit var appSettings: AppSettingsManager

    /**
     * Replaced on every initGecko call, and the previous session is closed first. Code outside
     * initGecko must therefore not keep its own reference to a session.
     */
    private lateinit var geckoSession: GeckoSession
    private lateinit var geckoView: GeckoView

    /**
     * Set by onFullScreen. onBackPressed reads it so that Back leaves page full screen before it
     * navigates history.
     */
    private var isWebViewInFullScreen: Boolean = false
    /**
     * Holds the error for the current URL. onLoadError sets it and onPageStart clears it.
     */
    private var loadedUrlError: WebRequestError? = null
    /**
     * The error dialog on screen, if there is one. dismissErrorDialog keeps at most one open at a
     * time.
     */
    private var loadedUrlErrorDialog: AlertDialog? = null

    /**
     * Last page title reported by onTitleChange. The create-bookmark dialog uses it as the default
     * name.
     */
    private var currentTitle: String? = null
    /**
     * Set by onPlay. The mute toggle uses it, and initGecko and onDestroy stop it.
     */
    private var activeMediaSession: MediaSession? = null
    /**
     * Only one pending Android permission request is tracked. A second request made before the
     * first answer replaces the stored callback.
     */
    private var androidPermissionsCallback: GeckoSession.PermissionDelegate.Callback? = null


    @Inject
    lateinit var appDB: AppDatabase

    @Inject
    lateinit var geckoRuntime: GeckoRuntime

    /**
     * Filled asynchronously by fetchDb. They keep their old contents until the coroutine finishes.
     */
    private var apps = listOf<WebApp>()
    private var groups = listOf<Group>()
    var bookmarks = listOf<Bookmark>()

    /**
     * Resolved in onCreate. If it is null the activity finishes before any other method runs, so
     * the later `!!` uses rely on onCreate passing that check.
     */
    var runningApp: WebApp? = null
    /**
     * Kept up to date by onLocationChange and onPageStart. It is used as the target for reload
     * after a settings change, for bookmarks, share, copy and open-in-browser.
     */
    lateinit var currentUrl: String

    /**
     * Resolves the app, restores its last URL, merges duplicate tasks, and only then builds Gecko
     * and the UI. The order matters because initGecko needs appSettings and currentUrl.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_app)

        // Two launch forms are accepted. One carries an integer "appId" extra; the other carries a
        // WebApp extra, which start() puts under "app". If the WebApp extra is absent, the lookup
        // falls back to id 0.
        if (intent.hasExtra("appId")) {
            runningApp = appDB.apps().getByIdBlocking(intent.getIntExtra("appId", 0))
        } else {
            runningApp = appDB.apps().getByIdBlocking(intent.getAppExtra()?.id ?: 0)
        }

        // No matching app row means there is nothing to show, so the activity closes itself.
        if (runningApp == null) {
            finish()
            return
        }

        appSettings = AppSettingsManager(app = runningApp!!, appDB = appDB)

        // Resumes where the user left off. When no last visited URL is stored, it starts at the
        // app's home URL.
        currentUrl = appSettings.lastVisited ?: runningApp!!.url

        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Collects the web-app tasks whose base intent carries this same app, using the same id
        // comparison that start() uses.
        val activities = am.getWebAppTasks().filter { it.getAppExtra()?.id == runningApp!!.id }

        // With more than one task for this app, the last task in the list is brought forward and
        // the first is finished and removed. onCreate then returns without setting up Gecko or the
        // UI.
        if (activities.size > 1) {
            activities.last().moveToFront()
            activities.first().finishAndRemoveTask()
            return
        }

        initGecko(app = runningApp!!)
        initUI(app = runningApp!!)
    }

    /**
     * Back is handled in order of priority: close the drawer, then leave page full screen, then go
     * back in history, and only with none of those left does it finish the activity.
     */
    override fun onBackPressed() {
        if (this.findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen()) {
            closeConfigSideBar()
        } else if (isWebViewInFullScreen) {
            geckoSession.exitFullScreen()
        } else if (canGoBack) {
            goBack()
        } else {
            finish()
        }
    }

    private fun reload() {
        geckoSession.reload()
    }

    /**
     * Also hides both stop buttons right away instead of waiting for onPageStop to swap them.
     */
    private fun stop() {
        geckoSession.stop()
        this.findViewById<View>(R.id.stop_btn).hide()
        this.findViewById<View>(R.id.navigation_stop_btn).hide()
    }

    private fun goBack() {
        geckoSession.goBack()
    }

    private fun openAppSettings() {
        AppSettingsActivity.start(this, runningApp!!)
    }

    private fun openLauncherActivity() {
        LauncherActivity.start(this)
    }

    private fun openInBrowser() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl)))
    }

    /**
     * Deletes every bookmark row of this app whose URL equals currentUrl, so duplicates are
     * removed together. It then reloads the lists.
     */
    private fun removeFromBookmarks() {
        lifecycleScope.launch {
            val deleteReference = appDB.bookmarks().getByAppAndUrl(runningApp!!.id, currentUrl)
            deleteReference.forEach { appDB.bookmarks().delete(it) }
            fetchDb()
        }
    }

    /**
     * Loads the app's configured home URL, not the last visited one.
     */
    private fun goHome() {
        geckoSession.loadUri(runningApp!!.url)
    }

    /**
     * Wires every sidebar control. Each toggle keeps its state as a Boolean in the view tag and
     * initializes that tag from appSettings after the listener is set.
     */
    private fun initSidebar(app: WebApp) {
        val backBtn = findViewById<Button>(R.id.navigation_back_btn)
        backBtn.setOnClickListener {
            geckoSession.goBack()
            closeConfigSideBar()
        }

        val navigationHomeBtn = findViewById<Button>(R.id.navigation_home_btn)
        navigationHomeBtn.setOnClickListener {
            goHome()
            closeConfigSideBar()
        }

        val navigationRefreshBtn = findViewById<Button>(R.id.navigation_refresh_btn)
        navigationRefreshBtn.setOnClickListener {
            reload()
            closeConfigSideBar()
        }

        val navigationStopBtn = findViewById<Button>(R.id.navigation_stop_btn)
        navigationStopBtn.setOnClickListener {
            stop()
            closeConfigSideBar()
        }

        findViewById<Button>(R.id.content_open_in_browser_btn).setOnClickListener {
            openInBrowser()
        }

        findViewById<Button>(R.id.content_copy_url_btn).setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("url", currentUrl)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG).show()
        }

        findViewById<Button>(R.id.content_share_page_btn).setOnClickListener {
            ShareCompat.IntentBuilder(this)
                .setType("text/plain")
                .setChooserTitle("Share URL")
                .setText(currentUrl)
                .startChooser()
        }

        val btnMute = findViewById<MaterialButton>(R.id.content_mute_btn)

        btnMute.setOnClickListener {
            val btn = it as MaterialButton
            // Flips the tag's value. A tag of true gives isEnabled false. A tag that was never set
            // reads as "null", which toBoolean treats as false, so the first tap enables the
            // option.
            val isEnabled = !btn.tag.toString().toBoolean()

            btn.tag = isEnabled
            btn.icon = if (isEnabled) {
                AppCompatResources.getDrawable(this, R.drawable.volume_off_48px)
            } else {
                AppCompatResources.getDrawable(this, R.drawable.volume_up_48px)
            }

            // Mutes or unmutes the current media at once. The stored setting covers media that
            // starts later, through onPlay.
            activeMediaSession?.muteAudio(isEnabled)

            appSettings.muteSounds = isEnabled
        }

        // Sets the initial tag and icon so that the first tap toggles away from the saved value.
        btnMute.tag = appSettings.muteSounds
        btnMute.icon = if (appSettings.muteSounds) {
            AppCompatResources.getDrawable(this, R.drawable.volume_off_48px)
        } else {
            AppCompatResources.getDrawable(this, R.drawable.volume_up_48px)
        }

        // Changing play-in-background requires a new session, because the option is applied as
        // suspendMediaWhenInactive when initGecko builds the session settings.
        val btnPip = findViewById<MaterialButton>(R.id.content_play_in_background_btn)
        btnPip.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btn = v as MaterialButton
                val isEnabled = !btn.tag.toString().toBoolean()

                btn.tag = isEnabled
                btn.icon = if (isEnabled) {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.volume_up_48px)
                } else {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.volume_off_48px)
                }

                appSettings.playInBackground = isEnabled
                // Rebuilds the session with the new setting and reloads currentUrl.
                initGecko(app)
            }
        })
        btnPip.tag = appSettings.playInBackground
        btnPip.icon = if (appSettings.playInBackground) {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.volume_up_48px)
        } else {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.volume_off_48px)
        }

        val btnDarkMode = findViewById<MaterialButton>(R.id.dark_mode_btn)
        btnDarkMode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btn = v as MaterialButton
                val isEnabled = !btn.tag.toString().toBoolean()

                btn.tag = isEnabled
                btn.icon = if (isEnabled) {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.dark_mode_filled_48px)
                } else {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.dark_mode_48px)
                }

                appSettings.darkMode = isEnabled
                // Dark mode is applied through the runtime's preferred colour scheme in initGecko,
                // so the session is rebuilt to take effect.
                initGecko(app)
            }
        })

        btnDarkMode.tag = appSettings.darkMode
        btnDarkMode.icon = if (appSettings.darkMode) {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.dark_mode_filled_48px)
        } else {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.dark_mode_48px)
        }

        val btnDesktopMode = findViewById<MaterialButton>(R.id.desktop_mode_btn)
        btnDesktopMode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btn = v as MaterialButton
                val isEnabled = !btn.tag.toString().toBoolean()

                btn.tag = isEnabled
                btn.icon = if (isEnabled) {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.computer_48px)
                } else {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.smartphone_48px)
                }

                appSettings.desktopMode = isEnabled
                // Desktop mode changes both the viewport mode and the user-agent mode, and both
                // are fixed when the session is built.
                initGecko(app)
            }
        })

        btnDesktopMode.tag = appSettings.desktopMode
        btnDesktopMode.icon = if (appSettings.desktopMode) {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.computer_48px)
        } else {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.smartphone_48px)
        }

        findViewById<Button>(R.id.content_edit_url_btn).setOnClickListener {
            showEditUrlDialog()
        }

        val btnHideSystemBar = findViewById<Button>(R.id.view_hide_system_bar_btn)
        btnHideSystemBar.setOnClickListener {
            val isEnabled = !it.tag.toString().toBoolean()
            it.tag = isEnabled

            appSettings.hideSystemBar = isEnabled
            // The stored flag means "hidden", so visibility is passed as its negation.
            setSystemBarVisibility(!isEnabled)
        }

        btnHideSystemBar.tag = appSettings.hideSystemBar

        val btnHideToolbar = findViewById<Button>(R.id.view_hide_toolbar_btn)
        btnHideToolbar.setOnClickListener {
            val isEnabled = !it.tag.toString().toBoolean()
            it.tag = isEnabled

            appSettings.hideToolbar = isEnabled
            setToolbarVisibility(!isEnabled)
        }

        btnHideToolbar.tag = appSettings.hideToolbar

        val btnPrivate = findViewById<MaterialButton>(R.id.privacy_private_mode_btn)
        btnPrivate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btn = v as MaterialButton
                val isEnabled = !btn.tag.toString().toBoolean()

                btn.tag = isEnabled

                // Private mode is a session setting, so the session is recreated and currentUrl is
                // reloaded with private mode set from this flag.
                appSettings.privateMode = isEnabled
                initGecko(app)

                btn.icon = if (isEnabled) {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.visibility_off_48px)
                } else {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.visibility_48px)
                }
            }
        })

        btnPrivate.tag = appSettings.privateMode
        btnPrivate.icon = if (appSettings.privateMode) {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.visibility_off_48px)
        } else {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.visibility_48px)
        }

        val btnBlockPopups = findViewById<MaterialButton>(R.id.privacy_block_pop_up_btn)
        btnBlockPopups.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val btn = v as MaterialButton
                val isEnabled = !btn.tag.toString().toBoolean()

                btn.tag = isEnabled

                // Only the setting is stored here, with no session rebuild, because onPopupPrompt
                // reads blockPopups each time a pop-up arrives.
                appSettings.blockPopups = isEnabled

                btn.icon = if (isEnabled) {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.web_asset_off_48px)
                } else {
                    AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.web_asset_48px)
                }
            }
        })

        btnBlockPopups.tag = appSettings.blockPopups
        btnBlockPopups.icon = if (appSettings.blockPopups) {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.web_asset_off_48px)
        } else {
            AppCompatResources.getDrawable(this@WebAppActivity, R.drawable.web_asset_48px)
        }
    }

    /**
     * Binds the toolbar buttons, applies the saved toolbar and status-bar visibility, starts
     * loading the database lists, and builds the bookmark menu on demand. It then delegates to
     * initSidebar.
     */
    private fun initUI(app: WebApp) {
        val menuBookmarks = findViewById<Button>(R.id.bookmarks_menu_btn)

        findViewById<Button>(R.id.app_settings_btn).setOnClickListener {
            openConfigSideBar()
        }

        findViewById<Button>(R.id.refresh_btn).setOnClickListener {
            reload()
        }

        findViewById<Button>(R.id.stop_btn).setOnClickListener {
            stop()
        }

        findViewById<Button>(R.id.home_btn).setOnClickListener {
            goHome()
        }

        findViewById<Button>(R.id.go_back_btn).setOnClickListener {
            goBack()
        }

        findViewById<Button>(R.id.open_launcher_btn).setOnClickListener {
            openLauncherActivity()
        }

        findViewById<Button>(R.id.floating_toolbar_brn).setOnClickListener {
            openConfigSideBar()
        }

        // Both calls take "visible", which is the negation of the stored hide flags.
        setToolbarVisibility(!appSettings.hideToolbar)
        setSystemBarVisibility(!appSettings.hideSystemBar)

        // The load is asynchronous. The bookmark menu reads the bookmarks field at click time, so
        // it shows whatever has finished loading by then.
        fetchDb()
        menuBookmarks.setOnClickListener {
            val popUpMenu = PopupMenu(this, it)
            popUpMenu.setForceShowIcon(true)
            MenuCompat.setGroupDividerEnabled(popUpMenu.menu, true)

            // Group 2 holds one item per bookmark. The bookmark's id serves as both the item id
            // and the sort order, so bookmarks appear in id order.
            bookmarks.forEach { bookmark ->
                popUpMenu.menu.add(2, bookmark.id, bookmark.id, bookmark.name)
                    .setIcon(R.drawable.bookmark_24px)
            }

            // Exact string match against currentUrl. A URL that differs only by a trailing slash
            // or a fragment counts as a different page.
            val bookmarkExists = bookmarks.map { it.url }.contains(currentUrl)

            if (bookmarkExists) {
                popUpMenu.menu.add(3, 300, 300, R.string.remove_from_bookmarks)
                    .setIcon(R.drawable.delete_24px)
            } else {
                popUpMenu.menu.add(3, 301, 301, R.string.add_bookmark)
                    .setIcon(R.drawable.bookmark_add_24px)
            }

            // Dispatches on the group first, so a bookmark whose id is 300 or 301 is not confused
            // with the group 3 add and remove actions.
            popUpMenu.setOnMenuItemClickListener {
                when (it.groupId) {
                    2 -> {
                        bookmarks.firstOrNull { bookmark -> bookmark.id == it.itemId }
                            ?.let { bookmark -> geckoSession.loadUri(bookmark.url) }
                    }
                    3 -> {
                        when (it.itemId) {
                            300 -> this.removeFromBookmarks()
                            301 -> this.showCreateBookmarkDialog()
                        }
                    }
                }
                true
            }

            popUpMenu.show()
        }

        initSidebar(app)
    }

    /**
     * Runs on lifecycleScope, so the three reads finish after this call returns and stop if the
     * activity is destroyed.
     */
    private fun fetchDb() {
        lifecycleScope.launch {
            apps = appDB.apps().getAll()
            groups = appDB.groups().getAll()
            bookmarks = appDB.bookmarks().getByApp(runningApp!!.id)
        }
    }

    /**
     * The settings drawer is attached on the right edge. The open and close calls must use the
     * same gravity.
     */
    private fun openConfigSideBar() {
        this.findViewById<DrawerLayout>(R.id.drawerLayout)
            .openDrawer(Gravity.RIGHT)
    }

    private fun closeConfigSideBar() {
        this.findViewById<DrawerLayout>(R.id.drawerLayout)
            .closeDrawer(Gravity.RIGHT)
    }

    /**
     * Offers the page title as the default name. On confirm it inserts a bookmark for currentUrl,
     * then calls fetchDb again so the menu includes it.
     */
    private fun showCreateBookmarkDialog() {
        InputDialog().also {
            it.titleResource = R.string.create_bookmark
            it.defaultInputText = currentTitle ?: ""
            it.inputHintResource = R.string.name
            it.positiveButtonTitleResource = R.string.create
            it.onPositiveButtonClick = { name ->
                lifecycleScope.launch {
                    appDB.bookmarks().insert(Bookmark(name = name, url = currentUrl, appId = runningApp!!.id))
                    fetchDb()
                }
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * The entered text goes straight to loadUri, unchanged.
     */
    private fun showEditUrlDialog() {
        InputDialog().also {
            it.titleResource = R.string.edit_url
            it.defaultInputText = currentUrl
            it.positiveButtonTitleResource = R.string.ok
            it.onPositiveButtonClick = { enteredUrl -> geckoSession.loadUri(enteredUrl) }
        }.show(supportFragmentManager, null)
    }

    /**
     * Reads the current settings and builds a new GeckoSession from them, replacing any existing
     * one. It then attaches the delegates and the view and loads currentUrl. It runs in onCreate
     * and again after each settings toggle that changes session options.
     */
    private fun initGecko(app: WebApp) {
        geckoView = findViewById(R.id.web_view)

        val desktopMode = appSettings.desktopMode
        // The colour scheme is set on the injected runtime, not on the session.
        val darkMode = if (appSettings.darkMode) GeckoRuntimeSettings.COLOR_SCHEME_DARK else GeckoRuntimeSettings.COLOR_SCHEME_LIGHT
        val keepTabsLoadedInBackground = appSettings.playInBackground
        val hideSystemUI = appSettings.hideSystemBar
        val viewportMode = if (desktopMode) {
            GeckoSessionSettings.VIEWPORT_MODE_DESKTOP
        } else {
            GeckoSessionSettings.VIEWPORT_MODE_MOBILE
        }

        val userAgentMode = if (desktopMode) {
            GeckoSessionSettings.USER_AGENT_MODE_DESKTOP
        } else {
            GeckoSessionSettings.USER_AGENT_MODE_MOBILE
        }

        val fullscreenMode = if (hideSystemUI) {
            GeckoSessionSettings.DISPLAY_MODE_FULLSCREEN
        } else {
            GeckoSessionSettings.DISPLAY_MODE_BROWSER
        }

        // Stops media from the old session before that session is closed.
        activeMediaSession?.stop()

        geckoRuntime.settings.preferredColorScheme = darkMode

        // trying to use hardcoded userAgentOverride where possible
        val matchedDomain = hardUserAgentOverride.keys.firstOrNull { app.url.contains(it, true) }
        // The first override key found in the app URL, compared case-insensitively, takes priority
        // over the user agent saved in settings. If neither exists, no override is set on the
        // builder.
        val userAgentOverride = matchedDomain?.let { hardUserAgentOverride[it] } ?: appSettings.userAgent

        // Closes the previous session before the field is reassigned. On the first call nothing is
        // initialized yet, so the check skips the close.
        if (this::geckoSession.isInitialized) geckoSession.close()
        // Using the app id as the context id keeps each app's cookies and storage in a separate
        // Gecko context.
        geckoSession = GeckoSession(
            GeckoSessionSettings.Builder()
                .suspendMediaWhenInactive(!keepTabsLoadedInBackground)
                .usePrivateMode(appSettings.privateMode)
                .useTrackingProtection(false)
                .userAgentMode(userAgentMode)
                .displayMode(fullscreenMode)
                .allowJavascript(true)
                .viewportMode(viewportMode)
                .contextId(app.id.toString())
                .also { builder -> userAgentOverride?.let { builder.userAgentOverride(userAgentOverride) } }
                .build()
        )

        // Gecko asks for an activity through an IntentSender. Each request gets a fresh request
        // code and a pending GeckoResult, which onActivityResult completes later.
        geckoRuntime.setActivityDelegate {
            val result = GeckoResult<Intent>()
            try {
                // Codes start at 10, above the fixed request codes 1 to 3, so the first branch of
                // onActivityResult never claims them.
                val requestCode: Int = mNextActivityResultCode++
                mPendingActivityResult[requestCode] = result
                startIntentSenderForResult(
                    it.intentSender,
                    requestCode, null, 0, 0, 0
                )
            } catch (e: IntentSender.SendIntentException) {
                result.completeExceptionally(e)
            }
            result
        }

        // The session is opened on the runtime before it is given to the view and before a load is
        // started.
        geckoSession.open(geckoRuntime)
        geckoSession.scrollDelegate = this
        geckoSession.navigationDelegate = this
        geckoSession.permissionDelegate = this
        geckoSession.progressDelegate = this
        geckoSession.contentDelegate = this
        // Prompts go to a separate helper. It is given the file-picker request code so that
        // onActivityResult can send the picker's result back to it.
        geckoSession.promptDelegate = BasicGeckoViewPrompt(this, appSettings).also {
            it.setFilePickerRequestCode(REQUEST_FILE_PICKER)
        }

        geckoSession.setMediaSessionDelegate(this)
        geckoView.setSession(geckoSession)
        // Loads the remembered URL. After a toggle this is the page that was showing, because
        // currentUrl follows navigation.
        geckoSession.loadUri(currentUrl)
    }

    /**
     * Shows a blocking error dialog, but only when the failed URI is the page currently being
     * shown. Failed subresources and other URIs produce no dialog.
     */
    override fun onLoadError(
        session: GeckoSession,
        uri: String?,
        error: WebRequestError
    ): GeckoResult<String?>? {
        // Network errors get their own message. Every other error category shares the generic one.
        if (uri == currentUrl) {
            loadedUrlError = error

            val message = getString(
                when (error.category) {
                    WebRequestError.ERROR_CATEGORY_NETWORK -> R.string.alert_network_error
                    else -> R.string.alert_unknown_error
                }
            )

            // Skips the dialog while the activity is finishing, because it would be attached to a
            // window that is going away.
            if (!this.isFinishing) {
                // Replaces any earlier error dialog, so they do not stack up.
                dismissErrorDialog()

                loadedUrlErrorDialog = MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.cant_load_page)
                    .setMessage(message)
                    .setPositiveButton(R.string.reload) { _, _ ->
                        reload()
                    }
                    .setNegativeButton(R.string.close) { _, _ -> }
                    .setNeutralButton(R.string.settings) { _, _ -> openAppSettings() }
                    .setCancelable(false)
                    .show()
            }
        }

        // The dialog is shown in addition to the error handling of the default delegate
        // implementation.
        return super.onLoadError(session, uri, error)
    }

    override fun onLocationChange(
        session: GeckoSession,
        url: String?,
        perms: List<GeckoSession.PermissionDelegate.ContentPermission>,
        hasUserGesture: Boolean
    ) {
        // about:blank is ignored so that currentUrl keeps the last real page for bookmarks,
        // sharing and reloading after a rebuild.
        if (url != null && url != "about:blank") {
            currentUrl = url
        }
    }

    /**
     * Requests for a new window are loaded into the existing session instead, and no second
     * session is returned.
     */
    override fun onNewSession(session: GeckoSession, uri: String): GeckoResult<GeckoSession?>? {
        geckoSession.loadUri(uri)
        return null
    }

    /**
     * Content that Gecko will not display is offered as a download. The response's content-type
     * header is passed on to help choose the file name.
     */
    override fun onExternalResponse(session: GeckoSession, response: WebResponse) {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.file_download)
            .setMessage(response.uri)
            .setPositiveButton(R.string.download) { _, _ -> downloadFile(response.uri, response.headers.get("content-type")) }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .setCancelable(true)
            .show()
    }

    /**
     * Unless pop-ups are blocked, shows the target URI and, if the user accepts, opens it in the
     * current session. The default response is returned either way.
     */
    override fun onPopupPrompt(
        session: GeckoSession,
        prompt: GeckoSession.PromptDelegate.PopupPrompt
    ): GeckoResult<GeckoSession.PromptDelegate.PromptResponse> {
        prompt.targetUri?.let {
            // When blocking is on, no dialog appears.
            if (!appSettings.blockPopups) {
                MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.pop_up)
                    .setMessage(prompt.targetUri)
                    .setPositiveButton(R.string.open) { _, _ -> geckoSession.loadUri(it) }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .setCancelable(true)
                    .show()
            }
        }

        return super.onPopupPrompt(session, prompt)
    }

    /**
     * Decides whether a navigation stays inside the app, comparing the request's host with the
     * host of the app's home URL.
     */
    override fun onLoadRequest(
        session: GeckoSession,
        request: GeckoSession.NavigationDelegate.LoadRequest
    ): GeckoResult<AllowOrDeny>? {
        val host = Uri.parse(runningApp!!.url).host ?: ""
        val targetHost = Uri.parse(request.uri).host ?: ""
        // Hosts count as the same site when either one contains the other. For example, an app at
        // example.com and a request to m.example.com is not external.
        val isExternal = !targetHost.contains(host) && !host.contains(targetHost)

        if (isExternal) {
            // With the external-links preference on, an external URL is handed to another app and
            // denied here. If no activity can open it, the load is allowed in place. With the
            // preference off, all loads are allowed.
            return if (this.getBoolPref("app_external_links", false)) {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(request.uri)))
                    GeckoResult.fromValue(AllowOrDeny.DENY)
                } catch (_: Exception) {
                    GeckoResult.fromValue(AllowOrDeny.ALLOW)
                }
            } else {
                GeckoResult.fromValue(AllowOrDeny.ALLOW)
            }
        }

        return GeckoResult.fromValue(AllowOrDeny.ALLOW)
    }

    /**
     * Stores the title for use as the default bookmark name.
     */
    override fun onTitleChange(session: GeckoSession, title: String?) {
        super.onTitleChange(session, title)
        currentTitle = title
    }

    /**
     * Hides the system bars and both toolbar controls while a page is in full screen. On exit it
     * restores them from the saved settings.
     */
    override fun onFullScreen(session: GeckoSession, fullScreen: Boolean) {
        super.onFullScreen(session, fullScreen)

        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Hidden bars can still be revealed for a moment with a swipe.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        isWebViewInFullScreen = fullScreen

        if (fullScreen) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            setToolbarVisibility(false)
            setSystemBarVisibility(false)
            // setToolbarVisibility(false) shows the floating button, so that button is hidden
            // again here, after the call.
            this.findViewById<View>(R.id.floating_toolbar_brn).hide()
        } else {
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
            setToolbarVisibility(!appSettings.hideToolbar)
            setSystemBarVisibility(!appSettings.hideSystemBar)

            // The floating button comes back only when the toolbar stays hidden. Otherwise
            // setToolbarVisibility(true) has already hidden it.
            if (appSettings.hideToolbar) {
                this.findViewById<View>(R.id.floating_toolbar_brn).show()
            }
        }
    }

    /**
     * A null or empty list is granted at once. If all listed permissions are already held, it
     * grants. Otherwise it stores the callback and asks Android.
     */
    override fun onAndroidPermissionsRequest(
        session: GeckoSession,
        permissions: Array<out String>?,
        callback: GeckoSession.PermissionDelegate.Callback
    ) {
        // Maps each permission to its current grant state, then reduces the map to a single "all
        // granted" flag.
        permissions?.takeIf { it.isNotEmpty() }
            ?.associateWith { permission ->
                ContextCompat.checkSelfPermission(this, permission)
            }
            ?.all { it.value == PackageManager.PERMISSION_GRANTED }
            ?.let { isGranted ->
                when (isGranted) {
                    true -> callback.grant()
                    false -> {
                        // Saved so that onRequestPermissionsResult can answer Gecko once the user
                        // responds.
                        androidPermissionsCallback = callback
                        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS)
                    }
                }
            } ?: let {
            // Reached only when the permission list is null or empty, because the chain above
            // yields a Boolean for any non-empty list.
            callback.grant()
        }
    }

    /**
     * Completes the callback stored by onAndroidPermissionsRequest. Other request codes, or a
     * missing callback, return early.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The field is cleared before answering, so one callback is never answered twice.
        val callback = androidPermissionsCallback.takeIf { requestCode == REQUEST_PERMISSIONS } ?: return
        androidPermissionsCallback = null
        // An empty result array, as Android returns when the request is interrupted, counts as a
        // rejection.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            callback.grant()
        } else {
            callback.reject()
        }
    }

    /**
     * Turns the permission into a short phrase for the dialog and returns a GeckoResult that the
     * chosen dialog button completes.
     */
    override fun onContentPermissionRequest(
        session: GeckoSession,
        perm: GeckoSession.PermissionDelegate.ContentPermission
    ): GeckoResult<Int> {
        val result = GeckoResult<Int>()
        val feature = when (perm.permission) {
            GeckoSession.PermissionDelegate.PERMISSION_GEOLOCATION -> "your location"
            GeckoSession.PermissionDelegate.PERMISSION_DESKTOP_NOTIFICATION -> "notifications"
            GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_AUDIBLE,
            GeckoSession.PermissionDelegate.PERMISSION_AUTOPLAY_INAUDIBLE -> "autoplay"
            else -> "this feature"
        }
        // The dialog cannot be cancelled, so the result stays pending until Allow or Block is
        // pressed.
        askPermission(perm.uri, feature,
            { result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_ALLOW) },
            { result.complete(GeckoSession.PermissionDelegate.ContentPermission.VALUE_DENY) })
        return result
    }

    /**
     * Asks about the camera and the microphone together and grants the first source offered of
     * each kind.
     */
    override fun onMediaPermissionRequest(
        session: GeckoSession,
        uri: String,
        video: Array<GeckoSession.PermissionDelegate.MediaSource?>?,
        audio: Array<GeckoSession.PermissionDelegate.MediaSource?>?,
        callback: GeckoSession.PermissionDelegate.MediaCallback
    ) {
        // Names only the kinds that are present. With both present the joined text is "the camera
        // and the microphone".
        val devices = listOfNotNull(video?.firstOrNull()?.let { "the camera" }, audio?.firstOrNull()?.let { "the microphone" })
        askPermission(uri, devices.joinToString(" and "),
            { callback.grant(video?.firstOrNull(), audio?.firstOrNull()) },
            { callback.reject() })
    }

    /**
     * Shared confirmation dialog titled with the requesting URI. It cannot be dismissed without
     * choosing, so exactly one of the two actions runs.
     */
    private fun askPermission(uri: String?, feature: String, onAllow: () -> Unit, onBlock: () -> Unit) {
        MaterialAlertDialogBuilder(this)
            .setTitle(uri)
            .setMessage("Allow this site to use $feature?")
            .setPositiveButton("Allow") { _, _ -> onAllow() }
            .setNegativeButton("Block") { _, _ -> onBlock() }
            .setCancelable(false)
            .show()
    }

    /**
     * The load has ended, whether or not it succeeded. The progress bar is hidden and refresh
     * replaces stop in both toolbars.
     */
    override fun onPageStop(session: GeckoSession, success: Boolean) {
        this.findViewById<LinearProgressIndicator>(R.id.progress_bar).hide()
        setNavigationRefreshButtonState(true)
        setNavigationStopButtonState(false)
    }

    /**
     * Keeps the toolbar and sidebar copies of the stop button in step.
     */
    private fun setNavigationStopButtonState(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        this.findViewById<Button>(R.id.stop_btn).visibility = visibility
        this.findViewById<Button>(R.id.navigation_stop_btn).visibility = visibility
    }

    private fun setNavigationRefreshButtonState(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE
        this.findViewById<Button>(R.id.refresh_btn).visibility = visibility
        this.findViewById<Button>(R.id.navigation_refresh_btn).visibility = visibility
    }

    /**
     * Swaps to the stop button. For any URL other than about:blank it also records the URL, clears
     * the earlier error and its dialog, and restarts the progress bar in indeterminate mode.
     */
    override fun onPageStart(session: GeckoSession, url: String) {
        setNavigationRefreshButtonState(false)
        setNavigationStopButtonState(true)

        val progressBar = this.findViewById<LinearProgressIndicator>(R.id.progress_bar)

        if (url != "about:blank") {
            currentUrl = url
            loadedUrlError = null
            progressBar.progress = 0
            progressBar.isIndeterminate = true
            progressBar.show()
            dismissErrorDialog()
        }
    }

    /**
     * Progress stays indeterminate up to 15. For example, a value of 10 is ignored, while 40
     * switches the bar to determinate and shows 40.
     */
    override fun onProgressChange(session: GeckoSession, progress: Int) {
        val progressBar = this.findViewById<LinearProgressIndicator>(R.id.progress_bar)
        if (progress > 15) {
            progressBar.isIndeterminate = false
            progressBar.progress = progress
        }
    }

    /**
     * Updated by Gecko's history callbacks. onBackPressed checks it before going back.
     */
    private var canGoBack = false
    override fun onCanGoBack(session: GeckoSession, canGoBack: Boolean) {
        this.canGoBack = canGoBack
    }

    /**
     * Remembers the playing media so the mute toggle can reach it, and applies the saved mute
     * setting as soon as playback starts.
     */
    override fun onPlay(session: GeckoSession, mediaSession: MediaSession) {
        activeMediaSession = mediaSession

        if (appSettings.muteSounds)
            mediaSession.muteAudio(true)
    }

    /**
     * Clears the field before dismissing, so a later call finds nothing to dismiss.
     */
    private fun dismissErrorDialog() {
        loadedUrlErrorDialog?.let {
            loadedUrlErrorDialog = null
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * The floating button and the toolbar are shown one at a time, so exactly one of them is
     * visible after this call.
     */
    private fun setToolbarVisibility(isVisible: Boolean) {
        val btnMore = findViewById<Button>(R.id.floating_toolbar_brn)
        val toolbar = this.findViewById<View>(R.id.toolbar)

        if (isVisible) {
            btnMore.hide()
            toolbar.show()
        } else {
            btnMore.show()
            toolbar.hide()
        }
    }

    /**
     * Affects the status bar only, not the navigation bar. On Android versions below R it does
     * nothing.
     */
    private fun setSystemBarVisibility(isVisible: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController = window.insetsController
            if (isVisible) {
                windowInsetsController?.show(WindowInsets.Type.statusBars())
            } else {
                windowInsetsController?.hide(WindowInsets.Type.statusBars())
            }
        }
    }

    /**
     * Stops any media and closes the session, if one was created. When onCreate returned early, no
     * session exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        activeMediaSession?.stop()
        if (this::geckoSession.isInitialized) geckoSession.close()
    }

    /**
     * Pending activity requests started for Gecko, keyed by request code. Entries are removed when
     * their result arrives.
     */
    private val mPendingActivityResult = HashMap<Int, GeckoResult<Intent>>()
    /**
     * Increases by one for each request. For example, the first request uses 10 and the next uses
     * 11.
     */
    private var mNextActivityResultCode = 10

    /**
     * Sends file-picker results to the prompt helper, completes Gecko's pending activity results,
     * and passes everything else to the superclass.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Assumes the current prompt delegate is the helper installed by initGecko.
            REQUEST_FILE_PICKER -> (geckoSession.promptDelegate as BasicGeckoViewPrompt).onFileCallbackResult(resultCode, data)
            in mPendingActivityResult -> {
                // Removing the entry means each pending result is completed at most once.
                val result = mPendingActivityResult.remove(requestCode)
                // Only RESULT_OK passes data back. Any other result code fails the GeckoResult.
                when (resultCode) {
                    RESULT_OK -> result?.complete(data)
                    else -> result?.completeExceptionally(RuntimeException("Unknown error"))
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Queues the URL with the system DownloadManager. Any exception during setup or enqueue goes
     * to handleError.
     */
    private fun downloadFile(url: String, mimeType: String?) {
        try {
            val request = DownloadManager.Request(Uri.parse(url))
            // Derives a file name from the URL and MIME type. The same name is used as the
            // notification title and as the file name in Downloads.
            val fileName = URLUtil.guessFileName(url, null, mimeType)

            request.setTitle(fileName)
            request.setDescription("Downloading file...")
            // Allows the download over Wi-Fi or mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Saves into the shared public Downloads folder.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)

            val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)

            Toast.makeText(this, "Download started", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            handleError(e)
        }
    }

    /**
     * The fixed request codes sit below 10, which is where the Gecko activity-request codes begin.
     */
    companion object {
        private const val REQUEST_FILE_PICKER = 1
        private const val REQUEST_PERMISSIONS = 2
        private const val REQUEST_WRITE_EXTERNAL_STORAGE = 3

        /**
         * Brings an existing task for the app to the front if one exists. Otherwise it launches a
         * new activity in its own document task.
         */
        fun start(context: Context, launchApp: WebApp) {
            val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
            // Matches a task by the app id in its base intent, the same test that onCreate uses to
            // find duplicates.
            am.getWebAppTasks().forEach {
                val isMatch = it.taskInfo.baseIntent.getAppExtra()?.id == launchApp.id
                if (isMatch) {
                    it.moveToFront()
                    return
                }
            }

            // The WebApp goes under the "app" extra, which onCreate reads through getAppExtra.
            Intent(context, WebAppActivity::class.java)
                .apply {
                    putExtra("app", launchApp)
                    flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                    // The two flag bits are distinct, so adding MULTIPLE_TASK sets both flags.
                    // Together they make each launch open a separate task in the recents list.
                    flags += Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                }
                .also { context.startActivity(it) }
        }
    }
}
