package com.app.planner.main.ui.widget.view;

import android.content.Context;
import android.view.View;

import app.calendar.grid.ui.core.adapter.item.CalendarViewDelegate;

/**
 * A view that redraws when it is given the settings of a CalendarView (ColorSelectAdapter, which nothing creates).
 */
public class ColorItemView extends View {
    public ColorItemView(Context context) {
        super(context);
    }

    /**
     * The delegate is neither kept nor read; the call only schedules a redraw.
     */
    public void setup(CalendarViewDelegate delegate) {
        invalidate();
    }
}
