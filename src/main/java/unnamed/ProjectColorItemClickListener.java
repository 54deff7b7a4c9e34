/*
 * Handles taps in the project color dialog's two lists, with mode choosing the list: 0 for icons,
 * 1 for colors. Both store the choice in the dialog's pickedColor and pickedIcon fields as
 * position plus one, so 0 means nothing picked yet. An icon can only be picked after a color, and
 * picking a color later recolors any icon already picked.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.base.CalendarChecks;
import app.calendar.dayDetail.ProjectColorDialog;

public final class ProjectColorItemClickListener implements OnItemClickListener {
    public final ProjectColorDialog target;
    public final int mode;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (this.mode) {
            case 0:
                CalendarChecks.checkNotNullParameter(adapter, "adapter");
                CalendarChecks.checkNotNullParameter(view, "view");
                // Icon taps are ignored until a color is chosen, since the icon is tinted with
                // pickedColor.
                if (this.target.pickedColor != 0) {
                    int i;
                    int size = this.target.iconItems.size();
                    for (i = 0; i < size; ++i) {
                        this.target.iconItems.get(i).setIconColorLevel(0);
                    }

                    // Only the tapped icon keeps a color level: position 2 with pickedColor 3 sets
                    // that item's level to 3 and pickedIcon to 3.
                    this.target.iconItems.get(position).setIconColorLevel(this.target.pickedColor);
                    this.target.pickedIcon = position + 1;
                    this.target.getIconAdapter().notifyDataSetChanged();
                }

                return;
            case 1:
                CalendarChecks.checkNotNullParameter(adapter, "adapter");
                CalendarChecks.checkNotNullParameter(view, "view");
                this.target.pickedColor = position + 1;
                int size = this.target.colorItems.size();
                for (int i = 0; i < size; ++i) {
                    this.target.colorItems.get(i).setSelector(false);
                }

                this.target.colorItems.get(position).setSelector(true);
                this.target.getColorAdapter().notifyDataSetChanged();
                if (this.target.pickedIcon != 0) {
                    // pickedIcon - 1 turns the stored value back into a list index, and only that
                    // one item is refreshed.
                    this.target.iconItems.get(this.target.pickedIcon - 1).setIconColorLevel(this.target.colorItems.get(position).getIconColorLevel());
                    this.target.getIconAdapter().notifyItemChanged(this.target.pickedIcon - 1);
                }
                break;
            default:
                // Any other mode throws a NullPointerException.
                throw null;
        }
    }

    public ProjectColorItemClickListener(int n, ProjectColorDialog target) {
        this.mode = n;
        this.target = target;
    }
}
