package com.lib.calendar.ui.view.core.widget;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The year pages of the calendar. The range calendar shows whole months, so it stays hidden.
 */
public class YearViewPager extends ViewPager {

    public YearViewPager(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /** Redraws its pages from their data. */
    public void notifyDataChanged() {
        // Without an adapter this does nothing.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
