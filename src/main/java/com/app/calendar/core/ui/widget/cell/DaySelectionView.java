/*
 * Paints the selection background of one day cell and joins consecutive selected days into a band.
 * prepareTextSizes sets the radius and text sizes from the cell size, so it must run before
 * drawSelectionBackground. Every shape is offset by the cell's x and y.
 */
package com.app.calendar.core.ui.widget.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.calendar.core.ui.widget.base.CellBaseView;
import com.gm.calendar.autumn.R;

import app.datetime.util.CalendarDay;

/**
 * 日期选择器单元格视图
 * 负责绘制选中日期的背景（含与相邻选中日期的连接）
 */
public class DaySelectionView extends CellBaseView {
    /** 日期文本画笔 */
    public Paint dayTextPaint = new Paint();
    public Paint lunarTextPaint = new Paint();
    public int radius;
    public Paint circlePaint;

    /** 构造函数 */
    public DaySelectionView(Context context) {
        super(context);
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(0xffffb128);
        dayTextPaint.setColor(0xff333333);
        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);

        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);
        lunarTextPaint.setColor(context.getResources().getColor(R.color.colorAccent));
    }

    /** 更新文本大小 */
    @Override
    public void prepareTextSizes() {
        dayTextPaint.setTextSize(defaultTextPaint.getTextSize());
        lunarTextPaint.setTextSize(defaultTextPaint.getTextSize());
        // Integer math: a 96 px minimum side gives 96 / 5 = 19, then 38, so the band and circle
        // are 76 px tall.
        radius = Math.min(cellWidth, cellHeight) / 5 * 2;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** 绘制选中背景 */
    @Override
    public boolean drawSelectionBackground(Canvas canvas, CalendarDay dayData, int x, int y, boolean isSelected,
                                           boolean isPrevSelected, boolean isNextSelected) {
        final int cx = x + cellWidth / 2;
        final int cy = y + cellHeight / 2;
        // When both neighbors are selected, a full-width translucent band is drawn. With one
        // selected neighbor, a half band toward it is drawn plus an opaque circle; with none, the
        // circle is drawn alone. backgroundPaint is recolored before each shape because the band
        // and the circle use different colors.
        if (isPrevSelected) {
            if (isNextSelected) {
                backgroundPaint.setColor(0x20ffb128);
                canvas.drawRect(x, cy - radius, x + cellWidth, cy + radius, backgroundPaint);
            } else {
                backgroundPaint.setColor(0x20ffb128);
                canvas.drawRect(x, cy - radius, cx, cy + radius, backgroundPaint);
                backgroundPaint.setColor(0xffffb128);
                canvas.drawCircle(cx, cy, radius, backgroundPaint);
            }
        } else {
            if (isNextSelected) {
                backgroundPaint.setColor(0x20ffb128);
                canvas.drawRect(cx, cy - radius, x + cellWidth, cy + radius, backgroundPaint);
            }
            backgroundPaint.setColor(0xffffb128);
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }
        // Returns false whatever was drawn.
        return false;
    }
}
