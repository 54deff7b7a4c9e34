package com.app.planner.main.ui.widget.view;

import android.content.Context;
import android.view.View;

import app.calendar.grid.ui.core.adapter.item.ColorListAdapter;

/**
 * A view that follows the settings of a CalendarView.
 */
public class ColorItemView extends View {
    public ColorListAdapter delegate;

    public ColorItemView(Context context) {
        super(context);
    }

    public void setup(ColorListAdapter delegate) {
        this.delegate = delegate;
        invalidate();
    }
}
