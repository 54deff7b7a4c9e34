/*
 * Handles a click in RemindDialog by opening a time wheel, creating the TimeWheelDialog only once
 * and keeping it on the dialog for reuse. Each click replaces the wheel's listener, shows the
 * wheel, then sets it to the stored reminder hour and minute. A picked time updates the date
 * label, the day labels and the stored values.
 */
package app.calendar.dayDetail

import android.widget.TextView
import app.datetime.util.ViewDelayBinder
import com.gm.calendar.autumn.R

class RemindTimeAction(
    val dialog: RemindDialog
) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        if (dialog.timeWheelDialog == null)
            dialog.timeWheelDialog = TimeWheelDialog(dialog.mcontext, 1)
        dialog.timeWheelDialog!!.timeListener = (object : TimeWheelDialog.OnTimeListener {
            override fun onTime(isAllDay: Boolean, hour: String, minute: String) {
                dialog.requireView().findViewById<TextView>(R.id.tv_remind_date)
                    .text = "$hour:$minute"
                // The hour and minute strings are joined as given, so "09" and "05" give "09:05".
                dialog.updateDayLabels("$hour:$minute")
                // The hour is kept in remindHour and the minute in remindMinute; both are passed
                // back to setTime on the next open.
                dialog.remindHour=hour
                dialog.remindMinute=minute

            }
        })

        dialog.timeWheelDialog!!.showNow(dialog.childFragmentManager, "selectorScheduleTimeDialog")
        // Called after showNow, which commits synchronously, so the wheel is already attached when
        // it is set.
        dialog.timeWheelDialog!!.setTime(false,dialog.remindHour,dialog.remindMinute)
    }

}
