/*
 * Handles text entered in an input dialog by saving the current page as a bookmark with that name
 * under the running app, then reloading the activity's bookmark list.
 */
package md.elway.webapp.screen.webapp

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import md.elway.webapp.core.InputDialog
import md.elway.webapp.data.entity.Bookmark

internal class BookmarkInputListener(private val dialog: InputDialog,
                                     private val activity: WebAppActivity) : (String) -> Unit {
    override fun invoke(input: String) {
        // Runs in the dialog's lifecycle scope, so the work is cancelled if the dialog is
        // destroyed first.
        dialog.lifecycleScope.launch {
            val dao = activity.appDB.bookmarks()
            val currentUrl = activity.currentUrl
            // Throws if no app is running.
            val app = activity.runningApp!!
            val bookmarks = arrayOf(Bookmark(url = currentUrl, name = input, appId = app.id))
            dao.insert(*bookmarks)
            activity.bookmarks = activity.appDB.bookmarks().getByApp(activity.runningApp!!.id)
        }
    }
}
