/*
 * Reports page selections to the calendar's year-change callback, but only while the calendar's
 * week pager is not visible. Scroll progress and scroll-state changes are ignored.
 */
package app.calendar.grid.ui.core.adapter.item;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lib.calendar.ui.view.core.widget.CalendarView;

public class CalendarPageListener
        implements ViewPager.OnPageChangeListener {
    public final CalendarView host;

    public CalendarPageListener(CalendarView calendarView) {
        super();
        host = calendarView;
    }

    @Override
    public void onPageScrolled(
            int position,
            float positionOffset,
            int positionOffsetPixels
    ) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // The selected index becomes the reported value by adding the delegate's pageOffset. For
        // example, position 3 with pageOffset 2000 reports 2003.
        if (host.weekPager.getVisibility() !=
                View.VISIBLE) {
            CalendarViewDelegate delegate = host.calendarDelegate;
            CalendarView.OnYearChangeListener callback = delegate.selectionCallback;
            // With no callback registered, the selection is dropped without effect.
            if (callback != null)
                callback.onYearChange(position +
                        delegate.pageOffset);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
