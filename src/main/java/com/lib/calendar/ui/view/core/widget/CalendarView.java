package com.lib.calendar.ui.view.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.calendar.core.ui.widget.base.MonthPageView;
import com.app.calendar.core.ui.widget.cell.DayCellView;
import com.gm.calendar.autumn.R;

import app.calendar.grid.ui.core.adapter.item.CalendarViewDelegate;
import app.datetime.util.CalendarDay;
import common.util.CalendarSettings;

/**
 * The app's month calendar: a week header over a pager of month pages. Each page is a view of the cell class named by
 * the layout attribute {@code calendar_cell_view} (DayCellView when absent). With {@code calendarDelegate.mode} 2 a
 * tap picks the start of a range while {@link #isStartRange} is true and its end otherwise.
 */
public class CalendarView extends FrameLayout {
    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    public final MonthViewPager monthPager;
    public final WeekViewPager weekPager;
    public final YearViewPager yearPager;
    public final CalendarViewDelegate calendarDelegate = new CalendarViewDelegate();
    /** The week header (日 … 六). */
    public final View headerView;

    public boolean isStartRange = true;
    public CalendarDay selectStartCalendar;
    public CalendarDay selectEndCalendar;

    private CalendarDay selectedCalendar;
    private final Class<?> cellClass;
    private int curYear;
    private int curMonth;
    private int curDay;
    private OnMonthChangeListener monthChangeListener;
    private OnRangeSelectListener rangeSelectListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCalendarView);
        String cellName = a.getString(R.styleable.AppCalendarView_calendar_cell_view);
        int rowHeight = CalendarSettings.dp2px(context, 46);
        // The array is recycled once both values are read; nothing below uses it.
        a.recycle();
        try {
            // The class must be a MonthPageView with a public constructor taking only a Context. A
            // class that cannot be found fails here; a class that cannot be built fails in
            // createPage.
            cellClass = cellName == null ? DayCellView.class : Class.forName(cellName);
        } catch (ClassNotFoundException e) {
            // Wrapped as an unchecked exception, so inflation fails with the attribute's value in
            // the message.
            throw new IllegalArgumentException("calendar_cell_view: " + cellName, e);
        }
        readToday();
        // readToday must come first, because newDay and fillDay read the current-day fields. The
        // selection starts on today.
        selectedCalendar = newDay(curYear, curMonth, curDay);

        int headerHeight = CalendarSettings.dp2px(context, 30);
        LinearLayout header = new LinearLayout(context);
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        for (int i = 0; i < names.length; i++) {
            TextView name = new TextView(context);
            name.setText(names[i]);
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // The Sunday and Saturday columns use the accent colour.
            name.setTextColor(i == 0 || i == 6 ? getResources().getColor(R.color.colorAccent) : 0xff666666);
            header.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        headerView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));

        monthPager = new MonthViewPager(context, this);
        // Six rows of 46dp (276dp), pushed below the 30dp header by the top margin.
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * MonthPageView.ROWS);
        pagerParams.topMargin = headerHeight;
        addView(monthPager, pagerParams);
        weekPager = new WeekViewPager(context);
        addView(weekPager, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        yearPager = new YearViewPager(context);
        addView(yearPager, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * MonthPageView.ROWS));

        // The page is set before the listener is added, so this first turn does not call
        // onMonthChanged; indexCalendar is set directly instead.
        monthPager.setCurrentItem(MonthViewPager.positionOf(curYear, curMonth), false);
        setIndexCalendar(curYear, curMonth);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int year = MonthViewPager.yearAt(position);
                int month = MonthViewPager.monthAt(position);
                setIndexCalendar(year, month);
                if (monthChangeListener != null) {
                    monthChangeListener.onMonthChanged(year, month);
                }
            }
        });
    }

    private void readToday() {
        int[] today = CalendarSettings.getToday();
        curYear = today[0];
        curMonth = today[1];
        curDay = today[2];
    }

    private void setIndexCalendar(int year, int month) {
        // indexCalendar is always the 1st of the month shown.
        calendarDelegate.indexCalendar = newDay(year, month, 1);
    }

    /** A new page of the cell class. */
    public MonthPageView createPage() {
        try {
            // Each call builds a new instance.
            return (MonthPageView) cellClass.getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("calendar_cell_view: " + cellClass.getName(), e);
        }
    }

    /** The day [year, month 1-12, day] with its labels and flags. */
    public CalendarDay newDay(int year, int month, int day) {
        CalendarDay item = new CalendarDay();
        item.year = year;
        item.month = month;
        item.day = day;
        MonthPageView.fillDay(item, this);
        return item;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** The last day tapped or passed to {@link #selectDate}; today at first. */
    public CalendarDay getSelectedCalendar() {
        return selectedCalendar;
    }

    public void setStartRange(boolean startRange) {
        isStartRange = startRange;
    }

    public void setSelectStartCalendar(CalendarDay start) {
        selectStartCalendar = start;
        redraw();
    }

    public void setSelectEndCalendar(CalendarDay end) {
        selectEndCalendar = end;
        redraw();
    }

    /** Re-reads today's date and redraws the pages. */
    public void refresh() {
        // Today is re-read before the pages update, so they mark the new day.
        readToday();
        monthPager.update();
    }

    /**
     * Selects that day (month 1-12) and shows its month; in range mode while picking the start it also becomes the
     * start of a new range. No listener is told.
     */
    public void selectDate(int year, int month, int day) {
        selectedCalendar = newDay(year, month, day);
        // In range mode, picking the start begins a new range and drops the old end. While picking
        // the end, only the selected day changes.
        if (calendarDelegate.mode == 2 && isStartRange) {
            selectStartCalendar = selectedCalendar;
            selectEndCalendar = null;
        }
        monthPager.setCurrentItem(MonthViewPager.positionOf(year, month), false);
        redraw();
    }

    /** Drops the range. */
    public void clearSelection() {
        selectStartCalendar = null;
        selectEndCalendar = null;
        redraw();
    }

    /** A tap on a day of a page. */
    public void onDayClicked(CalendarDay day) {
        selectedCalendar = day;
        boolean isEnd = false;
        if (calendarDelegate.mode == 2) {
            // With no start yet, a tap picks the start even while the end is being picked.
            // isStartRange is never flipped here; the caller sets it.
            if (isStartRange || selectStartCalendar == null) {
                selectStartCalendar = day;
                selectEndCalendar = null;
            } else {
                selectEndCalendar = day;
                isEnd = true;
            }
        }
        int position = MonthViewPager.positionOf(day.year, day.month);
        // A tap on a day of the month before or after turns to that month with an animation.
        if (position != monthPager.getCurrentItem()) {
            monthPager.setCurrentItem(position, true);
        }
        redraw();
        // Told after the redraw, and only in range mode.
        if (calendarDelegate.mode == 2 && rangeSelectListener != null) {
            rangeSelectListener.onCalendarRangeSelect(day, isEnd);
        }
    }

    /** In range mode: whether the day lies in the range (the start alone while no end is picked); else whether it is the selected day. */
    public boolean isSelected(CalendarDay day) {
        if (calendarDelegate.mode != 2) {
            // Outside range mode, only the day equal to the selected one counts.
            return day.equals(selectedCalendar);
        }
        if (selectStartCalendar == null) {
            return false;
        }
        if (selectEndCalendar == null) {
            return day.equals(selectStartCalendar);
        }
        // min and max make the range the same whichever end was picked first; both ends are
        // included.
        int from = Math.min(selectStartCalendar.dayKey(), selectEndCalendar.dayKey());
        int to = Math.max(selectStartCalendar.dayKey(), selectEndCalendar.dayKey());
        return day.dayKey() >= from && day.dayKey() <= to;
    }

    private void redraw() {
        // Only the pages the pager holds are invalidated. They redraw by asking isSelected again,
        // without rebuilding their days.
        for (int i = 0; i < monthPager.getChildCount(); i++) {
            monthPager.getChildAt(i).invalidate();
        }
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnCalendarRangeSelectListener(OnRangeSelectListener listener) {
        rangeSelectListener = listener;
    }

    public interface OnMonthChangeListener {
        void onMonthChanged(int year, int month);
    }

    /**
     * Range taps arrive at {@link #onCalendarRangeSelect} (isEnd: the tap picked the end). The view sets no limits on
     * a range, so it never reports the other two, which are for a day out of range.
     */
    public interface OnRangeSelectListener {
        void onSelectOutOfRange(CalendarDay c, boolean isOutOfMinRange);

        void onCalendarRangeSelect(CalendarDay c, boolean isEnd);

        void onCalendarSelectOutOfRange(CalendarDay c);
    }

    /** Told the year of a year page. */
    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
