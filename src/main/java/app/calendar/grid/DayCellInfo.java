/*
 * Holds one day cell's time range, start and end times, and its lunar and holiday labels. The
 * constructor sets both labels to empty strings; every other field stays null until its setter is
 * called.
 */
package app.calendar.grid;

import android.util.Range;

public class DayCellInfo {
    public Range<Long> range;
    public String lunarText;
    public String holidayText;
    public Long dateMillis;
    public Long endMillis;

    public DayCellInfo(long startTime) {
        this.lunarText = "";
        this.holidayText = "";
    }

    public void setDateMillis(Long dateMillis) {
        this.dateMillis = dateMillis;
    }

    public void setEndMillis(Long endMillis) {
        this.endMillis = endMillis;
    }

    public void setRange(Range<Long> range) {
        this.range = range;
    }

    public String getLunarText() {
        return lunarText;
    }

    public void setLunarText(String lunarText) {
        this.lunarText = lunarText;
    }

    public String getHolidayText() {
        return holidayText;
    }

    public void setHolidayText(String holidayText) {
        this.holidayText = holidayText;
    }
}
