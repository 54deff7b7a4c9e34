package app.calendar.dayDetail

import android.widget.TextView
import com.gm.calendar.autumn.R
import com.lib.calendar.ui.view.core.widget.CalendarView
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog

class MonthChangeListener(private val fragment: DateRangeDialog) : CalendarView.OnMonthChangeListener {
    override fun onMonthChanged(year: Int, month: Int) {
        // The month is padded to two digits; for example, 2024 and 3 give "2024.03".
        fragment.requireView().findViewById<TextView>(R.id.tv_current_date).text = String.format("%d.%02d", year, month)
    }
}
