package com.scheduleapp.core.main.reminder.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.room.RoomSQLiteQuery
import app.alarm.schedule.ScheduleRemindDialog
import app.alarm.schedule.ScheduleAlarmSetter
import app.schedule.dao.ScheduleQueryCallable
import app.support.notify.NotificationHelper
import com.blankj.utilcode.util.ActivityUtils
import com.ralrazo.database.FeedbackApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat

/**
 * Fires at a schedule's reminder time (armed by [ScheduleAlarmSetter.setAlarm] with the extra
 * "schedule_id"). Unless the schedule is gone or done, it posts the reminder notification, shows the
 * reminder dialog on the activity in front, and arms the next time of a repeating schedule.
 */
class ScheduleAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // 0 when the extra is missing. AUTOINCREMENT ids start at 1.
        val scheduleId = intent.getIntExtra("schedule_id", 0)
        // Keeps the broadcast alive after onReceive returns. finish() in the finally block must
        // run on every path.
        val pendingResult: PendingResult? = goAsync()
        // Room may not be read on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val query = RoomSQLiteQuery.acquire("SELECT * FROM schedule WHERE id = ?", 1)
                query.bindLong(1, scheduleId.toLong())
                val schedule = ScheduleQueryCallable(FeedbackApi.getInstance().scheduleDao(), query).call()
                if (schedule != null && !schedule.isComplate) {
                    val time = schedule.startDayTime?.let {
                        // All-day schedules show the date only; other schedules also show hours
                        // and minutes.
                        SimpleDateFormat(if (schedule.isAllDay) "yyyy年MM月dd日" else "yyyy年MM月dd日 HH:mm").format(it)
                    } ?: ""
                    NotificationHelper(context).notify("schedule", schedule.id, schedule.scheduleTitle ?: "", time)
                    // The dialog must be created on the main thread, and only over an activity
                    // that is resumed.
                    withContext(Dispatchers.Main) {
                        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
                        if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            ScheduleRemindDialog.show(schedule)
                        }
                    }
                    // A null repeatType counts as 0, which means no repeat, and arms nothing.
                    if ((schedule.repeatType ?: 0) > 0) {
                        ScheduleAlarmSetter.scheduleNext(schedule)
                    }
                }
            } finally {
                pendingResult?.finish()
            }
        }
    }
}
