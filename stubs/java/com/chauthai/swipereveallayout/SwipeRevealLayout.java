/*
 * Replacement for SwipeRevealLayout (com.chauthai.swipereveallayout, not on Maven Central), written from the app's
 * calls: a row of two children, the first revealed at the right edge when the second (the row itself) is dragged to
 * the left. Members keep the names the app's code calls them by.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

public class SwipeRevealLayout extends ViewGroup {
    public static final int STATE_CLOSE = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPEN = 2;
    public static final int STATE_OPENING = 3;
    public static final int STATE_DRAGGING = 4;

    /** Layout passes done so far. */
    public int mOnLayoutCount;
    /** Set to stop a running slide where it is; the next open or close clears it. */
    public boolean mAborted;
    public final ViewDragHelper mDragHelper;
    private boolean lockDrag;
    private boolean open;
    private int state = STATE_CLOSE;
    private SwipeListener swipeListener;
    private DragStateChangeListener dragStateListener;

    /**
     * Only the XML constructor exists, and no attributes such as drag edge, mode or fling velocity
     * are read: the revealed child always sits at the right edge, unlike the library, which reads
     * these from XML.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    private View secondaryView() {
        return getChildAt(0);
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() < 2 ? 0 : secondaryView().getMeasuredWidth();
    }

    /** Close: slide the row back over the revealed child. */
    public void close(boolean animate) {
        slideTo(false, animate);
    }

    /** Open: slide the row aside to reveal the first child. */
    public void open(boolean animate) {
        slideTo(true, animate);
    }

    private void slideTo(boolean toOpen, boolean animate) {
        mAborted = false;
        open = toOpen;
        View main = mainView();
        if (main == null) {
            return;
        }
        int left = toOpen ? -revealWidth() : 0;
        if (animate && mDragHelper.smoothSlideViewTo(main, left, main.getTop())) {
            setState(toOpen ? STATE_OPENING : STATE_CLOSING);
            postInvalidateOnAnimation();
        } else {
            mDragHelper.abort();
            main.offsetLeftAndRight(left - main.getLeft());
            settled();
        }
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setDragStateChangeListener(DragStateChangeListener listener) {
        dragStateListener = listener;
    }

    private void setState(int newState) {
        if (state != newState) {
            state = newState;
            if (dragStateListener != null) {
                dragStateListener.onDragStateChanged(newState);
            }
        }
    }

    private void settled() {
        View main = mainView();
        open = main != null && main.getLeft() < 0;
        setState(open ? STATE_OPEN : STATE_CLOSE);
        if (swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);
        // Children that match the parent take its final size.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int w = params.width == LayoutParams.MATCH_PARENT ? measuredWidth : child.getMeasuredWidth();
            int h = params.height == LayoutParams.MATCH_PARENT ? measuredHeight : child.getMeasuredHeight();
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mOnLayoutCount++;
        int width = r - l;
        if (getChildCount() >= 2) {
            View secondary = secondaryView();
            secondary.layout(width - secondary.getMeasuredWidth(), 0, width, secondary.getMeasuredHeight());
        }
        View main = mainView();
        if (main != null) {
            int left = open ? -revealWidth() : 0;
            main.layout(left, 0, left + main.getMeasuredWidth(), main.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (!mAborted && mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !lockDrag && mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !lockDrag && getChildCount() >= 2 && child == mainView();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return revealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(-revealWidth(), Math.min(0, left));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (swipeListener != null && revealWidth() > 0) {
                swipeListener.onSlide(SwipeRevealLayout.this, -left / (float) revealWidth());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Any leftward speed opens and any rightward speed closes, however slow; the library
            // lets speed decide only above a minimum fling velocity and otherwise uses the halfway
            // point.
            boolean toOpen = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < -revealWidth() / 2);
            slideTo(toOpen, true);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setState(STATE_DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                settled();
            }
        }
    }

    /** Told each change of state: 0 closed, 1 closing, 2 open, 3 opening, 4 dragged. */
    public interface DragStateChangeListener {
        void onDragStateChanged(int state);
    }

    /** Told when the row has closed (onClosed), opened (onOpened) and while it slides (offset 0 closed .. 1 open). */
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout layout);

        void onOpened(SwipeRevealLayout layout);

        void onSlide(SwipeRevealLayout layout, float slideOffset);
    }
}
