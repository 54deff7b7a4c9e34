/*
 * Paints one day cell of the month calendar: an optional today circle, the day number above
 * center, lunar or festival text below it, and a dot marker near the bottom. Paints inherited from
 * DayCellBaseView are recolored on every drawDayText call. Their colors depend on the day's
 * weekend and month flags and on a night-mode flag read from SPUtils preferences. updateTextSizes
 * must run once the cell size and defaultTextPaint's size are known, because it derives the circle
 * radius and the lunar and festival text sizes from them.
 */
package com.app.calendar.core.ui.widget.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.app.calendar.core.ui.widget.base.DayCellBaseView;
import com.gm.calendar.autumn.R;

import app.datetime.util.CalendarDay;
import com.blankj.utilcode.util.SPUtils;

/**
 * 主日历日期单元格视图
 * 负责绘制主日历中每个单元格的内容，包括日期、农历、节日、标记点等
 */
public class DayCellView extends DayCellBaseView {

    public Paint solarTextPaint = new Paint();
    public Paint lunarTextPaint = new Paint();

    /** 标记点画笔 */
    public Paint markPaint = new Paint();

    /** 当前日期指示圆形画笔 */
    public Paint todayCirclePaint = new Paint();

    /** 节日文本画笔 */
    public Paint festivalTextPaint = new Paint();

    /** 选中日期文本画笔 */
    public Paint selectedTextPaint = new Paint();

    /** 标记点半径 */
    public float dotRadius;
    /** 当前日期圆形半径 */
    public int circleRadius;
    /** 标记点 Y 偏移量 */
    public int markOffset;
    /** 农历文本大小 */
    public float lunarTextSize;

    /** 构造函数 */
    public DayCellView(Context context) {
        super(context);
        // Base unit in dp: lunarTextSize becomes 7 dp and dotRadius 2 dp, while markOffset uses a
        // literal 3 dp.
        final int dp = 4;
        solarTextPaint.setTextSize(dpToPx(context, 8.0f));
        solarTextPaint.setColor(Color.WHITE);
        solarTextPaint.setAntiAlias(true);
        solarTextPaint.setFakeBoldText(true);

        lunarTextPaint.setColor(0xff333333);
        lunarTextPaint.setAntiAlias(true);
        lunarTextPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);

        selectedTextPaint.setColor(Color.WHITE);

        festivalTextPaint.setAntiAlias(true);
        festivalTextPaint.setTextAlign(Paint.Align.CENTER);
        festivalTextPaint.setColor(context.getResources().getColor(R.color.colorAccent));

        todayCirclePaint.setAntiAlias(true);
        todayCirclePaint.setStyle(Paint.Style.FILL);
        todayCirclePaint.setColor(0x66ffb128);

