package com.app.calendar.core.ui.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.gm.calendar.autumn.R;

import app.datetime.util.CalendarDay;

/**
 * Base of the day cells of a range: the cell draws the light background of the days in the range, joined to its
 * neighbours in the same week, as if it were in the top row; the base draws the texts and a ring around today.
 */
public abstract class RangeCellBaseView extends MonthPageView {
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int accent;

    public RangeCellBaseView(Context context) {
        super(context);
        accent = getResources().getColor(R.color.colorAccent);
        // Keeps the accent's RGB and forces alpha to 0x40, about a quarter opacity, for the range
        // background.
        backgroundPaint.setColor(accent & 0x00ffffff | 0x40000000);
        defaultTextPaint.setTextSize(sp(15));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(sp(10));
        strokePaint.setColor(accent);
        strokePaint.setStrokeWidth(sp(1));
    }

    /** Sizes the paints that depend on the cell size. */
    public abstract void updateTextSizes();

    /** Draws the background of a day in the range; true when it drew the texts too. */
    public abstract boolean drawRangeBackground(Canvas canvas, CalendarDay day, int x, boolean inRange,
                                                boolean prevInRange, boolean nextInRange);

    @Override
    protected void onCellSizeChanged() {
        updateTextSizes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a host is set and the size is known; with cellWidth 0 every cell
        // would land at x 0.
        if (host == null || cellWidth == 0) {
            return;
        }
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            int column = i % 7;
            int x = column * cellWidth;
            boolean inRange = host.isSelected(day);
            // Neighbours count only within the same week, so the joined background breaks at each
            // row end. The column checks also keep i - 1 and i + 1 inside the list.
            boolean prev = column > 0 && host.isSelected(days.get(i - 1));
            boolean next = column < 6 && host.isSelected(days.get(i + 1));
            canvas.save();
            // Each row is shifted down so that drawRangeBackground and the texts can draw at y 0,
            // as if in the top row.
            canvas.translate(0, i / 7 * cellHeight);
            // drawRangeBackground is called only for days in the range.
            boolean textDrawn = inRange && drawRangeBackground(canvas, day, x, true, prev, next);
            if (!textDrawn) {
                // A day in the range gets no ring, even when drawRangeBackground left the texts to
                // this method.
                if (day.isCurrentDay && !inRange) {
                    canvas.drawCircle(x + cellWidth / 2f, cellHeight / 2f, Math.min(cellWidth, cellHeight) * 0.4f, strokePaint);
                }
                // The start and end of the range are drawn in fake bold.
                boolean end = day.equals(host.selectStartCalendar) || day.equals(host.selectEndCalendar);
                defaultTextPaint.setFakeBoldText(end);
                // Days from the months before and after are grey.
                defaultTextPaint.setColor(day.isCurrentMonth ? 0xff333333 : 0xffcccccc);
                labelPaint.setColor(isFestival(day) ? accent : 0xff999999);
                drawLabels(canvas, day, x, 0, defaultTextPaint, labelPaint);
            }
            canvas.restore();
        }
    }
}
