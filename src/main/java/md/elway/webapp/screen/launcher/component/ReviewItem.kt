/*
 * Marker list item for the review prompt row, with no data.
 */
package md.elway.webapp.screen.launcher.component

class ReviewItem : ListItem()
