package com.app.calendar.core.ui.widget.base;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lib.calendar.ui.view.core.widget.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.calendar.grid.lunar.util.LunarConverter;
import app.calendar.grid.lunar.util.LunarLookup;
import app.datetime.util.CalendarDay;
import common.util.CalendarSettings;

/**
 * One month page of a CalendarView: six weeks of seven day cells, Sunday first, with the days of the months before
 * and after filling the first and last week. A tap on a cell goes to the calendar. The cell bases draw the cells.
 */
public abstract class MonthPageView extends View {
    /**
     * Six rows always fit a month: at most 6 days of the month before plus 31 days is 37, under
     * the 42 cells.
     */
    public static final int ROWS = 6;

    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint defaultTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int cellWidth;
    public int cellHeight;

    /** The 42 days of the page, row by row. */
    public final List<CalendarDay> days = new ArrayList<>();
    public CalendarView host;
    public int pageYear;
    public int pageMonth;

    public MonthPageView(Context context) {
        super(context);
        backgroundPaint.setStyle(Paint.Style.FILL);
        defaultTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Scales by the display's scaled density, so the result follows the user's font size setting.
     */
    protected float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** Shows that month (1-12) of [host]. */
    public void setMonth(CalendarView host, int year, int month) {
        this.host = host;
        this.pageYear = year;
        this.pageMonth = month;
        buildDays();
    }

    /** Builds the page's days again (today and the marks may have changed) and redraws. */
    public void buildDays() {
        days.clear();
        Calendar day = Calendar.getInstance();
        // clear() drops the time of day, so the date set next and the weekday read from it depend
        // on the date alone.
        day.clear();
        day.set(pageYear, pageMonth - 1, 1);
        // Steps back to the Sunday on or before the 1st, since DAY_OF_WEEK is 1 for Sunday. A
        // month starting on a Wednesday (4) starts the page 3 days earlier; one starting on Sunday
        // starts on the 1st.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < ROWS * 7; i++) {
            CalendarDay item = new CalendarDay();
            item.year = day.get(Calendar.YEAR);
            item.month = day.get(Calendar.MONTH) + 1;
            item.day = day.get(Calendar.DAY_OF_MONTH);
            // Comparing the month alone is enough because the 42 days never reach past the months
            // just before and after, and those always differ from pageMonth, December to January
            // included.
            item.isCurrentMonth = item.month == pageMonth;
            fillDay(item, host);
            days.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        invalidate();
    }

    /** Sets the labels, the weekend and today flags and the mark of [item] from its date. */
    public static void fillDay(CalendarDay item, CalendarView host) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(item.year, item.month - 1, item.day);
        int weekday = date.get(Calendar.DAY_OF_WEEK);
        item.isWeekend = weekday == Calendar.SATURDAY || weekday == Calendar.SUNDAY;
        // Today comes from the host's current fields, which refresh() re-reads; without a host no
        // day is today.
        item.isCurrentDay = host != null && item.year == host.getCurYear() && item.month == host.getCurMonth()
                && item.day == host.getCurDay();
        item.lunar = CalendarSettings.lunarText(item.year, item.month, item.day);
        item.solarTerm = LunarLookup.getSeasonText(item.year, item.month, item.day);
        item.gregorianFestival = LunarLookup.getHolidayText(item.month, item.day);
        int[] lunar = LunarConverter.toLunar(item.year, item.month, item.day);
        item.traditionFestival = lunar[3] == 0 ? LunarLookup.getLunarHolidayText(lunar[0], lunar[1], lunar[2]) : null;
        if (host != null && host.calendarDelegate.schemeDates != null) {
            CalendarDay mark = host.calendarDelegate.schemeDates.get(
                    String.format(Locale.ROOT, "%08d", item.dayKey()));
            // Without a mark, the item's mark fields are left as they were.
            if (mark != null) {
                item.scheme = mark.scheme;
                item.schemes = mark.schemes;
                item.schemeColor = mark.schemeColor;
            }
        }
    }

    /** Whether the day carries a mark. */
    public boolean hasScheme(CalendarDay day) {
        // An empty text and an empty list both count as no mark.
        return (day.scheme != null && !day.scheme.isEmpty()) || (day.schemes != null && !day.schemes.isEmpty());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division leaves the remainder unused at the right and bottom edges: a width of
        // 1080 gives cells of 154 with 2 pixels over.
        cellWidth = w / 7;
        cellHeight = h / ROWS;
        onCellSizeChanged();
    }

    /** Called once the cell size is known. */
    protected abstract void onCellSizeChanged();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release picks a day. Before the view has a size, taps are consumed but ignored.
        if (event.getAction() == MotionEvent.ACTION_UP && cellWidth > 0 && cellHeight > 0) {
            // Clamped so a release beyond an edge, or in the leftover pixels, picks the nearest
            // cell instead of indexing outside the 42 days.
            int column = Math.min(6, Math.max(0, (int) (event.getX() / cellWidth)));
            int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() / cellHeight)));
            performClick();
            if (host != null) {
                host.onDayClicked(days.get(row * 7 + column));
            }
        }
        // Always true, so the view gets the whole gesture; without consuming ACTION_DOWN,
        // ACTION_UP would never arrive.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Draws the day number and the label of a cell whose top left corner is (x, y). */
    protected void drawLabels(android.graphics.Canvas canvas, CalendarDay day, int x, int y, Paint dayPaint,
                              Paint labelPaint) {
        float cx = x + cellWidth / 2f;
        canvas.drawText(String.valueOf(day.day), cx, y + cellHeight * 0.45f, dayPaint);
        canvas.drawText(day.lunar, cx, y + cellHeight * 0.78f, labelPaint);
    }

    /** Whether the label of the day names a festival or a solar term. */
    protected static boolean isFestival(CalendarDay day) {
        // Any non-null text counts, even an empty one.
        return day.solarTerm != null || day.traditionFestival != null || day.gregorianFestival != null;
    }
}
