/*
 * Checks the dialog's chosen time range on click: a set start that is before the end goes to the
 * dialog's callback and the dialog closes, while any failed check shows a toast and keeps the
 * dialog open.
 */
package app.calendar.dayDetail

import android.view.View
import android.widget.Toast
import common.util.CalendarSettings
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog
import java.text.SimpleDateFormat

class TimeRangeClickListener(val fragment: DateRangeDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        CalendarSettings.runWhenReady(fragment.requireActivity()) {
            // With no callback set, nothing happens, not even the checks.
            fragment.callback?.let { callback ->
                if (fragment.reminderSettings == null || fragment.reminderSettings!!.startDayTime == 0L || fragment.reminderSettings!!.endDayTime == 0L) {
                    Toast.makeText(fragment.hostContext, "请选择开始结束时间", Toast.LENGTH_SHORT).show()
                    return@let
                }

                // Start and end are compared at minute precision
                if(fragment.reminderSettings!= null && SimpleDateFormat("yyyyMMddHHmm").format(fragment.reminderSettings!!.startDayTime).toLong() > SimpleDateFormat("yyyyMMddHHmm").format(fragment.reminderSettings!!.endDayTime).toLong()){
                    Toast.makeText(fragment.hostContext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show()
                    return@let
                }
                
                // Seconds are dropped, so 10:30:15 and 10:30:50 on one day format to the same
                // value and are rejected as equal.
                if(fragment.reminderSettings!= null && SimpleDateFormat("yyyyMMddHHmm").format(fragment.reminderSettings!!.startDayTime).toLong() == SimpleDateFormat("yyyyMMddHHmm").format(fragment.reminderSettings!!.endDayTime).toLong()){
                    Toast.makeText(fragment.hostContext, "结束时间不能等于开始时间", Toast.LENGTH_SHORT).show()
                    return@let
                }

                // Reached only after all three checks pass; the dialog is dismissed after the
                // callback returns.
                callback.onSettingsChanged(fragment.reminderSettings!!)
                fragment.dismiss()
            }
        }
    }
}
