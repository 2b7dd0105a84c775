/*
 * Shows the launcher screen: a list of web apps arranged under their groups, and the dialogs and
 * popup menus that act on them. The activity is the view side of a presenter. onStart asks it to
 * load apps, and the view method showApps flattens the groups and apps into a list for the
 * adapter. Menu choices open dialogs, and their input goes to presenter methods that create,
 * clone, move, rename or remove entries. It also sets up the injected GeckoRuntime's extension
 * prompt and ad blocking, and loads banner and app-open ads for users who are eligible for ads.
 */
package md.elway.webapp.screen.launcher

import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import md.elway.webapp.R
import md.elway.webapp.core.BroadcastEvents
import md.elway.webapp.core.InputDialog
import md.elway.webapp.core.daysSinceInstall
import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.screen.launcher.component.AppGroupItem
import md.elway.webapp.screen.launcher.component.ItemListEventsAdapter
import md.elway.webapp.screen.launcher.component.ListAdapter
import md.elway.webapp.screen.launcher.component.ListItem
import md.elway.webapp.screen.launcher.component.ReviewItem
import md.elway.webapp.screen.launcher.component.WebAppProProItem
import md.elway.webapp.screen.settings.app.AppSettingsActivity
import md.elway.webapp.screen.settings.common.SettingsActivity
import md.elway.webapp.screen.webapp.WebAppActivity
import md.elway.webapp.util.AnalyticsEventHelper
import md.elway.webapp.util.GeckoUtils
import md.elway.webapp.util.IconService
import md.elway.webapp.util.PendingIntentUtils
import md.elway.webapp.util.getBoolPref
import md.elway.webapp.util.isAppRated
import md.elway.webapp.util.isProActivated

import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.WebExtension
import org.mozilla.geckoview.WebExtensionController

