package md.elway.webapp.screen.webapp

/**
 * No-op callback for places that require a () -> Unit; invoking it has no effect.
 */
internal object ExternalResponseCallback : () -> Unit {
    override fun invoke() {

    }
}
