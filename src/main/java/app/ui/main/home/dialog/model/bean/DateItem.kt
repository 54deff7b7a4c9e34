package app.ui.main.home.dialog.model.bean

import java.util.Calendar

/** A day: [month] is 1-12. */
class DateItem {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    /** 00:00 of that day. */
    fun toMillis(): Long = Calendar.getInstance().apply { clear(); set(year, month - 1, day) }.timeInMillis
}
