package app.calendar.grid

import android.widget.Toast
import app.alarm.schedule.ScheduleAlarmSetter
import app.schedule.dao.Schedule
import com.app.main.data.model.EventMessage
import androidx.lifecycle.Observer
import org.greenrobot.eventbus.EventBus

/**
 * 保存日程的结果回调：
 *
 * - 只在结果为 `save_schedule_insert` 时生效
 * - 弹一个 "创建成功" toast
 * - 通过 EventBus 发送 `update_schedule`
 * - 调用 [ScheduleAlarmSetter.scheduleNext] 处理这条日程
 */
class ScheduleSaveCallback(
        private val owner: MonthPageFragment,
        private val event: Schedule,
) : Observer<String> {

    override fun onChanged(status: String) {
        // A result that is not a String throws; any other string result does nothing.
        if (status == "save_schedule_insert") {
            Toast.makeText(owner.requireActivity(), "创建成功", Toast.LENGTH_SHORT).show()
            EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))

            // The alarm is set after the update broadcast, and only for newly inserted schedules.
            ScheduleAlarmSetter.scheduleNext(event)
        }
    }
}
