/*
 * Makes the calendar's header view visible once an animation it listens to finishes.
 */
package app.calendar.grid.ui.core.adapter.item;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lib.calendar.ui.view.core.widget.CalendarView;

public class HeaderShowListener
        extends AnimatorListenerAdapter {

    public final CalendarView calendar;

    public HeaderShowListener(CalendarView calendarView) {
        super(); // do nothing
        this.calendar = calendarView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The header keeps its earlier visibility for the whole animation. A cancelled Animator
        // also calls onAnimationEnd, so the header is shown then too.
        calendar.headerView.setVisibility(View.VISIBLE);
    }
}
