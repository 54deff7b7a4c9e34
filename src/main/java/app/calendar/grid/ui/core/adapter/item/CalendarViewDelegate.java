package app.calendar.grid.ui.core.adapter.item;

import com.lib.calendar.ui.view.core.widget.CalendarView;

import java.util.Map;

import app.datetime.util.CalendarDay;

/**
 * The settings and state a CalendarView shares with its pages.
 */
public class CalendarViewDelegate {
    /** 2 selects a range of days; any other value a single day. */
    public int mode;
    /** Marked days by their yyyyMMdd key, or null for none. */
    public Map<String, CalendarDay> schemeDates;
    /** The first day of the month on show. */
    public CalendarDay indexCalendar = new CalendarDay();
    /**
     * Null until a caller assigns it, so check for null before invoking it.
     */
    public CalendarView.OnYearChangeListener selectionCallback;
    /** The year of the first year page. */
    public int pageOffset = CalendarView.MIN_YEAR;
}
