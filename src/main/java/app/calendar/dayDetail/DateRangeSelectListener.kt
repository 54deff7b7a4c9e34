/*
 * Turns range taps on the dialog's calendar into the DateRangeDialog's start or end date, then
 * refreshes its labels and applies the value. The calendar's isEndDate flag and the selected state
 * of the start and end labels decide which date is written. When an end date is taken from a
 * non-end tap, the calendar's selection is cleared and rebuilt from the dialog's stored dates.
 * Out-of-range callbacks do nothing.
 */
package app.calendar.dayDetail

import android.widget.TextView
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog
import app.datetime.util.CalendarDay
import com.gm.calendar.autumn.R
import com.lib.calendar.ui.view.core.widget.CalendarView

class DateRangeSelectListener(private val fragment: DateRangeDialog) : CalendarView.OnRangeSelectListener {
    override fun onSelectOutOfRange(selectedDate : CalendarDay,isOutOfMinRange : Boolean) {

    }

    override fun onCalendarRangeSelect(
		selectedDate : CalendarDay,
		isEndDate : Boolean,
	) {
        // A non-end tap goes to startDate when the start label is selected; otherwise it may set
        // the end date.
        if (!isEndDate) {
            if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) {
                fragment.startDate = selectedDate
                fragment.updateLabels(1)
                fragment.applyStartDate()
            } else {
                // endPending flips on every tap; the end date is only taken when it turns true
                fragment.endPending = !fragment.endPending
                if (fragment.endPending && fragment.requireView().findViewById<TextView>(R.id.tv_end_time).isSelected) {
                    fragment.endDate = selectedDate
                    fragment.updateLabels(2)
                    fragment.applyEndDate()
                    // Clearing the selection and then setting both ends makes the calendar show
                    // the dialog's stored startDate to endDate range, not the single tapped day.
                    val calendarView = fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                    calendarView.clearSelection()
                    calendarView.isStartRange = false
                    calendarView.selectStartCalendar = fragment.startDate
                    calendarView.selectEndCalendar = fragment.endDate
                }
            }
        } else {
            // The calendar reported an end date itself, so the toggle is reset and the next
            // non-end tap starts again from false.
            fragment.endPending = false
            fragment.endDate = selectedDate
            fragment.updateLabels(2)
            fragment.applyEndDate()
            fragment.requireView().findViewById<CalendarView>(R.id.calendarView).isStartRange = true
        }
    }

    override fun onCalendarSelectOutOfRange(selectedDate : CalendarDay) {

    }
}
