/*
 * Builds the day entries for a month grid and hands them to a MonthViewListener. loadMonth reads
 * the week-start setting and counts how many days of the previous month come before the 1st. It
 * then creates entries for the previous, current and next months, keeps the tail of the previous
 * month, and pads with the start of the next month to fill 35 or 42 cells. Finally it calls
 * onItemsLoaded on the calling thread. getDayLabel picks each cell's label. submitLoad queues a
 * LoadTask whose result reaches onDayCellsLoaded on the main thread.
 */
package app.calendar.grid;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.calendar.grid.lunar.util.LunarConverter;
import app.calendar.grid.lunar.util.LunarLookup;
import app.calendar.grid.ui.core.executor.BackgroundExecutor;
import common.util.CalendarSettings;
import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.FutureTask;

public class MonthViewBuilder {
    public MonthViewListener listener;

    public MonthViewBuilder(MonthViewListener listener) {
        this.listener = listener;
    }

    public void loadMonth(long startTime) {
        try {
            Integer.parseInt(MMKV.defaultMMKV().decodeString("monthview_show_week", "1"));
        } catch (Exception unused) {
            // Ignored
        }

        ArrayList days = new ArrayList();
        ArrayList previousMonthDays = new ArrayList();
        ArrayList nextMonthDays = new ArrayList();
        DateTime calendarDate = new DateTime(startTime);
        int year = calendarDate.getYear();
        int month = calendarDate.getMonthOfYear();
        // A nonzero setting gives 2, matching Calendar.MONDAY, as the first column; otherwise the
        // week starts on Calendar.SUNDAY (1).
        int weekStart = CalendarSettings.getInt("calendar_start_date") != 0 ? 2 : 1;
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        // Number of days from the previous month shown before the 1st
        int leadingDays = calendar.get(Calendar.DAY_OF_WEEK);
        // Example: if the 1st is a Wednesday (4), a Sunday start gives 3 leading days and a Monday
        // start gives 4 - 2 = 2. If the 1st is a Sunday (1) with a Monday start, there are 6.
        if (weekStart == 1) {
            leadingDays--;
        } else if (weekStart == 2) {
            if (leadingDays != 1) {
                leadingDays -= weekStart;
            } else {
                leadingDays = 6;
            }
        } else if (leadingDays == 7) {
            leadingDays = 0;
        }
        int prevMonthSize;
        // In January the previous month is December of the prior year.
        if (month == 1) {
            prevMonthSize = CalendarSettings.getDaysInMonth(year - 1, 12);
        } else {
            prevMonthSize = CalendarSettings.getDaysInMonth(year, month - 1);
        }
        int thisMonthSize = CalendarSettings.getDaysInMonth(year, month);
        int nextMonthSize = CalendarSettings.getDaysInMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);

        if (prevMonthSize >= 1) {
            // Every day of the previous month is built here; only the last leadingDays of them are
            // kept later.
            for (int day = 1; day < prevMonthSize + 1; day++) {
                // minusMonths and withDayOfMonth keep the time of day of startTime, so every entry
                // carries that same time.
                long millis = calendarDate.minusMonths(1).withDayOfMonth(day).getMillis();
                previousMonthDays.add(new DayEntry(millis, getDayLabel(millis), "班", false, false, 24));
            }
        }
        if (thisMonthSize >= 1) {
            for (int day = 1; day < thisMonthSize + 1; day++) {
                long millis = calendarDate.withDayOfMonth(day).getMillis();
                long now = System.currentTimeMillis();

                /*날짜표시 Entry*/
                DayEntry dayEntry = null;
                Calendar calendarOne = Calendar.getInstance();
                calendarOne.setTime(new Date(now));
                // A day is today only if the day of month, the year and the month all match the
                // current clock.
                if (calendarOne.get(Calendar.DATE) == day) {
                    Calendar calendarTwo = Calendar.getInstance();
                    calendarTwo.setTime(new Date(now));
                    if (year == calendarTwo.get(Calendar.YEAR)) {
                        Calendar calendarThree = Calendar.getInstance();
                        calendarThree.setTime(new Date(now));
                        if (month == calendarThree.get(Calendar.MONTH) + 1) {
                            dayEntry = new DayEntry(millis, getDayLabel(millis), "班", true, true);
                        }
                    }
                }
                if (dayEntry == null) {
                    dayEntry = new DayEntry(millis, getDayLabel(millis), "班", false, true);
                }
                days.add(dayEntry);
            }
        }
        if (nextMonthSize >= 1) {
            for (int day = 1; day < nextMonthSize + 1; day++) {
                long millis = calendarDate.plusMonths(1).withDayOfMonth(day).getMillis();
                nextMonthDays.add(new DayEntry(millis, getDayLabel(millis), "班", false, false, 24));
            }
        }
        // Prepends the last leadingDays entries of the previous month; when leadingDays is 0 the
        // sublist is empty.
        days.addAll(0, previousMonthDays.subList(previousMonthDays.size() - leadingDays, previousMonthDays.size()));

