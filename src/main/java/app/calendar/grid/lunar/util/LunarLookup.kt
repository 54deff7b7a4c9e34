package app.calendar.grid.lunar.util

import app.datetime.util.DateUtils

/** Day labels of the calendar: solar terms, solar and lunar festivals, and lunar month and day names. */
object LunarLookup {

    /**
     * Index 0 is the first January term. Month m holds terms 2(m-1) and 2(m-1)+1.
     */
    private val TERM_NAMES = arrayOf(
        "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
        "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"
    )

    /** The century constants C of the term formula, in the order of [TERM_NAMES]: 1900 to 1999. */
    private val TERM_C_20 = doubleArrayOf(
        6.11, 20.84, 4.6295, 19.4599, 6.3826, 21.4155, 5.59, 20.888, 6.318, 21.86, 6.5, 22.2,
        7.928, 23.65, 8.35, 23.95, 8.44, 23.822, 9.098, 24.218, 8.218, 23.08, 7.9, 22.6
    )

    /** 2000 to 2100. */
    private val TERM_C_21 = doubleArrayOf(
        5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
        7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94
    )

    /**
     * The years where the formula misses the term by a day, as `year * 100 + term index`: positive
     * when the term falls a day later, negative when a day earlier.
     */
    private val TERM_SHIFTS = intArrayOf(
        190210, 191108, -191402, 191423, -191504, 192213, -192303, 192512, 192716, 192811,
        194217, -194702, 194723, -194804, 195123, 197821, 198023, 198200, 198423, 200214,
        200809, 201612, -201900, -202123, -202603, 208201, 208919, 208920
    )

    /**
     * Read at ld - 1, so ld must be 1 to 30. A value of 0 or 31 throws
     * ArrayIndexOutOfBoundsException.
     */
    private val DAY_NAMES = arrayOf(
        "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
        "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
        "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"
    )

    /**
     * Keyed month * 100 + day, so 1001 is October 1.
     */
    private val HOLIDAYS = mapOf(
        101 to "元旦", 214 to "情人节", 308 to "妇女节", 312 to "植树节", 501 to "劳动节", 504 to "青年节",
        601 to "儿童节", 701 to "建党节", 801 to "建军节", 910 to "教师节", 1001 to "国庆节", 1225 to "圣诞节"
    )

    /**
     * Same month * 100 + day key on lunar dates. 除夕 is found in code because its day is 29 or 30.
     */
    private val LUNAR_HOLIDAYS = mapOf(
        101 to "春节", 115 to "元宵", 505 to "端午", 707 to "七夕", 715 to "中元", 815 to "中秋",
        909 to "重阳", 1208 to "腊八"
    )

    /** The name of the solar term that falls on this day, or null. */
    @JvmStatic
    fun getSeasonText(y: Int, m: Int, d: Int): String? {
        // Each month holds two terms. For March (m = 3) these are indices 4 and 5.
        for (index in (m - 1) * 2..(m - 1) * 2 + 1) {
            if (termDay(y, index) == d) return TERM_NAMES[index]
        }
        return null
    }

    /** The day of its month on which term [index] (0 = 小寒) falls in year [y]. */
    private fun termDay(y: Int, index: Int): Int {
        val base = if (y < 2000) 1900 else 2000
        val c = if (y < 2000) TERM_C_20[index] else TERM_C_21[index]
        // Leap days since the century's base year, up to the term: the January and February terms
        // come before this year's own leap day.
        val leapDays = leapYears(if (index < 4) y - 1 else y) - leapYears(base)
        // Example for index 0 in 2024: floor(24 * 0.2422 + 5.4055) = floor(11.2183) = 11. leapDays
        // is 490 - 485 = 5, so the day is 6.
        var day = Math.floor((y - base) * 0.2422 + c).toInt() - leapDays
        val key = y * 100 + index
        // Example key: 201612 puts term 12 of 2016 one day later.
        if (key in TERM_SHIFTS) day++ else if (-key in TERM_SHIFTS) day--
        return day
    }

    /**
     * Gregorian leap years from year 0 through y. For example, leapYears(2000) = 500 - 20 + 5 =
     * 485.
     */
    private fun leapYears(y: Int): Int = y / 4 - y / 100 + y / 400

    /** The solar festival on this month and day, or null. */
    @JvmStatic
    fun getHolidayText(m: Int, d: Int): String? = HOLIDAYS[m * 100 + d]

    /** The lunar festival on this lunar date, or null; 除夕 is the last day of the twelfth month. */
    @JvmStatic
    fun getLunarHolidayText(ly: Int, lm: Int, ld: Int): String? {
        // Checked before the table, because the last day of the twelfth month is 29 or 30
        // depending on the year.
        if (lm == 12 && ld == lastMonthDays(ly)) return "除夕"
        return LUNAR_HOLIDAYS[lm * 100 + ld]
    }

    /** The length of the last month of lunar year [ly]: the 13th month in a year with a leap month. */
    private fun lastMonthDays(ly: Int): Int {
        // ly must not be below YEAR_START[0], or the index goes negative and throws.
        val monthInfo = LunarConverter.YEAR_MONTHS[ly - LunarConverter.YEAR_START[0]]
        val months = if (LunarConverter.bitField(monthInfo, 4, 13) == 0) 12 else 13
        return if (LunarConverter.bitField(monthInfo, 1, 12 - (months - 1)) == 1) 30 else 29
    }

    /** The day's name ("初五"), or on the first day the month's name ("正月", "闰四月"). */
    @JvmStatic
    fun getLunarDayText(lm: Int, ld: Int, leap: Int): String =
        if (ld == 1) monthText(lm, leap) else DAY_NAMES[ld - 1]

    /** The lunar month and day of a solar date: ["正月", "初五"], the month with "闰" when it is a leap month. */
    @JvmStatic
    fun lunarParts(y: Int, m: Int, d: Int): Array<String> {
        val lunar = LunarConverter.toLunar(y, m, d)
        // Element 1 is read as the month, 2 as the day and 3 as the leap flag, where 1 means leap.
        return arrayOf(monthText(lunar[1], lunar[3]), DAY_NAMES[lunar[2] - 1])
    }

    /**
     * monthNames is indexed directly by the lunar month number lm.
     */
    private fun monthText(lm: Int, leap: Int): String = (if (leap == 1) "闰" else "") + DateUtils.monthNames[lm] + "月"
}
