package app.calendar.grid

import android.widget.Toast
import androidx.lifecycle.Observer
import app.alarm.schedule.ScheduleAlarmSetter
import app.schedule.dao.Schedule
import com.app.main.data.model.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * Observer for save results. Only the insert key has any effect: it shows a toast, posts the
 * update event and sets the alarm.
 */
class MonthViewSaveCallback<T>(
    val fragment: MonthViewFragment,
    val schedule: Schedule
) : Observer<T> {

    override fun onChanged(value: T) {
        // The cast throws ClassCastException for any non-String value; strings other than the
        // insert key are ignored.
        when (value as String) {
            "save_schedule_insert" -> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the result arrives.
                Toast.makeText(fragment.requireActivity(), "创建成功", Toast.LENGTH_SHORT).show()
                EventBus.getDefault().post(EventMessage.getInstance("update_schedule"))
                // Runs after the update event is posted, so the alarm is set for the schedule this
                // callback was built with.
                ScheduleAlarmSetter.scheduleNext(schedule)
            }
        }
    }
}
