package com.app.calendar.core.ui.widget.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.gm.calendar.autumn.R;

import java.util.List;

import app.datetime.util.CalendarDay;

/**
 * Base of the day cells that draw everything themselves: the selected day's background, the mark of a marked day
 * and the texts. Each cell draws as if it were in the top row, at its left edge x.
 */
public abstract class DayCellBaseView extends MonthPageView {
    public Paint dayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint defaultLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint emphasizedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint otherMonthLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint selectedLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint todayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint todayLunarTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The baseline that centres a day number in its cell. */
    public float textBaseline;
    /** The page's days, and the index of the selected one among them (-1 when it is not on the page). */
    public List<CalendarDay> pageDays;
    public int selectedIndex = -1;

    public DayCellBaseView(Context context) {
        super(context);
        int accent = getResources().getColor(R.color.colorAccent);
        backgroundPaint.setColor(accent);
        // Day-number paints share centre alignment, 15 sp and dark grey. The selected and today
        // paints are recoloured after this loop, so it must run first.
        Paint[] dayPaints = {dayTextPaint, emphasizedTextPaint, otherMonthTextPaint, selectedDayTextPaint, todayTextPaint};
        for (Paint paint : dayPaints) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sp(15));
            paint.setColor(0xff333333);
        }
        // defaultTextPaint comes from MonthPageView and is styled here at 10 sp along with the
        // label paints.
        Paint[] labelPaints = {defaultTextPaint, defaultLunarTextPaint, otherMonthLunarTextPaint, selectedLunarTextPaint,
                todayLunarTextPaint};
        for (Paint paint : labelPaints) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(sp(10));
            paint.setColor(0xff999999);
        }
        selectedDayTextPaint.setColor(Color.WHITE);
        selectedDayTextPaint.setFakeBoldText(true);
        selectedLunarTextPaint.setColor(Color.WHITE);
        todayTextPaint.setColor(accent);
        todayTextPaint.setFakeBoldText(true);
        todayLunarTextPaint.setColor(accent);
    }

    /** Sizes the paints that depend on the cell size. */
    public abstract void updateTextSizes();

    /**
     * Called only for a marked day that is either unselected or whose drawCircleBackground
     * returned true.
     */
    public abstract void drawMarker(Canvas canvas, CalendarDay day, int x);

    /** [marked]: the day carries a mark. */
    public abstract void drawDayText(Canvas canvas, CalendarDay day, int x, boolean marked, boolean selected);

    /** Draws the background of a selected day; true lets the mark be drawn over it. */
    public abstract boolean drawCircleBackground(Canvas canvas, CalendarDay day, int x, boolean selected);

    @Override
    protected void onCellSizeChanged() {
        Paint.FontMetrics metrics = dayTextPaint.getFontMetrics();
        // Centres the text vertically. Example: height 100, ascent -14 and descent 4 give 50 -
        // (-5) = 55.
        textBaseline = cellHeight / 2f - (metrics.ascent + metrics.descent) / 2f;
        updateTextSizes();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (host == null || cellWidth == 0) {
            return;
        }
        // Both fields are refreshed before each draw so subclass draw methods see the current
        // page.
        pageDays = days;
        selectedIndex = days.indexOf(host.getSelectedCalendar());
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            int x = i % 7 * cellWidth;
            boolean selected = host.isSelected(day);
            boolean marked = hasScheme(day);
            canvas.save();
            // Example: index 15 is shifted down by 2 × cellHeight. The save and restore around it
            // stop shifts from adding up between days.
            canvas.translate(0, i / 7 * cellHeight);
            // A selected day draws its background first, and the return value decides whether the
            // mark goes on top. An unselected day always gets its mark.
            boolean markOver = !selected || drawCircleBackground(canvas, day, x, true);
            if (marked && markOver) {
                drawMarker(canvas, day, x);
            }
            // Text is drawn last, above the background and the mark.
            drawDayText(canvas, day, x, marked, selected);
            canvas.restore();
        }
    }
}
