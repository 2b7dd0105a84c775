/*
 * Extension helpers for activities and contexts: user messages, error reporting, dialogs,
 * fragments tracked by tag, dp conversion, theme colours and install age. handleError reduces a
 * throwable to text and passes it to showMessage. showMessage prefers a Snackbar on the content
 * root's first child and falls back to a Toast if that throws. The dialog and fragment helpers use
 * the class simple name as tag, so showing the same class again is skipped while one is attached.
 */
package md.elway.webapp.core

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import java.util.concurrent.TimeUnit
import md.elway.webapp.Application
import md.elway.webapp.R
import md.elway.webapp.util.Log
import md.elway.webapp.util.NetworkUtils

fun View.marginBottom(dp: Int) {
    val param = layoutParams as ViewGroup.MarginLayoutParams
    // Converts dp to pixels using the display density, so 8 dp at density 2.0 gives 16 px, and
    // toInt truncates. The cast above throws if the parent does not supply margin params.
    param.bottomMargin = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

fun FragmentActivity.showMessage(
    message: String,
    actionTitle: String? = null,
    action: (() -> Unit)? = {},
    indefiniteDuration: Boolean = false
) {
    try {
        // The first child of the content frame is the anchor. A null child or any failure in
        // Snackbar.make lands in the catch, which shows a Toast with the same text.
        val view = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val duration = if (indefiniteDuration) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
        val snackbar = Snackbar.make(view, message, duration)
        // The action button appears only when both a title and a callback are present. The String
        // overload defaults action to an empty lambda, so a title alone is enough there.
        if (action != null && actionTitle != null) {
            snackbar.setAction(actionTitle) { action() }
        }
        snackbar.show()
    } catch (e: Exception) {
        Log.error(e)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

fun FragmentActivity.showMessage(
    messageResource: Int,
    actionTitle: String? = null,
    action: (() -> Unit)? = null
) {
    // The resource overloads resolve strings first and delegate to the String version with the
    // default long duration.
    showMessage(getString(messageResource), actionTitle, action)
}

fun FragmentActivity.showMessage(
    messageResource: Int,
    actionTitleResource: Int,
    action: (() -> Unit)? = null
) {
    showMessage(getString(messageResource), getString(actionTitleResource), action)
}

/**
 * Application instance
 */
val FragmentActivity.app: Application get() = application as Application

fun FragmentActivity.handleError(e: Throwable?, customMessage: String? = null) {
    // Priority is customMessage first. Next comes the network-error text when NetworkUtils
    // classifies e as one, then e's own message. The generic unknown-error text covers a null e or
    // a null message.
    var msg = e?.message ?: getString(R.string.alert_unknown_error)

    if (e != null) {
        if (NetworkUtils.isNetworkConnectionError(e)) {
            msg = getString(R.string.alert_network_error)
        }
        Log.error(e)
    }

    val messageToShow = customMessage ?: msg
    showMessage(messageToShow)
}

fun FragmentActivity.showDialog(
    title: Int,
    message: Int,
    positiveTitle: Int = R.string.yes,
    positiveAction: (() -> Unit)? = null,
    negativeTitle: Int = R.string.cancel,
    negativeAction: (() -> Unit)? = null
) {
    val builder = MaterialAlertDialogBuilder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    // A null listener still shows the button, and clicking it only dismisses the dialog.
    builder.setPositiveButton(
        positiveTitle,
        if (positiveAction != null) DialogInterface.OnClickListener { _, _ -> positiveAction() } else null
    )
    builder.setNegativeButton(
        negativeTitle,
        if (negativeAction != null) DialogInterface.OnClickListener { _, _ -> negativeAction() } else null
    )
    builder.show()
}

fun FragmentActivity.showDialog(fragment: AppCompatDialogFragment) {
    // This avoids stacking duplicate dialogs, for example on a double tap. Since the tag is the
    // class simple name, two instances of one class cannot be shown together.
    if (supportFragmentManager.findFragmentByTag(fragment::class.simpleName) == null) {
        fragment.show(supportFragmentManager, fragment::class.simpleName)
    }
}

fun FragmentActivity.removeFragment(tag: String) {
    supportFragmentManager.findFragmentByTag(tag)?.apply {
        supportFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }
}

fun FragmentActivity.showFragment(fragment: Fragment) {
    val tag = fragment.javaClass.simpleName
    if (supportFragmentManager.findFragmentByTag(tag) == null) {
        // Adds the fragment on top of the activity layout in android.R.id.content. removeFragment
        // with the same simple name removes it again.
        supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, tag)
            .commit()
    }
}

@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
    } else {
        getPackageInfo(packageName, flags)
    }

fun Context.toPx(dp: Int): Int = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    dp.toFloat(),
    resources.displayMetrics
).toInt()

fun Context.themeColor(@AttrRes attrRes: Int): Int {
    val typedValue = TypedValue()
    // With resolveRefs true, references are followed so data holds the final value. An unresolved
    // attribute leaves data at TypedValue's default of 0.
    this.theme.resolveAttribute(attrRes, typedValue, true)
    return typedValue.data
}

val Context.daysSinceInstall: Long
    get() = try {
        val packageInfo = packageManager.getPackageInfoCompat(packageName, 0)
        // Whole days are truncated, so 36 hours after install gives 1. If the package lookup
        // throws, the property also reports 1.
        TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().timeInMillis - packageInfo.firstInstallTime)
    } catch (e: Exception) {
        1
    }
