/*
 * Date helpers over epoch milliseconds and Date values, all working in the default time zone
 * through SimpleDateFormat. startOfDay and endOfDay round-trip a timestamp: formatMillis turns it
 * into a date string, then parseDate reads it back with a fixed time appended. daysFromToday and
 * relativeDayLabel share one method: copy the calendar date of now and of the target into two
 * Calendars, convert both to whole-day counts, and subtract. Failures are swallowed. parseDate
 * yields 0, formatMillis yields null, and the day helpers fall back to 0 or a plain month-day
 * label.
 */
package app.datetime.util

import org.joda.time.Duration
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
/**
 * day of week names, week index starts from 0
 */
var weekDayNames = arrayOf(
    "周日", "周一", "周二", "周三", "周四", "周五", "周六"
)

/**
 * month names, month index starts from 1, first month of year is 1
 */
val monthNames = arrayOf(
    "", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"
)

/**
 * 文本[text]的日期格式通过[pattern]转化成时间戳
 */
fun parseDate(text: String, pattern: String): Long {
    // Stays 0 when the pattern or text is invalid, so callers cannot tell a failed parse from the
    // epoch.
    var time: Long = 0
    try {
        val format = SimpleDateFormat(pattern, Locale.ENGLISH)
        format.timeZone = TimeZone.getDefault()
        val date = format.parse(text)
        time = date.time
    } catch (ignored: Exception) {
    }
    return time
}

/**
 * Returns local 23:59:00 of the given day, not the day's last millisecond. If formatMillis returns
 * null, the text becomes "null:23:59", which fails to parse and yields 0.
 */
fun endOfDay(dayTime: Long): Long {
    val dateString = formatMillis(dayTime, "yyyy:MM:dd")
    return parseDate("$dateString:23:59", "yyyy:MM:dd:HH:mm")
}

/**
 * 2个date相差几天
 */
fun daysBetween(start: Date, end: Date): Int {
    // whole days between the two instants (86400000 ms per day)
    var intervals =
            (Duration(
                start.time,
                end.time
            ).millis / 86400000L)
            .toInt()

    // The calendar date is packed as yyyymmdd, e.g. 2023-12-31 becomes 20231231, which sorts below
    // 20240101, so plain integer comparison orders dates.
    val startYear: Int = Integer.parseInt(SimpleDateFormat("yyyy").format(start))
    val startMonth: Int = Integer.parseInt(SimpleDateFormat("MM").format(start))
    val startDay: Int = Integer.parseInt(SimpleDateFormat("dd").format(start))
    val startCompleteDate: Int = startYear * 10000 + startMonth * 100 + startDay

    val endYear: Int = Integer.parseInt(SimpleDateFormat("yyyy").format(end))
    val endMonth: Int = Integer.parseInt(SimpleDateFormat("MM").format(end))
    val endDay: Int = Integer.parseInt(SimpleDateFormat("dd").format(end))
    val endCompleteDate: Int = endYear * 10000 + endMonth * 100 + endDay

    // less than a full day apart, but the start falls on a later calendar day
    if (intervals == 0 && startCompleteDate > endCompleteDate) {
        // Example: start is day 6 at 01:00 and end is day 5 at 23:00. The duration is -22h, which
        // truncates to 0, but the start key is larger, so the result is -1. Only this case is
        // corrected; an end less than 24h later on the next calendar day still gives 0.
        intervals = -1
    }
    return intervals
}

/**
 * 相对于今天, 几天前或几天后
 */
