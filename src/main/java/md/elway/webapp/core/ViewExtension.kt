/*
 * Checks whether the drawer on the right edge is open.
 */
package md.elway.webapp.core

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout

fun DrawerLayout.isDrawerOpen() = isDrawerOpen(Gravity.RIGHT)
