package app.calendar.grid

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener as ColorAdapter
import java.util.Date

/**
 * 一个空实现的 [ColorAdapter]。
 */
object EmptyDateListener : ColorAdapter {

    /**
     * Dates, including null, are accepted and ignored.
     */
    override fun onTimeSelectChanged(date: Date?) {
        // no-op
    }
}
