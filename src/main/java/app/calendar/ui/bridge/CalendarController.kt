/*
 * Moves the host calendar's view to a date and keeps its title in step, serving as the date
 * dialog's callback and offering a jump to today.
 */
package app.calendar.ui.bridge

import app.calendar.dialog.CalendarDialog
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.calendar.CalendarFragment
import com.gm.calendar.weekview.CalendarView2

/**
 即设置日期，切换日期的相关操作在这里执行
 */
class CalendarController(@JvmField val hostCalendar: CalendarFragment) :
    CalendarDialog.Callback {
    /**
     * After scrolling to today, the title is updated from the host's selectedDate as year, month,
     * day; a null selectedDate throws.
     */
    fun selectToday() {
        hostCalendar.requireView().findViewById<CalendarView2>(R.id.calendarView).scrollToToday()
        hostCalendar.updateTitleAndToday(hostCalendar.selectedDate!![0], hostCalendar.selectedDate!![1], hostCalendar.selectedDate!![2])
    }

    /** The dialog was closed without a date: the calendar stays where it is and only redraws. */
    override fun refresh() {
        hostCalendar.refreshData()
    }

    override fun onDateSelected(year: Int, month: Int, day: Int) {
        hostCalendar.requireView().findViewById<CalendarView2>(R.id.calendarView).scrollToDate(year, month, day)
        hostCalendar.updateTitleAndToday(year, month, day)
    }
}
