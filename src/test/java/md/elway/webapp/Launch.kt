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
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    ShadowLooper.idleMainLooper()
}

/** The manifest's MAIN/LAUNCHER intent, as the home screen sends it. */
fun launcherIntent(): Intent {
    val context = RuntimeEnvironment.getApplication()
    val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
    val info = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo
    return intent.setClassName(info.packageName, info.name)
}

/** Starts the launcher from its intent and waits until its list shows the groups. */
fun startLauncher(): LauncherActivity {
    val activity = Robolectric.buildActivity(LauncherActivity::class.java, launcherIntent()).setup().get()
    idleUntil { activity.groupViews().isNotEmpty() }
    return activity
}

fun LauncherActivity.groupViews(): List<ListItemAppGroupView> =
    findViewById<RecyclerView>(R.id.app_list_view).descendants().filterIsInstance<ListItemAppGroupView>().toList()

fun ListItemAppGroupView.appNames(): List<String> =
    findViewById<RecyclerView>(R.id.content).descendants().filter { it.id == R.id.name }
        .map { (it as android.widget.TextView).text.toString() }.toList()

fun View.descendants(): Sequence<View> = sequence {
    yield(this@descendants)
    if (this@descendants is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).descendants())
}