@AndroidEntryPoint
class LauncherActivity : Hilt_LauncherActivity(),
    LauncherContract.View, ItemListEventsAdapter {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LauncherActivity::class.java)
            // REORDER_TO_FRONT brings an instance that already exists in the task to the front
            // instead of stacking a second launcher on top of it.
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var geckoRuntime: GeckoRuntime
    /**
     * Set in initUI, so that method must run first; showApps casts this view's adapter to
     * ListAdapter.
     */
    lateinit var itemListView: RecyclerView
    /**
     * Holds the groups from the last showApps call; showMoveToGroupDialog builds its choices from
     * this list.
     */
    private var groups: List<Group> = emptyList()
    private var apps: List<WebApp> = emptyList()

    @Inject
    override lateinit var presenter: LauncherContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        initUI()
        initGecko()
        // The same check gates the banner in initUI, so both ad types appear or neither does.
        if (isEligibleToShowAds()) {
            loadAppOpenAd()
        }
    }

    private fun initUI() {
        val adapter = ListAdapter(this, this)
        val manager = LinearLayoutManager(this)
        findViewById<Button>(R.id.settings_btn).setOnClickListener {
            SettingsActivity.start(this)
        }

        findViewById<Button>(R.id.create_app_btn).setOnClickListener {
            showCreateAppDialog()
        }
        findViewById<Button>(R.id.create_group_btn).setOnClickListener {
            showCreateGroupDialog()
        }
        // The safe call skips the banner request when the layout has no bottom_ad_view.
        if (isEligibleToShowAds()) {
            findViewById<AdView>(R.id.bottom_ad_view)?.loadAd(AdRequest.Builder().build())
        }
        itemListView = findViewById(R.id.app_list_view)
        // With no item animator, the forced rebinds from showApps redraw rows without change
        // animations.
        itemListView.itemAnimator = null
        itemListView.adapter = adapter
        itemListView.layoutManager = manager
    }

    private fun initGecko() {
        // This delegate allows every install prompt, so extensions install without asking the
        // user. It is set before the ad-block install below, so that install's prompt goes through
        // it.
        geckoRuntime.webExtensionController.promptDelegate =
            object : WebExtensionController.PromptDelegate {
                override fun onInstallPrompt(extension: WebExtension): GeckoResult<AllowOrDeny>? {
                    return GeckoResult.allow()
                }
            }
        GeckoUtils.installAdBlockExtension(geckoRuntime)
        // The preference defaults to true, so ad blocking stays on until the user turns it off.
        GeckoUtils.setAdBlockExtensionState(
            geckoRuntime,
            getBoolPref("web_app_adblock_enabled", true)
        )
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached again on each resume, because the activity can be paused and
        // brought back.
        presenter.attachView(this)
        startInAppReviewWindow()
    }

    private fun launchWebApp(app: WebApp) {
        WebAppActivity.start(this, app)
    }

    override fun onStart() {
        super.onStart()
        // Calls loadApps with no argument, while icon-loaded events pass true so that rows rebind
        // and pick up new icons.
        presenter.loadApps()
    }

    override fun onBroadcastEventReceive(event: String) {
        // Only the icon-loaded event causes a reload; every other event string is ignored.
        if (event == BroadcastEvents.APP_ICON_LOADED) {
            presenter.loadApps(true)
        }
    }

    /**
     * Builds the order: the review prompt first (if the app is unrated and at least a day has
     * passed since install), then one item per group in the order given, then the pro item last
     * when ads are eligible.
     */
    override fun showApps(groups: List<Group>, apps: List<WebApp>, forceLoad: Boolean) {
        val adapter = itemListView.adapter as ListAdapter
        val resultList = arrayListOf<ListItem>()
        // Cached before the list is built, so dialogs opened later see the same data the screen
        // shows.
        this.apps = apps
        this.groups = groups
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        if (!sharedPreferences.isAppRated && daysSinceInstall >= 1) {
            resultList.add(ReviewItem())
        }
        for (group in groups) {
            val groupApps =
                apps.sortedBy { it.id }.filter { it.groupId == group.id }
            // The lambda gets the tapped view, which anchors the group's popup menu.
            resultList.add(AppGroupItem(group, groupApps) {
                showGroupContextMenu(
                    group, it
                )
            })
        }
        if (isEligibleToShowAds()) {
            resultList.add(WebAppProProItem())
        }
        if (forceLoad) {
            // Submit an empty list first so that every item gets rebound
            adapter.submitList(emptyList())
            // Submitting an empty list and then the full one makes the diffing adapter treat every
            // item as new, so unchanged rows still rebind.
            adapter.notifyDataSetChanged()
        }
        adapter.submitList(resultList)
    }

    override fun showAppCloneDialog(app: WebApp) {
        AnalyticsEventHelper.trackEvent(this, "show_clone_app_dialog")
        val dialog = InputDialog()
        dialog.titleResource = R.string.clone
        dialog.defaultInputText = app.name
        dialog.positiveButtonTitleResource = R.string.clone
        // The clone keeps the source app's URL and takes the name typed in the dialog, which
        // defaults to the original name.
        dialog.onPositiveButtonClick = { input ->
            presenter.createApp(null, app.url, input)
        }
        dialog.show(supportFragmentManager, null)
    }

    private fun showMoveToGroupDialog(app: WebApp) {
        // A local copy is captured so index i still matches the list shown when the dialog opened,
        // even if showApps replaces this.groups while it is open.
        val groups = this.groups
        val items = groups.map { it.name }.toTypedArray()
        val dialogBuilder = MaterialAlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.group))
        // i is the tapped position in items; items maps groups in order, so groups[i] is the
        // chosen group.
        dialogBuilder.setItems(items) { dialogInterface: DialogInterface, i: Int ->
            presenter.moveAppToGroup(app, groups[i])
        }
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    private fun showRemoveAppDialog(app: WebApp) {
        AnalyticsEventHelper.trackEvent(this, "show_uninstall_app_dialog")
        // Removal happens only through the positive button; the negative button's empty handler
        // just closes the dialog.
        MaterialAlertDialogBuilder(this).setTitle(app.name)
            .setMessage(R.string.launcher_screen_uninstall_app_dialog_msg)
            .setPositiveButton(
                R.string.remove
            ) { _: DialogInterface?, _: Int -> presenter.removeApp(app) }
            .setNegativeButton(
                resources.getString(R.string.cancel)
            ) { _, _ -> }.show()
    }

    private fun showRemoveGroupDialog(group: Group) {
        // Same confirm pattern as app removal; removing the group itself is left to the presenter.
        MaterialAlertDialogBuilder(this).setTitle(group.name)
            .setMessage(R.string.launcher_screen_uninstall_group_dialog_msg)
            .setPositiveButton(
                R.string.remove
            ) { _: DialogInterface?, _: Int -> presenter.removeGroup(group) }
            .setNegativeButton(
                resources.getString(R.string.cancel)
            ) { _, _ -> }.show()
    }

    private fun showRenameGroupDialog(group: Group) {
        val dialog = InputDialog()
        dialog.titleResource = R.string.rename
        dialog.defaultInputText = group.name
        dialog.positiveButtonTitleResource = R.string.rename
        // The dialog opens with the current name prefilled, and the edited text goes straight to
        // the presenter.
        dialog.onPositiveButtonClick = { input -> presenter.renameGroup(group, input) }
        dialog.show(supportFragmentManager, null)
    }

    private fun showCreateAppDialog() {
        AnalyticsEventHelper.trackEvent(this, "show_create_app_dialog")
        val dialog = InputDialog()
        dialog.inputHintResource = R.string.url
        dialog.titleResource = R.string.create_app
        dialog.positiveButtonTitleResource = R.string.create
        // The input is passed as the URL, with null for the name, unlike clone, which passes a
        // name.
        dialog.onPositiveButtonClick = { input ->
            presenter.createApp(null, input, null)
        }
        dialog.show(supportFragmentManager, null)
    }

    private fun showCreateGroupDialog() {
        val dialog = InputDialog()
        dialog.inputHintResource = R.string.name
        dialog.titleResource = R.string.create_group
        dialog.positiveButtonTitleResource = R.string.create
        dialog.onPositiveButtonClick = { input -> presenter.createGroup(input) }
        dialog.show(supportFragmentManager, null)
    }

    private fun addShortcutToHomeScreen(app: WebApp) {
        AnalyticsEventHelper.trackEvent(this, "show_create_shortcut_dialog")
        val iconCompat = IconService.getLauncherShortcutIcon(this, app)
        val intent = Intent(this, WebAppActivity::class.java)
        intent.action = Intent.ACTION_MAIN
        // WebAppActivity receives the app through this appId extra when the shortcut is launched.
        intent.putExtra("appId", app.id)
        // MULTIPLE_TASK with NEW_DOCUMENT opens each shortcut launch as its own task in recents,
        // separate from the launcher.
        intent.flags =
            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        val shortcut =
            ShortcutInfoCompat.Builder(this, app.id.toString()).setLongLabel(app.name)
                .setShortLabel(app.name).setIcon(iconCompat).setIntent(intent).build()
        // When pinning succeeds, the system fires this intent, which opens the home screen.
        val pinnedShortcutCallbackIntent = Intent(Intent.ACTION_MAIN)
        pinnedShortcutCallbackIntent.addCategory(Intent.CATEGORY_HOME)
        pinnedShortcutCallbackIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With request code 0 and FLAG_UPDATE_CURRENT, every call gets the same PendingIntent,
        // updated in place rather than a new one each time.
        val successCallback = PendingIntent.getActivity(
            this,  /* request code */0,  /* intent */pinnedShortcutCallbackIntent,  /* flags */
            PendingIntentUtils.defaultFlags or PendingIntent.FLAG_UPDATE_CURRENT
        )
        ShortcutManagerCompat.requestPinShortcut(
            this, shortcut, successCallback.intentSender
        )
    }

    private fun showAppContextMenu(app: WebApp, view: View) {
        val popupMenu = PopupMenu(this, view)
        val menuID = R.menu.launcher_app_context_menu
        // Forces the menu resource's icons to show next to the text.
        popupMenu.setForceShowIcon(true)
        popupMenu.inflate(menuID)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_tune -> AppSettingsActivity.start(this, app)
                R.id.action_clone -> showAppCloneDialog(app)
                R.id.action_add_shortcut -> addShortcutToHomeScreen(app)
                R.id.action_move_to_group -> showMoveToGroupDialog(app)
                R.id.action_remove -> showRemoveAppDialog(app)
            }
            // Returns true for every item, including ids not matched above, so the click counts as
            // handled.
            true
        }
        popupMenu.show()
    }

    private fun showGroupContextMenu(group: Group, view: View) {
        val popupMenu = PopupMenu(this, view)
        val menuID = R.menu.launcher_group_context_menu
        popupMenu.setForceShowIcon(true)
        popupMenu.inflate(menuID)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_rename -> showRenameGroupDialog(group)
                // The second argument is an offset: -1 moves the group up one place and 1 moves it
                // down.
                R.id.action_move_up -> presenter.moveGroup(group, -1)
                R.id.action_move_down -> presenter.moveGroup(group, 1)
                R.id.action_remove -> showRemoveGroupDialog(group)
            }
            true
        }
        popupMenu.show()
    }

    private fun isEligibleToShowAds(): Boolean {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // Ads need both conditions: Pro not activated, and at least one day since install. On the
        // first day no ads appear, Pro or not.
        return !sharedPreferences.isProActivated && daysSinceInstall >= 1
    }

    override fun onItemClick(app: WebApp) {
        AnalyticsEventHelper.trackEvent(this, "launch_webapp")
        launchWebApp(app)
    }

    override fun onItemLongClick(app: WebApp, view: View) {
        // Only apps with a positive id get a context menu; a long press on an app with id 0 or
        // below does nothing.
        if (app.id > 0) {
            showAppContextMenu(app, view)
        }
    }

    private fun loadAppOpenAd() {
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            this,
            "ca-app-pub-0000000000000000/0000000000",
            request,
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    // The ad is shown as soon as it loads, over the launcher activity.
                    ad.show(this@LauncherActivity)
                }

                // If the load fails, nothing is shown and the launcher stays as it is.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                }
            }
        )
    }
}
