/*
 * Binds each Schedule to a calendar event row with its title, a start~end range of relative day
 * labels, an overdue count, a check icon chosen by completion or priority, and a done/total count
 * of child tasks parsed from JSON. Taps on the check icon go to the adapter's child-click
 * listener. The last step sets the title colour from the night-mode preference and isFinished,
 * replacing the colour chosen from completion.
 */
package app.calendar.grid

import android.content.Context
import android.graphics.Paint
import android.widget.TextView
import app.schedule.dao.Schedule
import app.datetime.util.DateUtils
import com.blankj.utilcode.util.SPUtils
import app.core.ui.adapter.base.BaseListAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.calendar.autumn.R
import com.google.gson.Gson
import com.app.main.data.model.TaskItem
import java.lang.reflect.Type

class ScheduleListAdapter(@JvmField var mcontext: Context, isFinish: Boolean) :
    BaseListAdapter<Schedule>(R.layout.item_calendar_event) {

    /**
     * Whether the list holds finished items; when true, the night-mode title colour is not
     * applied.
     */
    @JvmField
    var isFinished: Boolean = isFinish

    init {
        addChildClickViewIds(R.id.iv_state)
    }

    override fun convert(holder: BaseViewHolder, item: Schedule) {
        holder.setText(R.id.tv_title, item.scheduleTitle)
        holder.setText(
            R.id.tv_time,
            DateUtils.relativeDayLabel(item.startDayTime!!) + "~" + DateUtils.relativeDayLabel(item.endDayTime!!)
        )
        // Only a positive result shows the overdue label with that day count; zero or a negative
        // value removes the label from layout with setGone.
        val overdueDays: Int = DateUtils.daysFromToday(item.endDayTime!!)
        if (overdueDays > 0){
            holder.setVisible(R.id.tv_down_time,true)
            holder.setText(
                R.id.tv_down_time,
                "已逾期${overdueDays.toString().replace("-", "")}天"
            )
        }else{

            holder.setGone(R.id.tv_down_time,true)
        }

        if (item.isComplate) {
            holder.setImageResource(R.id.iv_state, R.drawable.ic_check_done)
            holder.setTextColor(R.id.tv_title, mcontext.getColor(R.color.hintColor))
            // Assigning flags replaces every paint flag, so the other branch must reset it;
            // recycled holders keep the previous row's paint state.
            holder.getView<TextView>(R.id.tv_title).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            holder.getView<TextView>(R.id.tv_title).paint.isAntiAlias = true

        } else {
            holder.getView<TextView>(R.id.tv_title).paint.flags = Paint.FILTER_BITMAP_FLAG
            holder.getView<TextView>(R.id.tv_title).paint.isAntiAlias = false
            holder.setTextColor(R.id.tv_title, mcontext.getColor(R.color.textColorPrimary))
     // Priority levels 0 to 3 each pick an unchecked icon; any other value leaves the icon the
     // recycled view last showed.
     when (item.priorityLevel) {
                0 -> {
                    holder.setImageResource(R.id.iv_state, R.drawable.ic_check_none)
                }

                1 -> {
                    holder.setImageResource(R.id.iv_state, R.drawable.ic_check_none_com)
                }

                2 -> {
                    holder.setImageResource(R.id.iv_state, R.drawable.ic_check_none_ex)
                }

                3 -> {
                    holder.setImageResource(R.id.iv_state, R.drawable.ic_check_none_inv)
                }
            }
        }
        if (!item.childTasks.isNullOrEmpty()) {
            holder.setVisible(R.id.iv_p, true)
            holder.setVisible(R.id.tv_simrep, true)
            // childTasks holds a JSON array of TaskItem, and the type token keeps the List element
            // type for Gson; three tasks with one complete show 1/3.
            val type: Type = TaskItemListType().type
            val list: MutableList<TaskItem>? = Gson().fromJson(item.childTasks, type)
            var doneCount = 0
            for (index in list!!.indices) {
                if (list[index].isComplate) {
                    doneCount++
                }
            }
            holder.setText(R.id.tv_simrep, "" + doneCount + "/" + list.size)
        } else {
            holder.setGone(R.id.iv_p, true)
            holder.setGone(R.id.tv_simrep, true)
        }



        if (SPUtils.getInstance()
                .getBoolean("isNight", false) && !isFinished
        ) {
            holder.setTextColor(
                R.id.tv_title,
                mcontext.resources.getColor(R.color.mainColorThemeW1_130)
            )
        } else {
            holder.setTextColor(
                R.id.tv_title,
                mcontext.resources.getColor(R.color.textColorPrimary)
            )
        }
    }


}
