/*
 * Draws a thin grid over the view: a vertical line at the left edge of each of daysCount columns
 * and, when showHorizontalLines is set, a horizontal line at the top of each of rowCount rows. No
 * line is drawn on the right or bottom edge. The constructor fixes the line color and width; the
 * column count can change later through setDaysCount.
 */
package com.app.calendar.core.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.gm.calendar.autumn.R;

/**
 * Draws grid lines: vertical separators between day columns and, optionally, horizontal row separators.
 */
public final class DayGridView extends View {

    public int daysCount = 7;
    public Paint linePaint;
    public boolean showHorizontalLines = true;
    public final int rowCount;

    public DayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.rowCount = 5;
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(context.getResources().getColor(R.color.grid_line));
        Resources resources = context.getResources();
        // Half a dp is truncated to int, so at density 1.5 it becomes 0, which Paint draws as a
        // one-pixel hairline.
        linePaint.setStrokeWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, resources.getDisplayMetrics()));
    }

    public int getDaysCount() {
        return daysCount;
    }

    /**
     * Does not call invalidate, so the new count only shows on the next onDraw.
     */
    public void setDaysCount(int daysCount) {
        this.daysCount = daysCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int totalRows = rowCount;
        final int columns = daysCount;
        // The integer division happens before the value is widened to float. Width 1000 with 7
        // columns gives 142, so lines fall at 0, 142 … 852 and the last column takes the
        // remainder. A count of 0 throws ArithmeticException.
        final float cellWidth = getWidth() / columns;
        for (int col = 0; col < columns; col++) {
            final float x = col * cellWidth;
            canvas.drawLine(x, 0, x, getHeight(), linePaint);
        }
        if (showHorizontalLines) {
            for (int row = 0; row < totalRows; row++) {
                final float y = (getHeight() / totalRows) * row;
                canvas.drawLine(0, y, getWidth(), y, linePaint);
            }
        }
    }
}
