/*
 * Shows a reminder dialog for one schedule over the activity in front, with the schedule's title,
 * its time and two buttons. The companion show builds the dialog for the top activity's fragment
 * manager. onViewCreated fills the views and registers with EventBus, and onDestroyView undoes
 * that registration. remindAfter turns a choice code from 1 to 6 into a delay and sets the alarm
 * again through ScheduleAlarmSetter; any other code sets nothing.
 */
package app.alarm.schedule

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.calendar.dialog.PermissionBaseDialog
import app.datetime.util.ViewDelayBinder
import app.schedule.dao.Schedule
import com.gm.calendar.autumn.R
import com.blankj.utilcode.util.ActivityUtils
import com.app.main.data.model.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat

class ScheduleRemindDialog(mcontext: Context, schedule: Schedule
) : PermissionBaseDialog() {
    var delayDialog: ScheduleDelayDialog? = null
    var dialogContext = mcontext
    var schedule: Schedule = schedule

    /**
     * Codes map to 5, 15, 30, 60, 180 and 300 minutes, and each is passed multiplied by 60; for
     * code 4 that is 60 * 60 = 3600.
     */
    fun remindAfter(delay: Int) {
        when (delay) {
            1 -> //5分钟后
                ScheduleAlarmSetter.setAlarm(schedule, 5 * 60)
            2 -> //15分钟后
                ScheduleAlarmSetter.setAlarm(schedule, 15 * 60)
            3 -> //30分钟后
                ScheduleAlarmSetter.setAlarm(schedule, 30 * 60)
            4 -> //1小时后
                ScheduleAlarmSetter.setAlarm(schedule, 60 * 60)
            5 -> //3小时后
                ScheduleAlarmSetter.setAlarm(schedule, 180 * 60)
            6 -> //5小时后
                ScheduleAlarmSetter.setAlarm(schedule, 300 * 60)

        }
    }

    companion object {
        /** Shows the reminder of [schedule] on the activity in front. */
        @JvmStatic
        fun show(schedule: Schedule) {
            // The cast throws when the top activity is not a FragmentActivity, so show needs one
            // in front.
            val activity = ActivityUtils.getTopActivity() as FragmentActivity
            ScheduleRemindDialog(activity, schedule).show(activity.supportFragmentManager)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_function
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }



    override fun dismiss() {
        super.dismiss()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration runs every time the view is created; onDestroyView undoes it, however the
        // dialog is closed.
        EventBus.getDefault().register( this )
        // All-day schedules get the reminder hour and minute appended to the date; others show the
        // date with their start time.
        if (schedule.isAllDay) {
            // Both SimpleDateFormat instances use the device's default locale and time zone.
            requireView().findViewById<TextView>(R.id.tv_schedule_time).text =
                SimpleDateFormat("yyyy年MM月dd日").format(schedule.startDayTime)+" "+schedule.remindHourTime+":"+schedule.remindMineTime
        } else {
            requireView().findViewById<TextView>(R.id.tv_schedule_time).text =
                SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(schedule.startDayTime)
        }
        requireView().findViewById<TextView>(R.id.tv_schedule_title).text = schedule.scheduleTitle
        // Each button is bound through ViewDelayBinder to a listener that holds this dialog
        // instance.
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.dialog_schedule_remind_ten_late),
            RemindLaterListener(
                this
            ))
        ViewDelayBinder.bind(requireView().findViewById<TextView>(R.id.dialog_schedule_remind_i_know),
            RemindDoneListener(
                this
            ))
    }
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister( this )
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: EventMessage) {

    }
}
