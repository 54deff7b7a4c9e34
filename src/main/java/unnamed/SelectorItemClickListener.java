package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.base.CalendarChecks;
import app.calendar.dayDetail.ColorPickerDialog;

public final class SelectorItemClickListener implements OnItemClickListener {
    public final Object target;
    public final int mode;

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (this.mode) {
            case 0:
                CalendarChecks.checkNotNullParameter(adapter, "adapter");
                CalendarChecks.checkNotNullParameter(view, "view");
                if (((ColorPickerDialog)this.target).iconIndex != 0) {
                    int i;
                    int size = ((ColorPickerDialog)this.target).iconItems.size();
                    for (i = 0; i < size; ++i) {
                        ((ColorPickerDialog)this.target).iconItems.get(i).setIconColorLevel(0);
                    }

                    ((ColorPickerDialog)this.target).iconItems.get(position).setIconColorLevel(((ColorPickerDialog)this.target).iconIndex);
                    ((ColorPickerDialog)this.target).colorIndex = position + 1;
                    ((ColorPickerDialog)this.target).getIconAdapter().notifyDataSetChanged();
                }

                return;
            case 1:
                CalendarChecks.checkNotNullParameter(adapter, "adapter");
                CalendarChecks.checkNotNullParameter(view, "view");
                ((ColorPickerDialog)this.target).iconIndex = position + 1;
                int size = ((ColorPickerDialog)this.target).colorItems.size();
                for (int i = 0; i < size; ++i) {
                    ((ColorPickerDialog)this.target).colorItems.get(i).setSelector(false);
                }

                ((ColorPickerDialog)this.target).colorItems.get(position).setSelector(true);
                ((ColorPickerDialog)this.target).getColorAdapter().notifyDataSetChanged();
                if (((ColorPickerDialog)this.target).colorIndex != 0) {
                    ((ColorPickerDialog)this.target).iconItems.get(((ColorPickerDialog)this.target).colorIndex - 1).setIconColorLevel(((ColorPickerDialog)this.target).colorItems.get(position).getIconColorLevel());
                    ((ColorPickerDialog)this.target).getIconAdapter().notifyItemChanged(((ColorPickerDialog)this.target).colorIndex - 1);
                }
                break;
            default:
                throw null;
        }
    }

    public SelectorItemClickListener(int n, Object target) {
        this.mode = n;
        this.target = target;
    }
}
