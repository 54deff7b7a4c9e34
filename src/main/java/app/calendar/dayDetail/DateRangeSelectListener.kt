package app.calendar.dayDetail

import android.widget.TextView
import app.calendar.grid.DateMillis
import com.gm.calendar.autumn.R
import com.ralrazo.lib.ui.view.month.widget.CalendarView

class DateRangeSelectListener(private val fragment: CalendarFragment) : CalendarView.OnRangeSelectListener {
    override fun onRangeSelectionChanged(selectedDate : DateMillis,isEndDate : Boolean) {

    }

    override fun onStartDateToggled(
		selectedDate : DateMillis,
		isEndDate : Boolean,
	) {
        // A start-date tap either sets the start or toggles the pending end, depending on which
        // time label is selected.
        if (!isEndDate) {
            if (fragment.requireView().findViewById<TextView>(R.id.tv_start_time).isSelected) {
                fragment.startCalendar = selectedDate
                fragment.setSelectionState(1)
                fragment.refreshRange()
            } else {
                // endPending flips on every tap; the end date is only taken when it turns true
                fragment.endPending = !fragment.endPending
                // An end date is taken only on the tap that turns endPending true and while the
                // end label is selected.
                if (fragment.endPending && fragment.requireView().findViewById<TextView>(R.id.tv_end_time).isSelected) {
                    fragment.endCalendar = selectedDate
                    fragment.setSelectionState(2)
                    fragment.updateTitle()
                    val calendarView = fragment.requireView().findViewById<CalendarView>(R.id.calendarView)
                    // The view's own selection is cleared before the stored start and end are
                    // pushed back as the displayed range.
                    calendarView.clearSelection()
                    calendarView.startRange = false
                    calendarView.selectStartCalendar = fragment.startCalendar
                    calendarView.selectEndCalendar = fragment.endCalendar
                }
            }
        } else {
            // An end-date tap resets endPending, so the next start-date tap turns it true again.
            fragment.endPending = false
            fragment.endCalendar = selectedDate
            fragment.setSelectionState(2)
            fragment.updateTitle()
            // With an end chosen, the view goes back to picking a start date.
            fragment.requireView().findViewById<CalendarView>(R.id.calendarView).startRange = true
        }
    }

    override fun onDateSelectionCleared(selectedDate : DateMillis) {

    }
}
