/*
 * Base presenter holding a nullable view; attaching or detaching sets it, then calls the subclass
 * hook.
 */
package md.elway.webapp.core

abstract class Presenter<V : View> {
    var view: V? = null

    open fun attachView(v: V) {
        view = v
        onViewAttached(v)
    }

    fun detachView() {
        view = null
        onViewDetached()
    }

    abstract fun onViewAttached(view: V)
    abstract fun onViewDetached()
}
