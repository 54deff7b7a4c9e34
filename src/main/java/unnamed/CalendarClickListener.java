/*
 * Routes the clicks of a date-range dialog's controls by an action code fixed at construction:
 * closing the dialog, paging the calendar backward or forward, starting start-date selection, or
 * switching to end-date selection. Every branch reads or changes the dialog's views and state
 * through the stored dialog reference. Views are looked up at click time, so each click acts on
 * the dialog's current state. Switching to the end date needs a start to exist; otherwise the user
 * only gets a short toast.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.gm.calendar.autumn.R;
import com.lib.calendar.ui.view.core.widget.CalendarView;
import com.lib.calendar.ui.view.core.widget.MonthViewPager;
import com.lib.calendar.ui.view.core.widget.WeekViewPager;
import com.app.main.data.model.ReminderSettings;

import app.base.CalendarChecks;
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog;
import app.datetime.util.CalendarDay;

/**
 * Handles the clicks of the calendar dialog; action selects what a click does.
 */
public final class CalendarClickListener implements View.OnClickListener {
    /**
     * Action code stored at construction; it is final, so one listener always performs the same
     * action.
     */
    public final int action;
    /**
     * Dialog whose views and range state every branch reads or changes.
     */
    public final DateRangeDialog target;

    @Override
    public final void onClick(View view) {
        TextView textView;
        // Actions 0 to 4 are the only valid values; any other value reaches the default branch and
        // throws.
        switch (this.action) {
            // Closes the dialog with no other state change.
            case 0:
                this.target.dismiss();
                return;
            case 1:
                CalendarView calendarView = (CalendarView) this.target.findViewOrNull(R.id.calendarView);
                // The month pager takes priority over the year pager, and the week pager is used
                // only when neither is visible.
                if (calendarView.monthPager.getVisibility() == View.VISIBLE) {
                    MonthViewPager monthViewPager = calendarView.monthPager;
                    // Steps back one page with smooth scrolling, e.g. from page 5 to page 4,
                    // animated.
                    monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() - 1, true);
                    return;
                } else if (calendarView.yearPager.getVisibility() == View.VISIBLE) {
                    ViewPager viewPager2 = calendarView.yearPager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1, true);
                    return;
                } else {
                    // Fallback when neither the month pager nor the year pager is visible.
                    WeekViewPager weekViewPager = calendarView.weekPager;
                    weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() - 1, true);
                    return;
                }
            case 2:
                CalendarView calendarView2 = (CalendarView) this.target.findViewOrNull(R.id.calendarView);
                if (calendarView2.monthPager.getVisibility() == View.VISIBLE) {
                    MonthViewPager monthViewPager2 = calendarView2.monthPager;
                    // Mirror of action 1, stepping forward one page in whichever pager is visible.
                    monthViewPager2.setCurrentItem(monthViewPager2.getCurrentItem() + 1, true);
                    return;
                } else if (calendarView2.yearPager.getVisibility() == View.VISIBLE) {
                    ViewPager viewPager3 = calendarView2.yearPager;
                    viewPager3.setCurrentItem(viewPager3.getCurrentItem() + 1, true);
                    return;
                } else {
                    WeekViewPager weekViewPager2 = calendarView2.weekPager;
                    weekViewPager2.setCurrentItem(weekViewPager2.getCurrentItem() + 1, true);
                    return;
                }
            case 3:
                // Start selection is left entirely to the dialog.
                this.target.selectStart();
                return;
            case 4:
                TextView textView2 = (TextView) this.target.findViewOrNull(R.id.tv_start_time);
                CalendarChecks.checkView(textView2, "tv_start_time");
                // The highlight moves from the start label to the end label before any check, so
                // the end label stays selected even when the toast below is shown.
                textView2.setSelected(false);
                TextView textView3 = (TextView) this.target.findViewOrNull(R.id.tv_end_time);
                CalendarChecks.checkView(textView3, "tv_end_time");
                textView3.setSelected(true);
                ReminderSettings reminderSettings = this.target.getReminderSettings();
                CalendarChecks.checkSettings(reminderSettings);
                Long startDayTime = reminderSettings.getStartDayTime();
                // A startDayTime of exactly 0 goes straight to the toast. A null value still falls
                // through to the start-date check, e.g. null startDayTime with a chosen start date
                // proceeds to end selection.
                if (startDayTime == null || startDayTime.longValue() != 0) {
                    DateRangeDialog fragment = this.target;
                    if (fragment.getStartDate() != null) {
                        // Marks that the next date the user picks is the end of the range.
                        fragment.endPending = true;
                        ((CalendarView) fragment.findViewOrNull(R.id.calendarView)).setStartRange(false);
                        ((CalendarView) this.target.findViewOrNull(R.id.calendarView)).setSelectStartCalendar(this.target.getStartDate());
                        DateRangeDialog fragment2 = this.target;
                        CalendarDay calendar = fragment2.getEndDate();
                        ((CalendarView) fragment2.findViewOrNull(R.id.calendarView)).setSelectEndCalendar(calendar);
                        this.target.highlightEnd();
                        ReminderSettings reminderSettings2 = this.target.getReminderSettings();
                        CalendarChecks.checkSettings(reminderSettings2);
                        // All-day reminders show a fixed label instead of the end time.
                        if (reminderSettings2.isAllDay()) {
                            textView = (TextView) this.target.findViewOrNull(R.id.tv_selector_schedule_data);
                            textView.setText("全天");
                            return;
                        }
                        textView = (TextView) this.target.findViewOrNull(R.id.tv_selector_schedule_data);
                        // The label shows the end time, e.g. "10:30".
                        textView.setText(this.target.getEndHour() + ":" + this.target.getEndMinute());
                        return;
                    }
                }
                // Reached when startDayTime is 0 or no start date exists; a short toast asks the
                // user to pick the start first.
                Toast.makeText(this.target.getHostContext(), "请先选择开始时间", Toast.LENGTH_SHORT).show();
                return;
            default:
                // Throwing null raises a NullPointerException for any unknown action code.
                throw null;
        }
    }

    /**
     * Neither argument is validated, so an invalid action fails only when a click arrives.
     */
    public CalendarClickListener(int i, DateRangeDialog obj) {
        this.action = i;
        this.target = obj;
    }
}
