/*
 * Supplies one shared OnTimeSelectChangeListener that ignores every date change, including a null
 * date.
 */
package app.calendar.grid

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import java.util.Date

/**
 * 一个空实现的 [OnTimeSelectChangeListener]。
 */
object EmptyDateListener : OnTimeSelectChangeListener {

    override fun onTimeSelectChanged(date: Date?) {
        // no-op
    }
}
