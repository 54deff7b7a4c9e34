/*
 * Lets one listener observe every touch event that reaches this layout, before the normal dispatch
 * to children. The listener cannot consume or change the event; the return value always comes from
 * the FrameLayout dispatch that follows.
 */
package com.app.calendar.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Custom FrameLayout that can override touch-event dispatching.
 */
public class TouchInterceptFrameLayout extends FrameLayout
{
    public TouchInterceptFrameLayout(Context context)
    {
        super(context);
    }

    public TouchInterceptFrameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public interface TouchListener
    {
        void onTouch(MotionEvent event, Integer action);
    }

    public TouchListener touchListener;

    public void setDispatchTouchEvent(TouchListener l)
    {
        touchListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (touchListener != null)
        {
            // The action is boxed so that a null event passes a null action instead of failing.
            touchListener.onTouch(ev, ev != null ? ev.getAction() : null);
        }
        return super.dispatchTouchEvent(ev);
    }
}
