/*
 * Lists TaskItems by name; mode 0 hides the completion icon and skips all further styling, while
 * other modes show it, strike through completed tasks and apply day or night colours. Taps on the
 * edit and completion views arrive as child clicks.
 */
package app.ui.list

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import app.core.ui.adapter.base.BaseListAdapter
import com.blankj.utilcode.util.SPUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.app.main.data.model.TaskItem

class TaskAdapter(var mContext: Context,var mode:Int) : BaseListAdapter<TaskItem>(R.layout.item_task) {

    init {
        addChildClickViewIds(R.id.edit)
        addChildClickViewIds(R.id.selcom)
    }

    override fun convert(holder: BaseViewHolder, item: TaskItem) {
        holder.setText(R.id.task, item.taskName)

            if (mode==0){
                holder.setGone(R.id.selcom,true)
            }else{
                holder.setVisible(R.id.selcom,true)
                if (item.isComplate){
                    holder.setImageResource(R.id.selcom,R.mipmap.complatelis)
                    holder.getView<TextView>(R.id.task).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //设置文字中划线

// 抗锯齿
                    holder.getView<TextView>(R.id.task).paint.isAntiAlias = true

                }else{
                    // Assigning paint.flags replaces all existing flags, so FILTER_BITMAP_FLAG
                    // here clears the strike-through left by a recycled completed row.
                    holder.getView<TextView>(R.id.task).paint.flags = Paint.FILTER_BITMAP_FLAG
                    holder.getView<TextView>(R.id.task).paint.isAntiAlias = false
                    holder.setImageResource(R.id.selcom,R.mipmap.diyd)
                }
                val spUtils = SPUtils.getInstance()
                // The night theme is read from the "isNight" preference on each bind and falls
                // back to day colours when unset.
                if (!spUtils.getBoolean("isNight",false)){
                    holder.setTextColor(R.id.task,mContext.resources.getColor(R.color.text_color_black))
                    holder.setBackgroundColor(R.id.llbg,mContext.resources.getColor(R.color.white))
                }else{
                    holder.setTextColor(R.id.task,mContext.resources.getColor(R.color.textblack))
                    holder.setBackgroundColor(R.id.llbg,mContext.resources.getColor(R.color.textdrop))
                }

            }

    }
    /**
     * Returns the mode passed at construction.
     */
    fun getType():Int{
        return mode
    }

}
