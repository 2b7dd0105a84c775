/*
 * Shows a titled group of web apps as a grid inside a RecyclerView, plus an action button.
 * Assigning apps builds a grid layout manager and a new ListAdapter whose view holders wrap
 * ListItemAppView and pass clicks and long clicks back to this view's listener properties. The
 * layout is inflated in init, and both setters look up child views, so that must happen first.
 */
package md.elway.webapp.screen.launcher.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import md.elway.webapp.R
import md.elway.webapp.data.entity.WebApp
import kotlin.coroutines.CoroutineContext

class ListItemAppGroupView(context: Context) : FrameLayout(context), CoroutineScope {

    private val job = Job()

    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    var apps: List<WebApp> = listOf()
        set(value) {
            val content = findViewById<RecyclerView>(R.id.content)
            // The column count comes from a resource integer, so it can differ per configuration.
            content.layoutManager =
                GridLayoutManager(content.context, content.resources.getInteger(R.integer.apps_grid_columns))
            // These lambdas read the listener properties at click time, so listeners assigned
            // after apps still take effect.
            val adapter = ListAdapter(content.context, { onAppClickListener?.invoke(it) }, { app, view ->
                onAppLongClickListener?.invoke(app, view)
            })
            adapter.submitList(value.map { AppListItem(it) })
            content.adapter = adapter
            field = value
        }
    var title: String = ""
        set(value) {
            findViewById<TextView>(R.id.title).text = value
            field = value
        }
    var onAppClickListener: ((WebApp) -> Unit)? = null
    var onAppLongClickListener: ((WebApp, View) -> Unit)? = null

    /**
     * Default property values go straight to the backing fields without running the setters, so no
     * child lookup happens before this inflate.
     */
    init {
        inflate(context, R.layout.view_app_launcher_app_group_list_item, this)
    }

    fun setAction(action: (View) -> Unit) {
        findViewById<Button>(R.id.action_button).setOnClickListener { action.invoke(it) }
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ListItem>() {

            // Both identity and content use equals on ListItem, so DiffUtil treats a changed item
            // as one removal plus one insertion.
            override fun areItemsTheSame(old: ListItem, item: ListItem) = old == item

            override fun areContentsTheSame(old: ListItem, item: ListItem) = old == item

        }

        class ListAdapter(
            private val context: Context,
            private val onClickListener: (WebApp) -> Unit,
            private val onLongClickListener: (WebApp, View) -> Unit
        ) : androidx.recyclerview.widget.ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

            override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return ViewHolder(ListItemAppView(context))
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Every item is cast to AppListItem, so any other ListItem subtype in this list
                // would throw ClassCastException.
                val item = getItem(position)
                (holder as ViewHolder).bind(item as AppListItem)
            }


            private inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

                fun bind(item: AppListItem) = with(itemView) {
                    (itemView as ListItemAppView).setItem(item.app)
                    setOnClickListener { onClickListener(item.app) }
                    // Returning true consumes the long press, so the plain click listener does not
                    // fire as well.
                    setOnLongClickListener { onLongClickListener(item.app, it); true }
                }
            }
        }
    }
}
