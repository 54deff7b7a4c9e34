/*
 * Binds ProjectItem rows inside SwipeRevealLayouts whose open or closed state lives in one
 * SwipeState keyed by item id, so it outlasts view recycling. Each bind re-registers the layout
 * under its key, cancels any leftover drag, attaches a SwipeStateListener and restores the stored
 * state without animation. It then sets icons, name, selection mark and delete area, and the row's
 * position finally decides whether dragging is allowed.
 */
package app.ui.list

import android.widget.ImageView
import app.core.ui.adapter.base.BaseListAdapter
import app.swipe.group.state.SwipeStateListener
import app.swipe.group.state.SwipeState
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.gm.calendar.autumn.R
import com.app.main.data.model.ProjectItem

class ProjectListAdapter : BaseListAdapter<ProjectItem>(R.layout.item_project) {

    /**
     * Created in init with singleOpen on and shared by every row and listener.
     */
    var swipeState: SwipeState? = null

    init {
        addChildClickViewIds(R.id.selectico)
        addChildClickViewIds(R.id.delimg)
        swipeState = SwipeState()
        swipeState!!.singleOpen = true
    }

    override fun convert(holder: BaseViewHolder, item: ProjectItem) {
        val swipe = holder.getView<SwipeRevealLayout>(R.id.swip)
        val key = item.id.toString()
        // a layout that has not been laid out twice yet needs another pass
        if (swipe.mOnLayoutCount < 2) {
            swipe.requestLayout()
        }
        swipeState!!.run {
            // Drops the recycled layout from whatever key it held before, so one view never stays
            // mapped to two items.
            layoutByKey.values.remove(swipe)
            layoutByKey[key] = swipe
            // Stops a drag begun for the previous item before the view is reused.
            swipe.mAborted = true
            swipe.mDragHelper.abort()
            swipe.setDragStateChangeListener(
                SwipeStateListener(
                    this, key, swipe
                )
            )
            if (!stateByKey.containsKey(key)) {
                stateByKey[key] = 0
                swipe.close(false)
            } else {
                // Stored states 0, 1 and 4 close the row; any other value opens it.
                when (stateByKey[key]) {
                    0, 1, 4 -> swipe.close(false)
                    else -> swipe.open(false)
                }
            }
            swipe.setLockDrag(openKeys.contains(key))
        }
        val imageView = holder.getView<ImageView>(R.id.icon)
        val ico = holder.getView<ImageView>(R.id.icocolr)
        imageView.drawable.level = item.iconLevel
        ico.drawable.level = item.iconColorLevel
        holder.setText(R.id.name, item.projectName)
        if (item.isCheck){
            holder.setImageResource(R.id.selectico,R.mipmap.diyi)
        }else{
            holder.setImageResource(R.id.selectico,R.mipmap.diyd)
        }
        // The delete area is hidden only when the name contains that literal and both levels are
        // 0.
        if (item.projectName?.contains("无") == true && item.iconLevel == 0 && item.iconColorLevel==0) {
            holder.setGone(R.id.dellayout, true)
        } else {
            holder.setGone(R.id.dellayout, false)
        }
        val sw = holder.getView<SwipeRevealLayout>(R.id.swip)
        // Runs after the openKeys lock, so positions 0 to 4 end up locked with no listener while
        // later rows can be dragged.
        if (holder.adapterPosition>4){
            sw.setLockDrag(false)
            sw.setSwipeListener(NoOpSwipeListener())
        }else{
            sw.setSwipeListener(null)
            sw.setLockDrag(true)
        }
    }

}
