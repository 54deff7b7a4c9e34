package app.alarm.schedule

import app.datetime.util.ViewDelayBinder.ClickCallback
import com.ralrazo.database.FeedbackApi
import com.app.main.data.model.EventMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Done button of the reminder dialog. It marks the schedule complete, saves it off the main thread
 * and announces "update_schedule" on EventBus.
 */
class RemindDoneListener(private val dialog: ScheduleRemindDialog) : ClickCallback {
    override fun onClick() {
        // Save the schedule in the background, then tell listeners it changed
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val schedule = dialog.schedule
                // Flag is set before save, so the stored record carries isComplate = true.
                schedule.isComplate = true
                // The database is reached and written on an IO thread, so the click itself does
                // not wait on storage.
                val dao = FeedbackApi.getInstance().scheduleDao()
                dao.save(schedule)
                // Separate try so a failed post is swallowed on its own; any save failure skips
                // the post and is swallowed too.
                try {
                    EventBus.getDefault()
                        .post(EventMessage.getInstance("update_schedule"))
                } catch (e: Exception) {
                }
            } catch (e: Exception) {
            }
        }
        // Runs right after launch returns, so the dialog closes before the save finishes; the
        // coroutine reads schedule after dismissal.
        dialog.dismiss()
    }
}
