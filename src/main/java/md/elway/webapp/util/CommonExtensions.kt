/*
 * Extension helpers: boolean settings in the default shared preferences, with global keys and
 * per-web-app keys suffixed by the app id; recovery of a WebApp from an Intent or a task's base
 * intent; lookup of running web-app tasks; and small view, bitmap, unit and text-field shortcuts.
 * Task lookup goes through getAppExtra, so any decode failure there becomes a non-match.
 */
package md.elway.webapp.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.Serializable
import md.elway.webapp.data.entity.WebApp
import org.json.JSONObject

// Missing keys fall through to the next candidate
val JSONObject.themeColor: String? get() =
    optString("theme_color", null) ?: optString("theme-color", null) ?: optString("background_color", null) ?: optString("background-color", null)

fun Context.getPreferences(): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

fun Context.getBoolPref(key: String, default: Boolean): Boolean =
    getPreferences().getBoolean(key, default)

/**
 * commit blocks and returns whether the write succeeded.
 */
fun Context.setBoolPref(key: String, value: Boolean) =
    getPreferences().edit().putBoolean(key, value).commit()

/**
 * Key "desktop" for app id 5 is stored as "desktop_app_5"; setAppBoolPref builds the same string.
 */
fun Context.getAppBoolPref(app: WebApp, key: String, default: Boolean): Boolean =
    getPreferences().getBoolean(key + "_app_" + app.id, default)

fun Context.setAppBoolPref(app: WebApp, key: String, value: Boolean) =
    getPreferences().edit().putBoolean(key + "_app_" + app.id, value).commit()

@SuppressLint("DiscouragedApi")
fun Context.findDrawableByName(name: String): Int? {
    // getIdentifier returns 0 when no drawable has that name.
    val res = this.resources.getIdentifier(name, "drawable", this.packageName)
    return if (res > 0) res else null
}

/**
 * A colour string that Color.parseColor rejects leaves the status bar black instead of throwing.
 */
fun Window.setBarColor(color: String) = try {
    this.statusBarColor = Color.parseColor(color)
} catch (e: Exception) {
    this.statusBarColor = Color.parseColor("#000000")
}

/**
 * True only on the first call, since the flag is set to false before returning.
 */
fun SharedPreferences.isFirstLaunch(): Boolean {
    val isFirstStart = getBoolean("isFirstStart", true)
    if (isFirstStart) {
        val editor = edit()
        editor.putBoolean("isFirstStart", false)
        editor.apply()
    }

    return isFirstStart
}

fun ActivityManager.AppTask.getAppExtra(): WebApp? {
    val baseIntent = taskInfo.baseIntent
    return baseIntent.getAppExtra()
}

/**
 * Below API 33 the value is cast, so a stored value of another type yields null.
 */
inline fun <reified T : Serializable> Bundle.serializable(key: String): T? = when {
    SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializable(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializable(key) as? T
}

inline fun <reified T : Serializable> Intent.serializable(key: String): T? = when {
    SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializableExtra(key, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
}

fun Intent.getAppExtra(): WebApp? {

    // The Serializable "app" extra wins; otherwise "appJson" is parsed, and Gson returns null when
    // that extra is absent too. Any failure is caught and yields null.
    val app = try {
        if (hasExtra("app")) {
            if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializableExtra("app", WebApp::class.java)
            } else {
                @Suppress("DEPRECATION")
                (getSerializableExtra("app") as? WebApp)
            }
        } else {
            val json = getStringExtra("appJson")
            Gson().fromJson(json, WebApp::class.java)
        }
    } catch (e: Exception) {
        null
    }
    return app
}

fun ActivityManager.getWebAppTasks(): List<ActivityManager.AppTask> = this.appTasks.filter {
    // Matches by class-name suffix; tasks with no base activity are dropped.
    it.taskInfo.baseActivity?.className?.endsWith("WebAppActivity") == true
}

fun ActivityManager.getWebAppTasks(id: Int): List<ActivityManager.AppTask> =
    this.getWebAppTasks().filter { task ->
        val intent = task.taskInfo.baseIntent
        val app = intent.getAppExtra()
        app?.id == id
    }

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.remove() {
    // With no parent or a non-ViewGroup parent the cast throws and the call does nothing.
    try {
        (this.parent as ViewGroup).removeView(this)
    } catch (_: Exception) {

    }
}

fun Bitmap.toBase64(): String = ByteArrayOutputStream().let {
    // JPEG drops any alpha channel, and Base64.DEFAULT adds line breaks to the output.
    compress(Bitmap.CompressFormat.JPEG, 100, it)
    Base64.encodeToString(it.toByteArray(), Base64.DEFAULT)
}

/**
 * Truncates: 3 dp at density 1.5 is 4.5, returned as 4.
 */
fun Int.toPx(context: Context): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    this.toFloat(),
    context.resources.displayMetrics
).toInt()

/**
 * Throws if the edit text is missing or of another type.
 */
val TextInputLayout.autoCompleteTextView
    get() = this.editText as MaterialAutoCompleteTextView

val TextInputLayout.value: String
    get() = if (editText?.text == null) "" else editText?.text.toString()

val Context.uniqueLaunches: Int
    get() = this.getPreferences().getInt("uniqueLaunches", 0)

var SharedPreferences.isAppRated: Boolean
    get() = this.getBoolean("is_app_rated", false)
    set(value) = this.edit { putBoolean("is_app_rated", value) }

var SharedPreferences.isProActivated: Boolean
    get() = this.getBoolean("is_pro_activated", false)
    set(value) = this.edit { putBoolean("is_pro_activated", value) }
