/*
 * Turns each month from January 1900 to December 2100 into one pager position and builds a page
 * only when the pager asks for it. The host calendar creates each page and turns pages with
 * positionOf, and page changes come back to it through yearAt and monthAt.
 */
package com.lib.calendar.ui.view.core.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.calendar.core.ui.widget.base.MonthPageView;

/**
 * One page per month from January of {@link CalendarView#MIN_YEAR} to December of {@link CalendarView#MAX_YEAR}; each
 * page is a new view of the calendar's cell class.
 */
public class MonthViewPager extends ViewPager {
    private final CalendarView host;

    public MonthViewPager(Context context, CalendarView host) {
        super(context);
        this.host = host;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // 201 years times 12 gives 2412 positions, 0 through 2411.
                return (CalendarView.MAX_YEAR - CalendarView.MIN_YEAR + 1) * 12;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                MonthPageView page = MonthViewPager.this.host.createPage();
                page.setMonth(MonthViewPager.this.host, yearAt(position), monthAt(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public static int positionOf(int year, int month) {
        // Example: 2024, month 3 gives 124 * 12 + 2 = 1490. The month must be 1-12 and the year
        // inside the span, or the position falls outside 0..2411.
        return (year - CalendarView.MIN_YEAR) * 12 + month - 1;
    }

    public static int yearAt(int position) {
        // This is the inverse of positionOf: 1490 / 12 = 124 gives 2024, and monthAt gives 1490 %
        // 12 + 1 = 3.
        return CalendarView.MIN_YEAR + position / 12;
    }

    public static int monthAt(int position) {
        return position % 12 + 1;
    }

    /** Rebuilds the days of the pages on hand (today, marks) and redraws them. */
    public void update() {
        // Only pages attached right now are rebuilt; a page made later binds its month in
        // instantiateItem.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MonthPageView) {
                ((MonthPageView) child).buildDays();
            }
        }
    }
}
