/*
 * Opens the reminder picker for a DateRangeDialog and writes the user's choice back to it. On
 * click it creates a RemindDialog only if the fragment holds none, so the same instance is reused
 * across clicks. It attaches a fresh selection listener, shows the dialog with showNow, then seeds
 * it from the fragment's reminderSettings. The listener copies the chosen type, and for day
 * options the time, into reminderSettings and puts the chosen text in the fragment's summary
 * label. When the dialog already has its layout, the code also switches panels by isAllDay, fills
 * the time labels and checks the radio button for the stored type.
 */
package app.calendar.dayDetail

import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog
import app.datetime.util.ViewDelayBinder.ClickCallback
import com.gm.calendar.autumn.R

/**
 * Every step reads and writes the fragment's remindDialog and reminderSettings; reminderSettings
 * must be non-null on click, since each access uses !! and throws otherwise.
 */
class RemindTimeSelector(val fragment: DateRangeDialog) : ClickCallback {
    override fun onClick() {
        if (fragment.remindDialog == null) {
            fragment.remindDialog = RemindDialog(fragment.hostContext)
        }

        // The listener is replaced on each click, so only the one set by the latest click reports
        // back.
        fragment.remindDialog!!.listener = object : RemindDialog.OnTimeSelectedListener {
            override fun onTimeSelected(remindContent: String, remindType: Int, hourTime: String?, mineTime: String?) {
                // The type is stored for every choice, but for types 7 and up the stored hour and
                // minute stay as they were, e.g. picking type 9 after a stored 08:30 keeps 08:30.
                fragment.reminderSettings!!.remindType = remindType
                // types 0..6 are the day options, which carry a time of day
                if (remindType < 7) {
                    fragment.reminderSettings!!.remindHourTime = hourTime
                    fragment.reminderSettings!!.remindMineTime = mineTime
                }
                // requireView throws if the fragment has no view when the choice arrives.
                fragment.requireView().findViewById<TextView>(R.id.tv_selector_remind_date).text = remindContent
            }
        }

        val dialog = fragment.remindDialog!!  // 使用已经创建的对象
        // showNow commits the transaction at once, so the dialog is attached before its fields and
        // view are set below; the tag names it in the child fragment manager.
        dialog.showNow(fragment.childFragmentManager, "selectorRemindTimeDialog")

        val allDay = fragment.reminderSettings!!.isAllDay
        val remindHourTime = fragment.reminderSettings!!.remindHourTime
        val remindMineTime = fragment.reminderSettings!!.remindMineTime
        // A null stored type throws here, after the dialog is already shown.
        val remindType = fragment.reminderSettings!!.remindType!!
        // without a stored time the dialog starts at 09:00
        if (remindHourTime.isNullOrEmpty()) {
            fragment.remindDialog!!.remindHour = "09"
            fragment.remindDialog!!.remindMinute = "00"
        } else {
            fragment.remindDialog!!.remindHour = remindHourTime
            fragment.remindDialog!!.remindMinute = remindMineTime
        }

        // If the dialog has no view yet, only remindHour and remindMinute are set; the labels and radio
        // buttons are left unchanged.
        if (fragment.remindDialog!!.view?.findViewById<LinearLayout>(R.id.ly_time) != null) {
            // Events that are not all-day get the time panel; all-day events get the day panel.
            if (!allDay) {
                fragment.remindDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_time).visibility = View.VISIBLE
                fragment.remindDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_day).visibility = View.GONE
            } else {
                fragment.remindDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_time).visibility = View.GONE
                fragment.remindDialog!!.requireView().findViewById<LinearLayout>(R.id.ly_day).visibility = View.VISIBLE
            }
            if (remindHourTime.isNullOrEmpty()) {
                fragment.remindDialog!!.remindHour = "09"
                fragment.remindDialog!!.remindMinute = "00"
                // The time label and the day labels receive the same "HH:MM" text, e.g. "09:00"
                // when no time is stored.
                fragment.remindDialog!!.requireView().findViewById<TextView>(R.id.tv_remind_date).text = "${fragment.remindDialog!!.remindHour}:${fragment.remindDialog!!.remindMinute}"
                fragment.remindDialog!!.updateDayLabels("${fragment.remindDialog!!.remindHour}:${fragment.remindDialog!!.remindMinute}")
            } else {
                fragment.remindDialog!!.remindHour = remindHourTime
                fragment.remindDialog!!.remindMinute = remindMineTime
                fragment.remindDialog!!.requireView().findViewById<TextView>(R.id.tv_remind_date).text = "$remindHourTime:$remindMineTime"
                fragment.remindDialog!!.updateDayLabels("$remindHourTime:$remindMineTime")
            }
            // Types 0 to 6 check a day button and 7 to 13 a time button; any other value checks no
            // button here.
            when (remindType.toInt()) {
                0 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_one).isChecked = true
                1 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_two).isChecked = true
                2 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_three).isChecked = true
                3 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_four).isChecked = true
                4 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_five).isChecked = true
                5 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_six).isChecked = true
                6 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_day_sven).isChecked = true
                7 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_one).isChecked = true
                8 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_two).isChecked = true
                9 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_three).isChecked = true
                10 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_four).isChecked = true
                11 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_five).isChecked = true
                12 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_six).isChecked = true
                13 -> fragment.remindDialog!!.requireView().findViewById<RadioButton>(R.id.rb_time_sven).isChecked = true
            }
        }
    }
}
