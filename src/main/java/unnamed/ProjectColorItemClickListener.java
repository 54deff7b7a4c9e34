package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.base.CalendarChecks;
import app.calendar.dayDetail.ProjectColorDialog;

public final class ProjectColorItemClickListener implements OnItemClickListener {
    public final Object target;
    public final int mode;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (this.mode) {
            case 0:
                CalendarChecks.checkNotNullParameter(adapter, "adapter");
                CalendarChecks.checkNotNullParameter(view, "view");
                if (((ProjectColorDialog)this.target).pickedColor != 0) {
                    int i;
                    int size = ((ProjectColorDialog)this.target).iconItems.size();
                    for (i = 0; i < size; ++i) {
                        ((ProjectColorDialog)this.target).iconItems.get(i).setIconColorLevel(0);
                    }

                    ((ProjectColorDialog)this.target).iconItems.get(position).setIconColorLevel(((ProjectColorDialog)this.target).pickedColor);
                    ((ProjectColorDialog)this.target).pickedIcon = position + 1;
                    ((ProjectColorDialog)this.target).getIconAdapter().notifyDataSetChanged();
                }

                return;
            case 1:
                CalendarChecks.checkNotNullParameter(adapter, "adapter");
                CalendarChecks.checkNotNullParameter(view, "view");
                ((ProjectColorDialog)this.target).pickedColor = position + 1;
                int size = ((ProjectColorDialog)this.target).colorItems.size();
                for (int i = 0; i < size; ++i) {
                    ((ProjectColorDialog)this.target).colorItems.get(i).setSelector(false);
                }

                ((ProjectColorDialog)this.target).colorItems.get(position).setSelector(true);
                ((ProjectColorDialog)this.target).getColorAdapter().notifyDataSetChanged();
                if (((ProjectColorDialog)this.target).pickedIcon != 0) {
                    ((ProjectColorDialog)this.target).iconItems.get(((ProjectColorDialog)this.target).pickedIcon - 1).setIconColorLevel(((ProjectColorDialog)this.target).colorItems.get(position).getIconColorLevel());
                    ((ProjectColorDialog)this.target).getIconAdapter().notifyItemChanged(((ProjectColorDialog)this.target).pickedIcon - 1);
                }
                break;
            default:
                throw null;
        }
    }

    public ProjectColorItemClickListener(int n, Object target) {
        this.mode = n;
        this.target = target;
    }
}
