/*
 * Wraps one group, its apps and a click action as a list row whose equality covers all three.
 */
package md.elway.webapp.screen.launcher.component

import android.view.View

import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.WebApp

class AppGroupItem(
    val group: Group,
    val apps: List<WebApp>,
    val action: (View) -> Unit
) : ListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AppGroupItem
        if (group != other.group) return false
        if (apps != other.apps) return false
        // Lambdas compare by reference, so a new action instance makes otherwise equal rows
        // unequal.
        if (action != other.action) return false
        return true
    }

    override fun hashCode(): Int {
        var result = group.hashCode()
        result = 31 * result + apps.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

}
