/*
 * Recycler adapter over ColorItem values. Each of its holders wraps a ColorItemView that is
 * configured with a CalendarViewDelegate when the holder is built.
 */
package app.calendar.grid.ui.core.adapter.item;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.planner.main.ui.widget.view.ColorItemView;

public final class ColorSelectAdapter
        extends BaseRecyclerAdapter<ColorItem> {

    public int endIndex;
    public int startIndex;

    public CalendarViewDelegate delegate;

    public ColorSelectAdapter(Context c) {
        super(c);
    }

    public static class ColorViewHolder
            extends RecyclerView.ViewHolder {
        public ColorItemView colorView;

        public ColorViewHolder(View v, CalendarViewDelegate delegate) {
            super(v);
            // The holder's view must be a ColorItemView, or this cast throws ClassCastException.
            // setup runs once, when the holder is created.
            colorView = (ColorItemView) v;
            colorView.setup(delegate);
        }
    }
}
