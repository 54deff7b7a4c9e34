/*
 * Passes a picked date into a CalendarDialog, then refreshes its title.
 */
package app.calendar.dialog

import com.gm.calendar.weekview.CalendarView
import java.util.Calendar

class DateSelectListener(val target: CalendarDialog) :
    CalendarView.OnDateSelectedListener {
    override fun onDateSelected(calendarData: CalendarView.CalendarData) {
        val calendar: Calendar = calendarData.calendar
        target.year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so March arrives as 2 and is stored as 3.
        target.month = calendar.get(Calendar.MONTH) + 1
        target.day = calendar.get(Calendar.DAY_OF_MONTH)
        target.updateTitle()
    }
}
