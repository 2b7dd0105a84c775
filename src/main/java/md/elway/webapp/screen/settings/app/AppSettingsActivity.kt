/*
 * Edits one web app's name, URL and launcher icon, and offers clearing its data or uninstalling
 * it, handing each action to the injected presenter. onCreate reads the app from the intent,
 * builds the screen, then attaches itself to the presenter and asks it to load the settings; the
 * presenter fills the fields through viewAppSettings and ends the screen through close. Candidate
 * icons live in loadedIcons, and the ShapeableImageView for each one is tagged with the same
 * string key inside the icon list. Selection is marked only by a nonzero stroke width, and on save
 * the selected view's tag is used to look up the bitmap that is passed on.
 */
package md.elway.webapp.screen.settings.app

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.allViews
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import md.elway.webapp.R
import md.elway.webapp.core.InputDialog
import md.elway.webapp.core.toPx
import md.elway.webapp.data.entity.WebApp
import md.elway.webapp.util.IconService
import md.elway.webapp.util.UrlUtils
import md.elway.webapp.util.getAppExtra
import md.elway.webapp.util.value

@AndroidEntryPoint
class AppSettingsActivity :
    Hilt_AppSettingsActivity(),
    AppSettingsContract.View {

    companion object {

        /**
         * Request code that onActivityResult checks to recognise the result of the gallery pick.
         */
        const val PICK_IMAGE_RC = 100
        /**
         * Key and tag for the app's existing icon. onSaveBtnClick ignores this view, so keeping
         * the current icon selected sends a null icon to the presenter.
         */
        const val CURRENT_ICON_TAG_VALUE = "current"

        /**
         * Stores the app under the "app" extra, which onCreate reads back through getAppExtra.
         */
        fun start(context: Context, app: WebApp) {
            val intent = Intent(context, AppSettingsActivity::class.java)
            intent.putExtra("app", app)
            context.startActivity(intent)
        }
    }

    @Inject
    override lateinit var presenter: AppSettingsContract.Presenter

    /**
     * Stroke width, in pixels, that marks the selected icon view. It is computed lazily on first
     * use, after the activity exists.
     */
    private val selectedStrokeWidth by lazy { toPx(3).toFloat() }
    lateinit var webApp: WebApp
    /**
     * Maps a view tag to its bitmap. Keys are CURRENT_ICON_TAG_VALUE, a picked content URI string,
     * a typed URL, or a style's string form followed by a resource URL.
     */
    private val loadedIcons = mutableMapOf<String, Bitmap>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_settings)
        setSupportActionBar(findViewById(R.id.toolbar))

        // Without the extra the activity throws and cannot open.
        val app = intent.getAppExtra() ?: throw Exception("no app data found")
        webApp = app

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title =
                "${webApp.name} ${getString(R.string.settings).lowercase(Locale.ROOT)}"
        }

        initUI(app)

        presenter.attachView(this)
        presenter.loadAppSettings(app)
    }

    private fun onClearDataBtnClick(app: WebApp) {
        // Asks for confirmation first. cleanData runs only on the positive button, and the
        // negative button just dismisses the dialog.
        MaterialAlertDialogBuilder(this).setTitle(app.name)
            .setMessage(R.string.launcher_screen_clean_data_dialog_msg).setPositiveButton(
                R.string.clear_data
            ) { dialog, which ->
                presenter.cleanData(app)
            }.setNegativeButton(this.resources.getString(R.string.cancel)) { dialog, which -> }
            .show()
    }

    private fun onUninstallBtnClick(app: WebApp) {
        // Uses the same confirmation pattern as clearing data, but the positive button calls
        // uninstallApp.
        MaterialAlertDialogBuilder(this).setTitle(app.name)
            .setMessage(R.string.launcher_screen_uninstall_app_dialog_msg).setPositiveButton(
                R.string.uninstall
            ) { dialog, which ->
                presenter.uninstallApp(app)
            }.setNegativeButton(this.resources.getString(R.string.cancel)) { dialog, which -> }
            .show()
    }

    private fun onSaveBtnClick(app: WebApp) {
        val appNameField = findViewById<TextInputLayout>(R.id.appNameField)
        val appUrlField = findViewById<TextInputLayout>(R.id.appUrlField)
        val iconListContainer = findViewById<ViewGroup>(R.id.icons_list_view)

        // Validation stops at the first bad field and clears the error once a field passes. With
        // an empty name, only the name shows an error and the URL is not checked.
        if (appNameField.value.isEmpty()) {
            appNameField.error = getString(R.string.alert_wrong_value)
            return
        } else {
            appNameField.error = null
        }

        if (!URLUtil.isValidUrl(appUrlField.value)) {
            appUrlField.error = getString(R.string.alert_wrong_value)
            return
        } else {
            appUrlField.error = null
        }

        // Picks the first image view whose stroke is above zero, other than the current icon. If
        // the current icon is selected, or nothing is, the result is null.
        val selectedIcon =
            iconListContainer.allViews.filterIsInstance<ShapeableImageView>().firstOrNull {
                val tag = it.tag.toString()
                tag != CURRENT_ICON_TAG_VALUE && it.strokeWidth > 0f
            }

        // A null tag or an unknown key gives a null lastIcon.
        val lastIcon = loadedIcons[selectedIcon?.tag]

        presenter.saveAppSettings(app, appNameField.value, appUrlField.value, lastIcon)
    }

    private fun initUI(app: WebApp) {
        findViewById<Button>(R.id.saveBtn).setOnClickListener {
            onSaveBtnClick(app)
        }

        findViewById<Button>(R.id.clearDataBtn).setOnClickListener {
            onClearDataBtnClick(app)
        }

        findViewById<Button>(R.id.uninstallBtn).setOnClickListener {
            onUninstallBtnClick(app)
        }

        //current icon
        val icon = IconService.getAppIcon(this, webApp)
        // The current icon is added first. Icons later loaded from the phone or a URL are inserted
        // at index 0, ahead of it.
        findViewById<ViewGroup>(R.id.icons_list_view)
            .addView(createIconView(this, CURRENT_ICON_TAG_VALUE, icon))
        loadedIcons[CURRENT_ICON_TAG_VALUE] = icon

        findViewById<Button>(R.id.load_icon_btn).setOnClickListener {
            // Menu item ids 1 and 2 choose the handler, and returning true marks the click as
            // consumed.
            PopupMenu(this, it).also { p ->
                p.menu.add(1, 1, 0, getString(R.string.from_phone))
                p.menu.add(1, 2, 0, getString(R.string.from_url))
                p.setOnMenuItemClickListener {
                    when (it.itemId) {
                        1 -> onLoadIconFromPhoneClick()
                        2 -> onLoadIconFromUrlClick()
                    }
                    true
                }
                p.show()
            }
        }

        // Runs asynchronously, so the variants appear after the current icon is already shown.
        loadIconVariants()
    }

    override fun viewAppSettings(app: WebApp) {
        findViewById<TextInputLayout>(R.id.appNameField).editText?.setText(app.name)
        findViewById<TextInputLayout>(R.id.appUrlField).editText?.setText(app.url)
    }

    override fun close() {
        finish()
    }

    private fun onLoadIconFromUrlClick() {
        val dialog = InputDialog()
        dialog.inputHintResource = R.string.url
        dialog.titleResource = R.string.from_url
        dialog.positiveButtonTitleResource = R.string.create
        // The input goes through UrlUtils.fixUrl first. loadIconFromUrl then silently drops
        // anything isValidUrl still rejects.
        dialog.onPositiveButtonClick = { input ->
            loadIconFromUrl(url = UrlUtils.fixUrl(input))
        }
        dialog.show(supportFragmentManager, null)
    }

    private fun onLoadIconFromPhoneClick() {
        // The result comes back through onActivityResult, tagged with PICK_IMAGE_RC.
        startActivityForResult(
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            PICK_IMAGE_RC
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, other request codes and a missing URI are all ignored.
        if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_RC) {
            data?.data?.let {
                loadIconFromUri(it)
            }
        }
    }

    private fun loadIconFromUri(uri: Uri) {
        val iconListContainer = findViewById<ViewGroup>(R.id.icons_list_view)
        try {
            // A stream that cannot be decoded gives a null bitmap. The !! then throws, the catch
            // shows the error, and no icon is added.
            val sourceIcon = contentResolver.openInputStream(uri).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
            val icon = IconService.compileLauncherIcon(
                this@AppSettingsActivity,
                sourceIcon!!,
                IconService.BGStyle.TONAL_NEUTRAL
            )

            // The URI string serves as both tag and map key. performClick marks this new view as
            // selected and clears the stroke on the others.
            val view = createIconView(this, uri.toString(), icon)
            iconListContainer.addView(view, 0)
            view.performClick()
            loadedIcons[uri.toString()] = icon
        } catch (e: Exception) {
            viewError(e)
        }
    }

    private fun loadIconFromUrl(url: String) {
        // An invalid URL returns without any message to the user.
        if (!URLUtil.isValidUrl(url)) return

        val iconListContainer = findViewById<ViewGroup>(R.id.icons_list_view)
        // The network reads run in lifecycleScope, so they stop when the activity is destroyed.
        lifecycleScope.launch {
            try {
                // First treats the URL itself as an image, and only if that gives nothing asks the
                // page for its declared icons.
                var remoteIcon = IconService.readRemoteResource(url)

                // fall back to the first icon the page declares
                if (remoteIcon == null) {
                    val iconResources = IconService.listIconResources(url)
                    remoteIcon = iconResources.firstOrNull()?.let {
                        IconService.readRemoteResource(it)
                    }
                }

                // If neither attempt produced an image, no view is added and no error is shown.
                val sourceIcon = remoteIcon ?: return@launch

                val icon = IconService.compileLauncherIcon(
                    this@AppSettingsActivity,
                    sourceIcon,
                    IconService.BGStyle.TONAL_NEUTRAL
                )

                val view = createIconView(this@AppSettingsActivity, url, icon)
                iconListContainer.addView(view, 0)
                view.performClick()
                loadedIcons[url] = icon
            } catch (e: Exception) {
                viewError(e)
            }
        }
    }


    private fun loadIconVariants() {
        lifecycleScope.launch {
            val iconListContainer = findViewById<ViewGroup>(R.id.icons_list_view)
            // Each listed resource is read once and compiled in five background styles. Resources
            // that cannot be read are skipped.
            IconService.listIconResources(webApp.url).forEach {
                val sourceIcon = IconService.readRemoteResource(it)
                if (sourceIcon != null) {
                    loadIcon(this@AppSettingsActivity, sourceIcon, it, IconService.BGStyle.BLACK)
                    loadIcon(this@AppSettingsActivity, sourceIcon, it, IconService.BGStyle.WHITE)
                    loadIcon(
                        this@AppSettingsActivity,
                        sourceIcon,
                        it,
                        IconService.BGStyle.TONAL_BRIGHT
                    )
                    loadIcon(
                        this@AppSettingsActivity,
                        sourceIcon,
                        it,
                        IconService.BGStyle.TONAL_DARK
                    )
                    loadIcon(
                        this@AppSettingsActivity,
                        sourceIcon,
                        it,
                        IconService.BGStyle.TONAL_NEUTRAL
                    )
                }
            }

            // Views are added only after all variants have been compiled. Icons that already have a
            // view, such as the current one or one loaded from the phone or a URL meanwhile, are
            // skipped.
            loadedIcons.filterKeys { iconListContainer.findViewWithTag<View>(it) == null }.forEach { (key, value) ->
                iconListContainer.addView(createIconView(this@AppSettingsActivity, key, value))
            }
        }
    }

    /**
     * Compiles one style variant and stores it under the style's string form followed by the
     * resource URL. Nothing is added to the view here, because loadIconVariants creates the views
     * later.
     */
    private fun loadIcon(
        context: Context, sourceIcon: Bitmap, resource: String, style: IconService.BGStyle
    ) {
        // sameAs compares the bitmaps against every loaded icon, including the current one. So if
        // two styles render the same pixels, only the first of them is kept.
        val icon = IconService.compileLauncherIcon(context, sourceIcon, style)
        // skip variants identical to an icon that is already loaded
        if (loadedIcons.values.none { it.sameAs(icon) }) {
            loadedIcons["$style$resource"] = icon
        }
    }

    internal fun createIconView(
        context: Context, key: String, src: Bitmap
    ): ShapeableImageView {
        // Builds a 65 dp square with 10 dp corners and no left margin. The red stroke stays
        // invisible until the view is selected.
        val view = ShapeableImageView(context)
        view.shapeAppearanceModel =
            view.shapeAppearanceModel.toBuilder().setAllCornerSizes(context.toPx(10).toFloat()).build()
        // The tag must equal the loadedIcons key, because saving and the skip check in
        // loadIconVariants both look icons up by it.
        view.tag = key
        view.setImageBitmap(src)
        view.strokeColor = ColorStateList.valueOf(Color.RED)
        view.setBackgroundColor(Color.rgb(100, 100, 50))
        val params = LinearLayout.LayoutParams(context.toPx(65), context.toPx(65))
        params.setMargins(context.toPx(0), context.toPx(5), context.toPx(15), context.toPx(5))
        view.layoutParams = params

        // Gives single selection: a click first zeroes the stroke on every image view in the same
        // parent, then sets this view's stroke. A view that is not yet attached only gets its own
        // stroke set.
        view.setOnClickListener {
            (view.parent as? ViewGroup)?.allViews?.filterIsInstance<ShapeableImageView>()
                ?.forEach {
                    it.strokeWidth = 0f
                }
            view.strokeWidth = selectedStrokeWidth
        }

        return view
    }
}
