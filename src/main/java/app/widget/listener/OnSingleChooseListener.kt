package app.widget.listener

import android.view.View
import com.ralrazo.view.core.bean.CalendarDate

/** Told when a day of a month calendar is chosen: [view] is the day's cell, or null when code chose the day. */
fun interface OnSingleChooseListener {
    /**
     * This is a fun interface, so callers can pass a lambda. Check view for null before using it.
     */
    fun onSingleChoose(view: View?, date: CalendarDate)
}
