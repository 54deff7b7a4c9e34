package com.lib.calendar.ui.view.core.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The week strip of the calendar. The range calendar shows whole months, so it stays hidden.
 */
public class WeekViewPager extends ViewPager {

    public WeekViewPager(Context context) {
        super(context);
        // It is hidden from construction on, so its pages are never seen.
        setVisibility(GONE);
    }

    /** Redraws its pages. */
    public void updateShowMode() {
        for (int i = 0; i < getChildCount(); i++) {
            // This only redraws; no page data is rebuilt.
            getChildAt(i).invalidate();
        }
    }
}
