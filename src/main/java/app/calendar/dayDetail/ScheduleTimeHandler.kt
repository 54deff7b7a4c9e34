/*
 * Opens a time-wheel picker from the date range dialog and writes the chosen time back into its
 * start or end fields. The picker is created once and cached on the fragment, gets a new listener
 * on each click, then is shown and preset. Both the listener and the preset pick start or end by
 * whether tv_start_time or tv_end_time is selected, checking start first. Every path assumes
 * reminderSettings is non-null and the fragment's view exists.
 */
package app.calendar.dayDetail

import android.widget.TextView
import app.datetime.util.ViewDelayBinder.ClickCallback
import com.gm.calendar.autumn.R
import com.app.main.data.model.ReminderSettings
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog

class ScheduleTimeHandler(val fragment: DateRangeDialog) : ClickCallback {

    override fun onClick() {
        if (fragment.timeDialog == null) {
            // Created lazily and reused, so later clicks keep the same picker instance.
            fragment.timeDialog = TimeWheelDialog(fragment.hostContext, 0)
        }
        // The listener is reassigned on every click, replacing any earlier one.
        fragment.timeDialog!!.timeListener = (object :
            TimeWheelDialog.OnTimeListener {
            override fun onTime(
                isAllDay: Boolean,
                startHour: String,
                startMinute: String,
            ) {
                // All-day resets the range to 00:00 through 23:59 and ignores the hour and minute
                // passed in.
                if (isAllDay) {
                    fragment.reminderSettings!!.isAllDay = true
                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_selector_schedule_data).text = "全天"
                    fragment.reminderSettings!!.remindType = 0

                    fragment.startHour = "00"
                    fragment.startMinute = "00"

                    fragment.endHour = "23"
                    fragment.endMinute = "59"

                    // Apply to the active field only.
                    when {
                        // If neither the start nor the end view is selected, the times are stored
                        // but nothing is applied or relabelled.
                        fragment.requireView().findViewById<TextView>(R.id.tv_start_time)
                            .isSelected -> {
                            fragment.applyStartDate()
                            fragment.updateLabels(1)
                        }
                        fragment.requireView().findViewById<TextView>(R.id.tv_end_time)
                            .isSelected -> {
                            fragment.applyEndDate()
                            fragment.updateLabels(2)
                        }
                    }
                } else {
                    fragment.reminderSettings!!.isAllDay = false
                    fragment.reminderSettings!!.remindType = 7

                    fragment.requireView()
                        .findViewById<TextView>(R.id.tv_selector_schedule_data).text =
                        startHour + ":" + startMinute

                    // Apply to the active field only.
                    when {
                        fragment.requireView().findViewById<TextView>(R.id.tv_start_time)
                            .isSelected -> {
                            fragment.startHour = startHour
                            fragment.startMinute = startMinute
                            fragment.applyStartDate()
                            fragment.updateLabels(1)
                        }
                        fragment.requireView().findViewById<TextView>(R.id.tv_end_time)
                            .isSelected -> {
                            // The end fields take startHour and startMinute because the listener
                            // reports one time for whichever field is active.
                            fragment.endHour = startHour
                            fragment.endMinute = startMinute
                            fragment.applyEndDate()
                            fragment.updateLabels(2)
                        }
                    }
                }
                // The reminder label is reset on both the all-day and timed paths.
                fragment.requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text =
                    "无"
            }
        })
        // showNow adds the dialog at once, so setTime below acts on a dialog already shown.
        fragment.timeDialog!!.showNow(
            fragment.childFragmentManager,
            "selectorScheduleTimeDialog"
        )
        // Presets the wheel from the stored fields, e.g. with end selected, endHour "23" and
        // endMinute "59", the wheel opens at 23:59.
        fragment.timeDialog!!.setTime(
            fragment.reminderSettings!!.isAllDay,
            (if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time)
                    .isSelected
            ) fragment.startHour else fragment.endHour).toString(),
            (if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time)
                    .isSelected
            ) fragment.startMinute else fragment.endMinute).toString()
        )
    }
}
