package app.calendar.grid;

import android.util.Range;

/**
 * Only the two texts are set here. The range and the millis fields stay null until assigned.
 */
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
}
