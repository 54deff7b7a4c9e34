package com.app.calendar.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout with the ability to intercept and observe {@link MotionEvent}
 * before they are dispatched to child views. It exposes a {@link TouchListener} callback invoked
 * during {@link #dispatchTouchEvent(MotionEvent)}.
 */
public final class TouchInterceptLinearLayout extends LinearLayout {
  public interface TouchListener {
    void onTouch(MotionEvent event, Integer touchAction);
  }

  public TouchListener touchListener;

  public TouchInterceptLinearLayout(Context context) {
    super(context);
  }

  public TouchInterceptLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDispatchTouchEvent(final TouchListener listener) {
    this.touchListener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(final MotionEvent event) {
    TouchListener currentListener = this.touchListener;
    if (currentListener != null) {
      Integer action;
      if (event != null) {
        action = Integer.valueOf(event.getAction());
      } else {
        action = null;
      }
      currentListener.onTouch(event, action);
    }
    return super.dispatchTouchEvent(event);
  }
}
