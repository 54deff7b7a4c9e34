package app.calendar.dayDetail

import android.widget.TextView
import com.gm.calendar.autumn.R
import com.ralrazo.lib.ui.view.month.widget.CalendarView

class MonthChangeListener(private val fragment: CalendarFragment) : CalendarView.OnMonthChangeListener {
    override fun onMonthChanged(year: Int, month: Int) {
        // The month is shown as given, with no zero padding; for example, 2024 and 3 give
        // "2024.3".
        fragment.requireView().findViewById<TextView>(R.id.tv_current_date).text = "$year.$month"
    }
}
