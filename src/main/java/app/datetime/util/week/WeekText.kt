package app.datetime.util.week

import java.util.Calendar
import java.util.GregorianCalendar

/** The ISO week of the year of a date (weeks start on Monday, week 1 holds the year's first Thursday), as text: "12". */
fun weekText(year: Int, month: Int, day: Int): String {
    val calendar = GregorianCalendar()
    calendar.firstDayOfWeek = Calendar.MONDAY
    // Monday start with 4 minimal days gives ISO numbering, so a day late in December can be week
    // 1.
    calendar.minimalDaysInFirstWeek = 4
    // clear() resets field values only. The week rules set above stay in force.
    calendar.clear()
    calendar.set(year, month - 1, day)
    return calendar.get(Calendar.WEEK_OF_YEAR).toString()
}