fun daysFromToday(dateRepresentation: Long): Int {
    try {
        val today = System.currentTimeMillis()
        // getInstance keeps the current time of day, and only year, month and day are overwritten.
        // Both calendars therefore share nearly the same clock time, and their difference is whole
        // days.
        val todayCalendar = Calendar.getInstance()
        todayCalendar.set(
            Calendar.YEAR,
            Integer.parseInt(SimpleDateFormat("yyyy").format(today))
        )
        todayCalendar.set(
            Calendar.MONTH,
            Integer.parseInt(SimpleDateFormat("MM").format(today)) - 1
        )
        todayCalendar.set(
            Calendar.DAY_OF_MONTH,
            Integer.parseInt(SimpleDateFormat("dd").format(today))
        )

        val day = Calendar.getInstance()
        day.set(
            Calendar.YEAR,
            Integer.parseInt(SimpleDateFormat("yyyy").format(dateRepresentation))
        )
        day.set(
            Calendar.MONTH,
            Integer.parseInt(SimpleDateFormat("MM").format(dateRepresentation)) - 1
        )
        day.set(
            Calendar.DAY_OF_MONTH,
            Integer.parseInt(SimpleDateFormat("dd").format(dateRepresentation))
        )

        val todayD: Long = todayCalendar.timeInMillis / 1000 / 3600 / 24
        val dayD: Long = day.timeInMillis / 1000 / 3600 / 24
        // Positive means the date is in the past, e.g. yesterday gives 1 and tomorrow gives -1.
        return (todayD - dayD).toInt()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Also returned on any exception, which callers cannot tell apart from "today".
    return 0
}

/**
 * 相对于今天, 几月几日
 */
fun relativeDayLabel(dateRepresentation: Long): String {
    // This month-day text is kept unless the day offset is -1, 0 or 1.
    var result: String = SimpleDateFormat("MM-dd").format(dateRepresentation)

    try {
        val today = System.currentTimeMillis()
        val todayCalendar = Calendar.getInstance()
        todayCalendar.set(
            Calendar.YEAR,
            Integer.parseInt(SimpleDateFormat("yyyy").format(today))
        )
        todayCalendar.set(
            Calendar.MONTH,
            Integer.parseInt(SimpleDateFormat("MM").format(today)) - 1
        )
        todayCalendar.set(
            Calendar.DAY_OF_MONTH,
            Integer.parseInt(SimpleDateFormat("dd").format(today))
        )

        val day = Calendar.getInstance()
        day.set(
            Calendar.YEAR,
            Integer.parseInt(SimpleDateFormat("yyyy").format(dateRepresentation))
        )
        day.set(
            Calendar.MONTH,
            Integer.parseInt(SimpleDateFormat("MM").format(dateRepresentation)) - 1
        )
        day.set(
            Calendar.DAY_OF_MONTH,
            Integer.parseInt(SimpleDateFormat("dd").format(dateRepresentation))
        )

        val todayD: Long = todayCalendar.timeInMillis / 1000 / 3600 / 24
        val dayD: Long = day.timeInMillis / 1000 / 3600 / 24

        val intervals = todayD - dayD
        // The offset is today minus the target, so -1 is the day after today.
        if (intervals == -1L) {
            result = "明天"
        } else if (intervals == 1L) {
            result = "昨天"
        } else if (intervals == 0L) {
            result = "今天"
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

fun startOfDay(dayTime: Long): Long {
    val dateString = formatMillis(dayTime, "yyyy:MM:dd")
    return parseDate("$dateString:00:00", "yyyy:MM:dd:HH:mm")
}

fun formatDate(date: Date?, pattern: String): String {
    if (date == null) {
        return ""
    }
    // Only whitespace and control characters are trimmed here. A non-blank pattern is still used
    // untrimmed.
    val datePatternTrim = pattern.trim { char -> char <= ' ' }
    val dateString = if ("" == datePatternTrim) {
        SimpleDateFormat("yyyyMMdd").format(date)
    } else {
        SimpleDateFormat(pattern).format(date)
    }
    return dateString
}

fun formatMillis(millis: Long, pattern: String): String? {
    val format: SimpleDateFormat
    var result: String? = null
    try {
        // An invalid pattern throws here and leaves the result null.
        format = SimpleDateFormat(pattern, Locale.ENGLISH)
        format.timeZone = TimeZone.getDefault()
        result = format.format(Date(millis))
    } catch (ignored: Exception) {
    }
    return result
}
}
