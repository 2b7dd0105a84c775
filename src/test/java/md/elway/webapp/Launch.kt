/*
 * Shared helpers for the Robolectric tests. They start the launcher from its manifest intent,
 * search view trees for group rows, app rows, dialogs and popup lists, answer dialogs, and make
 * PNG bytes for mock servers. Background work such as Room queries and coroutines only lands in
 * the UI when the main looper runs, so every interaction waits through `idleUntil`, which
 * alternates looper idling with short real sleeps.
 */
package md.elway.webapp

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import md.elway.webapp.screen.launcher.LauncherActivity
import md.elway.webapp.screen.launcher.component.ListItemAppGroupView
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper, letting background work (Room, coroutines) post back, until [done]. */
fun idleUntil(seconds: Int = 20, done: () -> Boolean) {
    // The default of 20 seconds gives a deadline 20000 ms after the first call; passing the
    // deadline throws `IllegalStateException("timed out")` from `check`.
    val end = System.currentTimeMillis() + seconds * 1000L
    // `done` is evaluated before any idling, so a condition that already holds skips straight to
    // the final idle.
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Advances the main looper's clock by 10 ms and runs the tasks due by then; the 5 ms sleep
        // that follows gives background threads real time to post their results.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(5)
    }
    // Runs anything that was posted between the last pass and the moment `done` became true.
    ShadowLooper.idleMainLooper()
}

/** The manifest's MAIN/LAUNCHER intent, as the home screen sends it. */
fun launcherIntent(): Intent {
    val context = RuntimeEnvironment.getApplication()
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
    // `single()` throws unless exactly one activity answers the MAIN/LAUNCHER query.
    val info = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo
    // Setting the class name makes the intent explicit, so `buildActivity` receives the same
    // component that the system would start.
    return intent.setClassName(info.packageName, info.name)
}

/** Starts the launcher from its intent and waits until its list shows the groups. */
fun startLauncher(): LauncherActivity {
    // `setup()` takes the activity through create, start, resume and visible before the test waits
    // for its list.
    val activity = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
    idleUntil { activity.groupViews().isNotEmpty() }
    return activity
}

/**
 * Walks the whole subtree of the list, not only its direct children.
 */
fun LauncherActivity.groupViews(): List<ListItemAppGroupView> =
    findViewById<RecyclerView>(R.id.app_list_view).descendants().filterIsInstance<ListItemAppGroupView>().toList()

fun ListItemAppGroupView.appNames(): List<String> =
    findViewById<RecyclerView>(R.id.content).descendants().filter { it.id == R.id.name }
        .map { (it as android.widget.TextView).text.toString() }.toList()

/**
 * Lazy depth-first pre-order walk: a view comes before its children, and the children are visited
 * in index order.
 */
fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}

fun db(): md.elway.webapp.data.AppDatabase = md.elway.webapp.di.CommonActivityComponent().roomWebAppDb(RuntimeEnvironment.getApplication())

fun latestDialog(): android.app.Dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()

fun awaitDialog(): android.app.Dialog {
    // If an earlier dialog is still showing, this returns at once with that dialog, so callers
    // dismiss a dialog before opening the next one.
    idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    return latestDialog()
}

/** Types [text] into the latest dialog's input and presses its positive button. */
fun answerInputDialog(text: String) {
    val dialog = awaitDialog() as androidx.appcompat.app.AlertDialog
    // `single()` requires exactly one text field in the dialog.
    dialog.window!!.decorView.descendants().filterIsInstance<android.widget.EditText>().single().setText(text)
    dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    // Runs the handler work that the click posted before the caller continues.
    ShadowLooper.idleMainLooper()
}

fun pressDialogButton(which: Int = android.content.DialogInterface.BUTTON_POSITIVE) {
    (awaitDialog() as androidx.appcompat.app.AlertDialog).getButton(which).performClick()
    ShadowLooper.idleMainLooper()
}

/** Clicks the item titled [title] in the popup menu or list that is showing. */
fun clickPopupItem(title: String) {
    val popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
    val list = popup.contentView.descendants().filterIsInstance<android.widget.ListView>().first()
    // Matches each adapter item's `toString()` against the title; `first` throws if no item
    // matches.
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == title }
    // The row view comes from the adapter itself, so the click listener receives a view, a
    // position and an id consistent with the list.
    list.performItemClick(list.adapter.getView(position, null, list), position, list.adapter.getItemId(position))
    ShadowLooper.idleMainLooper()
}

fun LauncherActivity.appView(name: String): View =
    groupViews().flatMap { it.descendants() }.first { it is md.elway.webapp.screen.launcher.component.ListItemAppView &&
        it.findViewById<android.widget.TextView>(R.id.name).text == name }

/** A PNG of one colour, as a site would serve it. */
fun png(color: Int, size: Int = 64): ByteArray {
    // Fills a square bitmap, `size` pixels a side (64 by default), with a single colour and
    // encodes it losslessly as PNG.
    val bitmap = android.graphics.Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    return java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
}
