package md.elway.webapp.screen.launcher.component

/**
 * Super class for all items inside a list
 */
abstract class ListItem
