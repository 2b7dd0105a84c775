package md.elway.webapp.screen.launcher.component

import md.elway.webapp.data.entity.WebApp

/**
 * One app inside a group's grid.
 */
data class AppListItem(val app: WebApp) : ListItem()
