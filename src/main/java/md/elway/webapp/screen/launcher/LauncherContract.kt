/*
 * Pairs the launcher view with its presenter: the presenter, built on the shared Presenter base
 * for this View type, takes edits to apps and groups, and the view is handed the resulting groups
 * and apps to draw.
 */
package md.elway.webapp.screen.launcher

import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.WebApp

/**
 * Contract to handle MVP approach
 */
interface LauncherContract {

    interface View : md.elway.webapp.core.View {

        fun showAppCloneDialog(app: WebApp)

        fun showApps(groups: List<Group>, apps: List<WebApp>, forceLoad: Boolean = false)
    }

    abstract class Presenter : md.elway.webapp.core.Presenter<View>() {

        abstract fun setPosition(app: WebApp, position: Int)

        abstract fun renameWebApp(app: WebApp, name: String)

        abstract fun createApp(group: Group?, url: String, name: String?)

        /**
         * forceLoad defaults to false here, and showApps carries the same flag to the view.
         */
        abstract fun loadApps(forceLoad: Boolean = false)

        abstract fun createGroup(name: String)

        abstract fun removeGroup(group: Group)

        abstract fun renameGroup(group: Group, name: String)

        abstract fun moveGroup(group: Group, shift: Int)

        abstract fun moveAppToGroup(app: WebApp, group: Group)

        abstract fun removeApp(app: WebApp)
    }

}
