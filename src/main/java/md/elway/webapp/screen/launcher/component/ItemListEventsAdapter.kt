package md.elway.webapp.screen.launcher.component

import android.view.View

import md.elway.webapp.data.entity.WebApp

/**
 * Contract class to handle clicks inside item
 */
interface ItemListEventsAdapter {

    fun onItemClick(app: WebApp)

    /**
     * Receives the long-pressed view along with the app it shows.
     */
    fun onItemLongClick(app: WebApp, view: View)
}
