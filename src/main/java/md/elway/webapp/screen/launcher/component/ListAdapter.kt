/*
 * Feeds the launcher's RecyclerView from a list of ListItem rows: getItemViewType maps each row's
 * class to a numeric type, onCreateViewHolder builds the matching custom view for that type, and
 * onBindViewHolder casts the holder and item back and fills the view. Diffing between submitted
 * lists uses plain equality, so row identity and content change together. Clicks on apps go to the
 * event adapter passed in, while the review banner calls the activity's presenter directly.
 */
package md.elway.webapp.screen.launcher.component

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import md.elway.webapp.screen.launcher.LauncherActivity

/**
 * Adapter for a main screen list that is used for displaying special banners and apps groups
 */
class ListAdapter(
    private val activity: LauncherActivity,
    private val eventAdapter: ItemListEventsAdapter
) : androidx.recyclerview.widget.ListAdapter<ListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ListItem> =
            object : DiffUtil.ItemCallback<ListItem>() {
                // Identity and content both rest on equals, so a row whose fields change counts as
                // removed and re-added rather than updated in place.
                override fun areItemsTheSame(old: ListItem, new: ListItem): Boolean {
                    return old == new
                }

                override fun areContentsTheSame(old: ListItem, new: ListItem): Boolean {
                    return old == new
                }
            }

        /**
         * These codes tie getItemViewType to onCreateViewHolder and onBindViewHolder; all three
         * when blocks must list the same ones.
         */
        const val APP_GROUP_VIEW_TYPE = 1
        const val WEB_APP_PRO_BANNER_TYPE = 2
        const val REVIEW_BANNER_TYPE = 3
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            APP_GROUP_VIEW_TYPE -> AppGroupViewHolder(
                ListItemAppGroupView(activity).apply {
                    layoutParams = createDefaultLayoutParams()
                }
            )
            WEB_APP_PRO_BANNER_TYPE -> WebAppProBannerViewHolder(
                ListItemWebAppProView(activity).apply {
                    layoutParams = createDefaultLayoutParams()
                }
            )
            REVIEW_BANNER_TYPE -> ReviewBannerViewHolder(
                ListItemReviewView(activity).apply {
                    layoutParams = createDefaultLayoutParams()
                }
            )
            else -> throw Exception("Wrong holder type")
        }
    }

    /**
     * The holder's view type was chosen from this row's class, so the casts below match as long as
     * getItemViewType stays in step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder.itemViewType) {
            APP_GROUP_VIEW_TYPE -> (holder as AppGroupViewHolder)
                .bind(item as AppGroupItem)
            WEB_APP_PRO_BANNER_TYPE -> (holder as WebAppProBannerViewHolder)
                .bind(item as WebAppProProItem)
            REVIEW_BANNER_TYPE -> (holder as ReviewBannerViewHolder)
                .bind(item as ReviewItem)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is AppGroupItem -> APP_GROUP_VIEW_TYPE
            is WebAppProProItem -> WEB_APP_PRO_BANNER_TYPE
            is ReviewItem -> REVIEW_BANNER_TYPE
            else -> throw Exception()
        }
    }

    /**
     * Rows fill the list width and take the height their content needs.
     */
    private fun createDefaultLayoutParams(): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    inner class AppGroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Listeners are set again on each bind, since a recycled view may have last shown another
         * group.
         */
        fun bind(item: AppGroupItem) {
            (itemView as ListItemAppGroupView).apply {
                onAppClickListener = { app -> eventAdapter.onItemClick(app) }
                onAppLongClickListener = { app, view -> eventAdapter.onItemLongClick(app, view) }
                apps = item.apps
                title = item.group.name
                setAction(item.action)
            }
        }
    }

    inner class WebAppProBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: WebAppProProItem) {
            (itemView as ListItemWebAppProView).apply {
            }
        }
    }

    inner class ReviewBannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: ReviewItem) {
            (itemView as ListItemReviewView).apply {
                // Tapping the banner's action button reloads apps with forceLoad left at its
                // default of false.
                onActionButtonClickListener = { activity.presenter.loadApps() }
            }
        }
    }

}
