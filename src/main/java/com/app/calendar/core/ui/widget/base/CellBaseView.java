package com.app.calendar.core.ui.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gm.calendar.autumn.R;

import app.datetime.util.CalendarDay;

/**
 * Base of the day cells that draw the background of the selected days, joined to selected neighbours in the same
 * week; the base draws the texts and a ring around today.
 */
public abstract class CellBaseView extends MonthPageView {
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accent;

    public CellBaseView(Context context) {
        super(context);
        // The accent colours the selection background, the today circle and festival labels.
        accent = getResources().getColor(R.color.colorAccent);
        backgroundPaint.setColor(accent);
        defaultTextPaint.setTextSize(sp(15));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(10));
        strokePaint.setColor(accent);
        strokePaint.setStrokeWidth(sp(1));
    }

    /** Sizes the paints that depend on the cell size. */
    public abstract void prepareTextSizes();

    /** Draws the background of a selected day at (x, y); true when it drew the texts too. */
    public abstract boolean drawSelectionBackground(Canvas canvas, CalendarDay day, int x, int y, boolean selected,
                                                    boolean prevSelected, boolean nextSelected);

    @Override
    protected void onCellSizeChanged() {
        prepareTextSizes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a host is set and cells are sized. A cellWidth of 0 means no
        // layout yet.
        if (host == null || cellWidth == 0) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            // Days fill rows of seven. Example: index 9 is column 2 of row 1, drawn at x = 2 ×
            // cellWidth and y = cellHeight.
            int column = i % 7;
            int x = column * cellWidth;
            int y = i / 7 * cellHeight;
            boolean selected = host.isSelected(day);
            // Neighbours count only within the same row, so a run never joins across weeks. The
            // column checks also keep i - 1 and i + 1 in range.
            boolean prev = column > 0 && host.isSelected(days.get(i - 1));
            boolean next = column < 6 && host.isSelected(days.get(i + 1));
            // When the subclass has drawn the texts itself, the rest of this day is skipped.
            if (selected && drawSelectionBackground(canvas, day, x, y, true, prev, next)) {
                continue;
            }
            if (day.isCurrentDay && !selected) {
                // The radius is 40% of the shorter side. Example: a 100 × 80 cell gives 32.
                canvas.drawCircle(x + cellWidth / 2f, y + cellHeight / 2f, Math.min(cellWidth, cellHeight) * 0.4f, strokePaint);
            }
            // An end of a run sits on a solid circle, a day inside it on a light band.
            boolean onCircle = selected && !(prev && next);
            defaultTextPaint.setColor(onCircle ? Color.WHITE : day.isCurrentMonth ? 0xff333333 : 0xffcccccc);
            labelPaint.setColor(onCircle ? Color.WHITE : isFestival(day) ? accent : 0xff999999);
            drawLabels(canvas, day, x, y, defaultTextPaint, labelPaint);
        }
    }
}
