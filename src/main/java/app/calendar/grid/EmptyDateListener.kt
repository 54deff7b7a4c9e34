package app.calendar.grid

import app.picker.listener.ColorAdapter
import java.util.Date

/**
 * 一个空实现的 [ColorAdapter]。
 */
object EmptyDateListener : ColorAdapter {

    /**
     * Dates, including null, are accepted and ignored.
     */
    override fun onDate(date: Date?) {
        // no-op
    }
}
