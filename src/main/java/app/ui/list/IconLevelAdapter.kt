/*
 * Shows each ProjectItem by writing its icon and colour levels into two ImageViews' drawables, so
 * one layout renders different artwork per item.
 */
package app.ui.list

import android.widget.ImageView
import app.core.ui.adapter.base.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.app.main.data.model.ProjectItem

class IconLevelAdapter : BaseListAdapter<ProjectItem>(R.layout.item_projectcm) {
    override fun convert(holder: BaseViewHolder, item: ProjectItem) {
        val imageView = holder.getView<ImageView>(R.id.icon)
        val ico = holder.getView<ImageView>(R.id.iconcolor)
        // Set on every bind, since recycled rows keep the last item's level.
        imageView.drawable.level = item.iconLevel
        ico.drawable.level = item.iconColorLevel
    }
}
