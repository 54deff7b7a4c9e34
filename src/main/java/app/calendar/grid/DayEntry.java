/*
 * Value object for one day in the month grid: its time in milliseconds, the label under the date,
 * a holiday marker, and flags for today and for belonging to the displayed month. Equality and
 * hashing cover all five fields, so two entries built with the same values compare equal. The
 * second constructor takes a bit mask that forces selected fields to defaults.
 */
package app.calendar.grid;

import android.text.TextUtils;

import app.swipe.util.log.helper.TextBuilder;

public final class DayEntry {
    public long dateMillis;
    public String lunarText;
    public String holidayText;
    public boolean today;
    public boolean curMonthDay;

    public DayEntry(long dateMillis, String lunarText, String holidayText, boolean today, boolean curMonthDay) {
        this.dateMillis = dateMillis;
        this.lunarText = lunarText;
        this.holidayText = holidayText;
        this.today = today;
        this.curMonthDay = curMonthDay;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof DayEntry)) {
            return false;
        } else {
            DayEntry other = (DayEntry)o;
            // TextUtils.equals treats two nulls as equal, which matches hashCode using 0 for a
            // null string.
            return this.dateMillis == other.dateMillis && TextUtils.equals(this.lunarText, other.lunarText) && TextUtils.equals(this.holidayText, other.holidayText) && this.today == other.today && this.curMonthDay == other.curMonthDay;
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiply-by-31 scheme in the same order that equals checks
        // them; each boolean adds 1 or 0.
        int result = Long.valueOf(this.dateMillis).hashCode();
        result = result * 31 + (this.lunarText != null ? this.lunarText.hashCode() : 0);
        result = result * 31 + (this.holidayText != null ? this.holidayText.hashCode() : 0);
        result = result * 31 + (this.today ? 1 : 0);
        result = result * 31 + (this.curMonthDay ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = TextBuilder.wrap("ItemMonthViewDay(date=");
        builder.append(this.dateMillis);
        builder.append(", lunarText=");
        builder.append(this.lunarText);
        builder.append(", holidayText=");
        builder.append(this.holidayText);
        builder.append(", today=");
        builder.append(this.today);
        builder.append(", curMonthDay=");
        builder.append(this.curMonthDay);
        builder.append(')');
        return builder.toString();
    }

    // Bits of defaultsMask select default values: 4 holidayText, 8 today, 16 curMonthDay
    public DayEntry(long dateMillis, String lunarText, String holidayText, boolean today, boolean curMonthDay, int defaultsMask) {
        // Example: MonthViewBuilder passes 24 (8 | 16), so today and curMonthDay become false
        // while holidayText is kept, because bit 4 is clear.
        String holiday = (defaultsMask & 4) != 0 ? "" : holidayText;
        boolean isToday = (defaultsMask & 8) != 0 ? false : today;
        boolean isCurMonthDay = (defaultsMask & 0x10) != 0 ? false : curMonthDay;
        this.dateMillis = dateMillis;
        this.lunarText = lunarText;
        this.holidayText = holiday;
        this.today = isToday;
        this.curMonthDay = isCurMonthDay;
    }
}
