/*
 * Contract that presenters use to report errors and resource-based messages to a screen.
 */
package md.elway.webapp.core

interface View {
    fun viewError(exception: Throwable? = null, message: String? = null)
    fun viewMessage(messageResource: Int)
}
