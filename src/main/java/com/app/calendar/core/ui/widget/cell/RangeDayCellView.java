/*
 * Paints the background of one day cell in a date range. A day is joined to in-range neighbors by
 * a band 2 * circleRadius tall, and the ends of the range get a circle. updateTextSizes must run
 * first to set circleRadius and the text sizes from the cell size.
 */
package com.app.calendar.core.ui.widget.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.calendar.core.ui.widget.base.RangeCellBaseView;
import com.gm.calendar.autumn.R;

import app.datetime.util.CalendarDay;

/**
 * 日期范围选择器单元格视图
 */
public class RangeDayCellView extends RangeCellBaseView {
    /** 日期文本画笔 */
    public Paint dayTextPaint = new Paint();
    public Paint lunarTextPaint = new Paint();
    public int circleRadius;
    public Paint circlePaint;

    public RangeDayCellView(Context context) {
        super(context);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0x66ffb128);
        dayTextPaint.setColor(0xff333333);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);

        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    /** 更新文本大小 */
    @Override
    public void updateTextSizes() {
        dayTextPaint.setTextSize(defaultTextPaint.getTextSize());
        lunarTextPaint.setTextSize(defaultTextPaint.getTextSize());
        // Same integer math as the other cells: a 60 px minimum side gives 60 / 5 = 12, then 24.
        circleRadius = Math.min(cellWidth, cellHeight) / 5 * 2;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public boolean drawRangeBackground(Canvas canvas, CalendarDay dayData, int x, boolean isInRange,  boolean isPrevInRange, boolean isNextInRange) {
        final int cx = x + cellWidth / 2;
        // Uses cellHeight / 2 with no row offset, unlike x. The band and circle share
        // backgroundPaint with whatever color it already holds.
        final int cy = cellHeight / 2;
        // A middle day gets a full-width band with no circle. An end day gets a half band toward
        // its neighbor plus a circle, and an isolated day gets only the circle.
        if (isPrevInRange) {
            if (isNextInRange) {
                canvas.drawRect(x, cy - circleRadius, x + cellWidth, cy + circleRadius, backgroundPaint);
            } else {
                canvas.drawRect(x, cy - circleRadius, cx, cy + circleRadius, backgroundPaint);
                canvas.drawCircle(cx, cy, circleRadius, backgroundPaint);
            }
        } else {
            if (isNextInRange) {
                canvas.drawRect(cx, cy - circleRadius, x + cellWidth, cy + circleRadius, backgroundPaint);
            }
            canvas.drawCircle(cx, cy, circleRadius, backgroundPaint);
        }
        return false;
    }
}