        // Example: a 30-day month with 2 leading days gives 32 cells, so 3 next-month days fill
        // 35. A 31-day month with 6 leading days gives 37 cells, so 5 days fill 42.
        int remainingDaysToAdd = days.size() <= 35 ? 35 - days.size() : 42 - days.size();

        for (int i = 0; i < remainingDaysToAdd; i++) {
            days.add((DayEntry) nextMonthDays.get(i));
        }

        // With no listener the built list is dropped.
        if (listener != null) {
            listener.onItemsLoaded(days);
        }
    }

    /**
     * Picks the label in priority order: the solar holiday for the month and day, then the season
     * text for the full date, then a lunar holiday for the converted lunar date, and otherwise the
     * lunar day text built from elements 1 to 3 of the converted array.
     */
    public final String getDayLabel(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeMillis));
        int year = calendar.get(Calendar.YEAR);
        Calendar calendarTwo = Calendar.getInstance();
        calendarTwo.setTime(new Date(timeMillis));
        int month = calendarTwo.get(Calendar.MONTH) + 1;
        Calendar calendarThree = Calendar.getInstance();
        calendarThree.setTime(new Date(timeMillis));
        int day = calendarThree.get(Calendar.DATE);

        String lunarSeason = LunarLookup.getSeasonText(year, month, day);
        String solarHoliday = LunarLookup.getHolidayText(month, day);
        if (!TextUtils.isEmpty(solarHoliday)) {
            return solarHoliday;
        } else if (!TextUtils.isEmpty(lunarSeason)) {
            return lunarSeason;
        } else {
            int[] lunarDate = LunarConverter.toLunar(year, month, day);
            String lunarHoliday = LunarLookup.getLunarHolidayText(lunarDate[0], lunarDate[1], lunarDate[2]);
            if (!TextUtils.isEmpty(lunarHoliday)) {
                return lunarHoliday;
            } else {
                return LunarLookup.getLunarDayText(lunarDate[1], lunarDate[2], lunarDate[3]);
            }
        }
    }

    /**
     * Keeps the cells list it is given. When run, it posts a ResultPoster to the main looper, so
     * the listener receives that list on the UI thread whatever thread runs the task.
     */
    public class LoadTask implements Runnable {
        public List items;

        public LoadTask(boolean enabled, List list, List cells, long currentTimeMillis) {
            this.items = cells;
        }

        @Override
        public void run() {
            new Handler(Looper.getMainLooper()).post(new ResultPoster());
        }

        public class ResultPoster implements Runnable {
            @Override
            public void run() {
                // The listener is read when the posted runnable executes, not when the task was
                // created.
                if (listener != null) {
                    listener.onDayCellsLoaded(LoadTask.this.items);
                }
            }
        }
    }

    /**
     * Queues a LoadTask on BackgroundExecutor's queue. The put call blocks if the queue is full, and an
     * interrupt is only logged.
     */
    public void submitLoad(List<Long> list, boolean enabled) {
        try {
            Integer.parseInt(MMKV.defaultMMKV().decodeString("monthview_show_week", "1"));
        } catch (Exception unused) {
        }
        long currentTimeMillis = System.currentTimeMillis();

        // The FutureTask's result is null. The LoadTask gets a new empty DayCellInfo list, and
        // that list is what onDayCellsLoaded receives.
        FutureTask futureTask = new FutureTask(new LoadTask(enabled, list, new ArrayList<DayCellInfo>(), currentTimeMillis), null);

        try {
            if (BackgroundExecutor.pool == null) {
                // throw null raises a NullPointerException that leaves this method, because only
                // InterruptedException is caught below.
                throw null;
            }
            BackgroundExecutor.rejectedTasks.put(futureTask);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
