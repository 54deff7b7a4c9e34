package app.calendar.dayDetail

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.calendar.core.common.dayDetail.dialog.CalendarFragment
import app.datetime.util.ViewDelayBinder.ClickCallback
import com.gm.calendar.autumn.R

/**
 * Click handler that opens the shared reminder-time dialog on the fragment and loads it with the
 * fragment's current reminder settings.
 */
class RemindTimeSelector(val fragment: CalendarFragment) : ClickCallback {
    override fun onClick() {
        if (fragment.timeSelectorDialog == null) {
            fragment.timeSelectorDialog = RemindDialog(fragment.hostContext)
        }

        // The listener is replaced on every click, so a dialog reused from an earlier click writes
        // into the current reminderSettings.
        fragment.timeSelectorDialog!!.listener = object : RemindDialog.OnTimeSelectedListener {
            override fun onTimeSelected(remindContent: String, remindType: Int, hourTime: String?, mineTime: String?) {
                // For types 7 and up, the stored hour and minute are kept as they were; only the
                // type changes.
                fragment.reminderSettings!!.remindType = remindType
                // types 0..6 are the day options, which carry a time of day
                if (remindType < 7) {
                    fragment.reminderSettings!!.remindHourTime = hourTime
                    fragment.reminderSettings!!.remindMineTime = mineTime
                }
                fragment.requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = remindContent
            }
        }

        val dialog = fragment.timeSelectorDialog!!  // 使用已经创建的对象
        // showNow runs the transaction at once, so the dialog's view can exist by the time the
        // checks below run.
        dialog.showNow(fragment.childFragmentManager, "selectorRemindTimeDialog")

        val allDay = fragment.reminderSettings!!.isAllDay
        val remindHourTime = fragment.reminderSettings!!.remindHourTime
        val remindMineTime = fragment.reminderSettings!!.remindMineTime
        // Throws if remindType was never set, before anything else is written to the dialog.
        val remindType = fragment.reminderSettings!!.remindType!!
        // without a stored time the dialog starts at 09:00
        if (remindHourTime.isNullOrEmpty()) {
            fragment.timeSelectorDialog!!.remindHour = "09"
            fragment.timeSelectorDialog!!.remindMinute = "00"
        } else {
            fragment.timeSelectorDialog!!.remindHour = remindHourTime
            fragment.timeSelectorDialog!!.remindMinute = remindMineTime
        }

        // If the dialog has no view yet, only remindHour and remindMinute are set; the labels and radio
        // buttons are left unchanged.
        if (fragment.timeSelectorDialog!!.view?.findViewById<LinearLayout>(R.id.ly_time) != null) {
            // All-day reminders choose from the day list (ly_day); timed reminders choose from the
            // time list (ly_time).
            if (!allDay) {
                fragment.timeSelectorDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_time).visibility = View.VISIBLE
                fragment.timeSelectorDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_day).visibility = View.GONE
            } else {
                fragment.timeSelectorDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_time).visibility = View.GONE
                fragment.timeSelectorDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_day).visibility = View.VISIBLE
            }
            // With no stored hour the label reads "09:00", the same default set above.
            if (remindHourTime.isNullOrEmpty()) {
                fragment.timeSelectorDialog!!.remindHour = "09"
                fragment.timeSelectorDialog!!.remindMinute = "00"
                fragment.timeSelectorDialog!!.requireView().findViewById<TextView>(R.id.tv_remind_date).text = "${fragment.timeSelectorDialog!!.remindHour}:${fragment.timeSelectorDialog!!.remindMinute}"
                fragment.timeSelectorDialog!!.updateDayLabels("${fragment.timeSelectorDialog!!.remindHour}:${fragment.timeSelectorDialog!!.remindMinute}")
            } else {
                fragment.timeSelectorDialog!!.remindHour = remindHourTime
                fragment.timeSelectorDialog!!.remindMinute = remindMineTime
                fragment.timeSelectorDialog!!.requireView().findViewById<TextView>(R.id.tv_remind_date).text = "$remindHourTime:$remindMineTime"
                // The day labels get the same "HH:mm" text as tv_remind_date, for example "08:30"
                // when the hour is "08" and the minute is "30".
                fragment.timeSelectorDialog!!.updateDayLabels("$remindHourTime:$remindMineTime")
            }
            // Values 0..6 check a day button and 7..13 check a time button; any other value leaves
            // every button unchecked.
            when (remindType.toInt()) {
                0 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_one).isChecked = true
                1 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_two).isChecked = true
                2 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_three).isChecked = true
                3 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_four).isChecked = true
                4 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_five).isChecked = true
                5 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_six).isChecked = true
                6 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_sven).isChecked = true
                7 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_one).isChecked = true
                8 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_two).isChecked = true
                9 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_three).isChecked = true
                10 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_four).isChecked = true
                11 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_five).isChecked = true
                12 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_six).isChecked = true
                13 -> fragment.timeSelectorDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_sven).isChecked = true
            }
        }
    }
}
