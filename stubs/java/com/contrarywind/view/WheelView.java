/*
 * Replacement for Android-PickerView's WheelView (com.contrarywind, not on Maven Central). Only what the app calls
 * so far: it takes an adapter and shows the adapter's first item.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter != null && adapter.getItemsCount() > 0) {
            canvas.drawText(String.valueOf(adapter.getItem(0)), getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
