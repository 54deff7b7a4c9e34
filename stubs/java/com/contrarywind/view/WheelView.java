/*
 * Replacement for Android-PickerView's WheelView (com.contrarywind, not on Maven Central), with the members the app
 * and the picker replacement call: a View, usable from XML, that shows the items of its adapter as a vertical list
 * around the current item (the current item in the centre row between two divider lines) and moves the current item
 * by a vertical drag of whole rows. No fling or scroll animation.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private int gravity = Gravity.CENTER;
    private boolean cyclic;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;
    private String label;
    private boolean centerLabel = true;
    private float downY;
    private int downItem;

    public WheelView(Context context, AttributeSet attrs) {
        // No XML attributes are read, so text size, colours and gravity start at the fixed values
        // below, unlike the library's WheelView, which takes them from its XML attributes.
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        outPaint.setTextSize(textSize);
        outPaint.setColor(0xFFA8A8A8);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF2A2A2A);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setItemsVisibleCount(int visibleCount) {
        // an odd count keeps the current item in the middle row
        this.itemsVisible = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    /** A unit shown after the items ("年"): after the centre item only, or after every item when not centred. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    private float itemHeight() {
        return centerPaint.getTextSize() * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float rowHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float textWidth = 0;
        for (int row = -(itemsVisible / 2); row <= itemsVisible / 2 && count > 0; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = row == 0 ? centerPaint : outPaint;
            String text = String.valueOf(adapter.getItem(index));
            if (label != null && (row == 0 || !centerLabel)) {
                text = text + label;
            }
            float width = paint.measureText(text);
            if (row == 0) {
                textWidth = width;
            }
            float x;
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
                x = getPaddingLeft();
            } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                x = getWidth() - getPaddingRight() - width;
            } else {
                x = (getWidth() - width) / 2f;
            }
            float baseline = centerY + row * rowHeight - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(text, x, baseline, paint);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && textWidth > 0) {
            left = (getWidth() - textWidth) / 2f - rowHeight / 4f;
            right = getWidth() - left;
        }
        canvas.drawLine(left, centerY - rowHeight / 2f, right, centerY - rowHeight / 2f, dividerPaint);
        canvas.drawLine(left, centerY + rowHeight / 2f, right, centerY + rowHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dragging up by one row height shows the next item
                int item = downItem + Math.round((downY - event.getY()) / itemHeight());
                item = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(count - 1, item));
                if (item != currentItem) {
                    currentItem = item;
                    invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && currentItem != downItem && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }
}
