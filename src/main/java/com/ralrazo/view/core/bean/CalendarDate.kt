package com.ralrazo.view.core.bean

/** A day of a month calendar: [solar] is [year, month 1-12, day]. */
class CalendarDate(val solar: IntArray)
