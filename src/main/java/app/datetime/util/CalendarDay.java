package app.datetime.util;

import java.util.Calendar;
import java.util.List;

/**
 * One day of the range calendar (CalendarView): the date (month 1-12), its labels from the app's lunar code and the
 * flags the cell views draw by. Two days are equal when their dates are.
 */
public class CalendarDay {
    public int year;
    public int month;
    public int day;
    /** The label under the day number: festival, solar term or lunar date. */
    public String lunar;
    public String solarTerm;
    public String traditionFestival;
    public String gregorianFestival;
    public String scheme;
    public List<?> schemes;
    public int schemeColor;
    public boolean isCurrentDay;
    public boolean isWeekend;
    public boolean isCurrentMonth;

    public CalendarDay() {
    }

    /** 00:00 of this day. */
    public long toMillis() {
        // The default time zone is used, so the millis shift when the zone changes.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes the time fields first. The month goes from 1-12 to Calendar's 0-based
        // month.
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** yyyyMMdd as a number, for ordering days. */
    public int dayKey() {
        // month*100+day is at most 1231, so it never reaches the year digits. A later day always
        // gives a larger key.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CalendarDay)) return false;
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        // This agrees with equals, because equal dates give equal keys.
        return dayKey();
    }
}
