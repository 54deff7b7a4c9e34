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
import app.calendar.core.common.dayDetail.dialog.CalendarFragment;
import app.datetime.util.DelayFourListener;

/**
 * Handles the clicks of the calendar dialog; viewMode selects the action.
 */
public final class CalendarClickListener implements View.OnClickListener {
    public final int viewMode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        TextView textView;
        boolean z;
        // Modes 0 to 4 are the only valid values; any other value reaches the default branch and
        // throws.
        switch (this.viewMode) {
            case 0:
                ((CalendarFragment) this.target).dismiss();
                return;
            case 1:
                CalendarView calendarView = (CalendarView) ((CalendarFragment) this.target).findViewOrNull(R.id.calendarView);
                // A visibility of 0 is View.VISIBLE, so the month pager takes priority over the
                // year pager, and the week pager is used only when neither is visible.
                if (calendarView.monthPager.getVisibility() == 0) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    MonthViewPager monthViewPager = calendarView.monthPager;
                    // Moves back one page with smooth scrolling; at page 0 the pager is left on
                    // its first page.
                    monthViewPager.setCurrentItem(monthViewPager.getCurrentItem() - 1, true);
                    return;
                } else if (calendarView.yearPager.getVisibility() == 0) {
                    ViewPager viewPager2 = calendarView.yearPager;
                    viewPager2.setCurrentItem(viewPager2.getCurrentItem() - 1, true);
                    return;
                } else {
                    WeekViewPager weekViewPager = calendarView.weekPager;
                    weekViewPager.setCurrentItem(weekViewPager.getCurrentItem() - 1, true);
                    return;
                }
            case 2:
                CalendarView calendarView2 = (CalendarView) ((CalendarFragment) this.target).findViewOrNull(R.id.calendarView);
                if (calendarView2.monthPager.getVisibility() == 0) {
                    z = true;
                } else {
                    z = false;
                }
                if (z) {
                    MonthViewPager monthViewPager2 = calendarView2.monthPager;
                    // Mirror of mode 1, stepping forward one page in whichever pager is visible.
                    monthViewPager2.setCurrentItem(monthViewPager2.getCurrentItem() + 1, true);
                    return;
                } else if (calendarView2.yearPager.getVisibility() == 0) {
                    ViewPager viewPager3 = calendarView2.yearPager;
                    viewPager3.setCurrentItem(viewPager3.getCurrentItem() + 1, true);
                    return;
                } else {
                    WeekViewPager weekViewPager2 = calendarView2.weekPager;
                    weekViewPager2.setCurrentItem(weekViewPager2.getCurrentItem() + 1, true);
                    return;
                }
            case 3:
                CalendarFragment.selectStart((CalendarFragment) this.target);
                return;
            case 4:
                TextView textView2 = (TextView) ((CalendarFragment) this.target).findViewOrNull(R.id.tv_start_time);
                CalendarChecks.checkView(textView2, "tv_start_time");
                // Switches the highlighted field from start time to end time before the range is
                // re-applied.
                textView2.setSelected(false);
                TextView textView3 = (TextView) ((CalendarFragment) this.target).findViewOrNull(R.id.tv_end_time);
                CalendarChecks.checkView(textView3, "tv_end_time");
                textView3.setSelected(true);
                ReminderSettings reminderSettings = ((CalendarFragment) this.target).getReminderSettings();
                CalendarChecks.checkSettings(reminderSettings);
                Long startDayTime = reminderSettings.getStartDayTime();
                // A start time of exactly 0 counts as unset; null passes this check, so then only
                // a chosen start calendar allows continuing.
                if (startDayTime == null || startDayTime.longValue() != 0) {
                    CalendarFragment fragment = (CalendarFragment) this.target;
                    if (fragment.getStartDate() != null) {
                        // The flag and setStartRange(false) are set before the start and end
                        // calendars are pushed, so the view treats the next pick as the range end.
                        fragment.endPending = true;
                        ((CalendarView) fragment.findViewOrNull(R.id.calendarView)).setStartRange(false);
                        ((CalendarView) ((CalendarFragment) this.target).findViewOrNull(R.id.calendarView)).setSelectStartCalendar(((CalendarFragment) this.target).getStartDate());
                        CalendarFragment fragment2 = (CalendarFragment) this.target;
                        DelayFourListener calendar = fragment2.getEndDate();
                        ((CalendarView) fragment2.findViewOrNull(R.id.calendarView)).setSelectEndCalendar(calendar);
                        ((CalendarFragment) this.target).highlightEnd();
                        ReminderSettings reminderSettings2 = ((CalendarFragment) this.target).getReminderSettings();
                        CalendarChecks.checkSettings(reminderSettings2);
                        // All-day schedules show a fixed label instead of the start and end times.
                        if (reminderSettings2.isAllDay()) {
                            textView = (TextView) ((CalendarFragment) this.target).findViewOrNull(R.id.tv_selector_schedule_data);
                            textView.setText("全天");
                            return;
                        }
                        textView = (TextView) ((CalendarFragment) this.target).findViewOrNull(R.id.tv_selector_schedule_data);
                        // The label shows the end time, e.g. "10:30".
                        textView.setText(((CalendarFragment) this.target).getEndHour() + ":" + ((CalendarFragment) this.target).getEndMinute());
                        return;
                    }
                }
                // Reached when the start time is 0 or no start calendar exists, and prompts the
                // user to pick a start time first.
                Toast.makeText(((CalendarFragment) this.target).getHostContext(), "请先选择开始时间", 0).show();
                return;
            default:
                throw null;
        }
    }

    public CalendarClickListener(int i, Object obj) {
        this.viewMode = i;
        this.target = obj;
    }
}