        markPaint.setAntiAlias(true);
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.CENTER);
        markPaint.setColor(Color.RED);

        this.lunarTextSize = dpToPx(getContext(), dp + 3);
        this.markOffset = dpToPx(getContext(), 3);

        this.dotRadius = dpToPx(context, dp / 2.0f);
    }

    /** dp转像素 */
    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 重写父类的绘制标记点方法，使用主日历特定的标记样式
     *
     * @param canvas  画布
     * @param dayData 日期数据
     * @param x       X坐标 (单元格左边界)
     */
    @Override
    public void drawMarker(Canvas canvas, CalendarDay dayData, int x) {
        // 检查日期是否为当前选中项
        boolean isSelected = pageDays != null && pageDays.indexOf(dayData) == selectedIndex;

        // 根据选中状态设置标记点颜色
        if (isSelected) {
            // indexOf uses equals and returns -1 for an absent day, so an absent day matches when
            // selectedIndex is -1. A null pageDays never matches. The dot sits 3 * markOffset
            // (9 dp) above cellHeight, measured from 0 with no row offset.
            markPaint.setColor(Color.WHITE);
        } else {
            // markPaint is shared across cells, so its color is set on every call; otherwise the
            // previous cell's color would carry over.
            markPaint.setColor(Color.GRAY);
        }

        // 绘制底部标记点
        canvas.drawCircle(x + cellWidth / 2, cellHeight - markOffset * 3, dotRadius, markPaint);
    }

    /**
     * 重写父类方法，绘制主日历中的日期文本 (主要涉及颜色设置)
     *
     * @param canvas    画布
     * @param dayData   日期数据
     * @param x         X坐标 (单元格左边界)
     * @param isSelected 是否选中
     */
    @Override
    public void drawDayText(Canvas canvas, CalendarDay dayData, int x, boolean isInRange, boolean isSelected) {
        int cx = x + cellWidth / 2;
        int cy = cellHeight / 2;
        int solarYOffset = -cellHeight / 6;
        int lunarYOffset = cellHeight / 10;
        // 绘制当前日期圆形背景（如果未选中）
        if (dayData.isCurrentDay && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, todayCirclePaint);
        }

        // 确定绘制颜色
        if (dayData.isWeekend && dayData.isCurrentMonth) {
            dayTextPaint.setColor(0xffffb128); // 阳历-周末颜色
            defaultTextPaint.setColor(Color.LTGRAY);
            emphasizedTextPaint.setColor(0xffffb128);
            defaultLunarTextPaint.setColor(0xffcfcfcf);
            otherMonthLunarTextPaint.setColor(0xffffb128);
            otherMonthTextPaint.setColor(0xffffb128);
        } else {
            // The flag is read on every non-weekend draw, so a change to the stored value takes
            // effect at the next redraw. A missing key means day colors.
            boolean isNight = SPUtils.getInstance().getBoolean("isNight", false);
            if (!isNight) {
                lunarTextPaint.setColor(0xff333333);
                dayTextPaint.setColor(0xff333333);
                emphasizedTextPaint.setColor(0xff333333);
            } else {
                lunarTextPaint.setColor(0xffffffff);
                dayTextPaint.setColor(0xffffffff);
                emphasizedTextPaint.setColor(0xffffffff);
            }
            defaultTextPaint.setColor(Color.LTGRAY);
            defaultLunarTextPaint.setColor(0xffcfcfcf);
            otherMonthTextPaint.setColor(0xffe1e1e1);
            otherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }

        // 根据状态绘制文本
        if (isSelected) {
            // 选中日期：绘制阳历和农历
            canvas.drawText(String.valueOf(dayData.day), cx, textBaseline + solarYOffset, selectedDayTextPaint);
            // Selected cells use the base class's selected paints and skip all term and festival
            // coloring.
            canvas.drawText(dayData.lunar, cx, textBaseline + lunarYOffset, selectedLunarTextPaint);
        } else if (isInRange) {
            canvas.drawText(String.valueOf(dayData.day), cx, textBaseline + solarYOffset,
                    dayData.isCurrentMonth ? emphasizedTextPaint : otherMonthTextPaint);

            // 绘制农历（优先级：节气 > 传统节日 > 公历节日）
            Paint lunarPaint;
            String lunarText;
            // Every branch shows dayData.lunar; only the paint changes. Solar term is checked
            // first, then traditional festival, then Gregorian festival. TextUtils.isEmpty treats
            // null and an empty string the same way.
            if (!TextUtils.isEmpty(dayData.solarTerm)) {
                lunarText = dayData.lunar;
                lunarPaint = lunarTextPaint;
            } else if (!TextUtils.isEmpty(dayData.traditionFestival)) {
                lunarText = dayData.lunar;
                lunarPaint = festivalTextPaint;
            } else if (!TextUtils.isEmpty(dayData.gregorianFestival)) {
                lunarText = dayData.lunar;
                lunarPaint = festivalTextPaint;
            } else {
                // 无节日，正常显示阳历和农历
                lunarText = dayData.lunar;
                lunarPaint = defaultLunarTextPaint;
            }
            canvas.drawText(lunarText, cx, textBaseline + lunarYOffset, lunarPaint);
        } else {
            canvas.drawText(String.valueOf(dayData.day), cx, textBaseline + solarYOffset,
                    dayData.isCurrentDay ? todayTextPaint : (dayData.isCurrentMonth ? dayTextPaint : otherMonthTextPaint));

            // 当天优先，其次节气 > 传统节日 > 公历节日
            Paint lunarPaint;
            // Outside a range, today's paint wins over any term or festival. Plain days fall back
            // to defaultTextPaint, not the defaultLunarTextPaint used in the range branch.
            if (dayData.isCurrentDay) {
                lunarPaint = todayLunarTextPaint;
            } else if (!TextUtils.isEmpty(dayData.solarTerm)) {
                lunarPaint = lunarTextPaint;
            } else if (!TextUtils.isEmpty(dayData.traditionFestival)) {
                lunarPaint = festivalTextPaint;
            } else if (!TextUtils.isEmpty(dayData.gregorianFestival)) {
                lunarPaint = festivalTextPaint;
            } else {
                lunarPaint = defaultTextPaint;
            }
            canvas.drawText(dayData.lunar, cx, textBaseline + lunarYOffset, lunarPaint);
        }
    }

    /** 更新文本大小 */
    @Override
    public void updateTextSizes() {
        lunarTextPaint.setTextSize(defaultTextPaint.getTextSize());
        festivalTextPaint.setTextSize(defaultTextPaint.getTextSize());
        // Divides before multiplying: a 100 px minimum side gives 100 / 11 = 9, then 45.
        circleRadius = Math.min(cellWidth, cellHeight) / 11 * 5;
    }

    /** 绘制圆形背景 */
    @Override
    public boolean drawCircleBackground(Canvas canvas, CalendarDay dayData, int x, boolean isSelected) {
        // Draws at the cell's vertical center whatever isSelected is, and always returns true.
        canvas.drawCircle(x + cellWidth / 2, cellHeight / 2, circleRadius, backgroundPaint);
        return true;
    }
}
