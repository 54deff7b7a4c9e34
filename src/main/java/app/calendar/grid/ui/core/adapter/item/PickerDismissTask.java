/*
 * Runnable that dismisses the picker through its controller's dismisser, passing true, so the
 * dismissal can run later on whichever thread executes it.
 */
package app.calendar.grid.ui.core.adapter.item;

import com.app.planner.main.ui.widget.view.PickerHost;

public class PickerDismissTask implements Runnable {
    public final PickerHost picker;

    public PickerDismissTask(PickerHost picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.controller
                .dismisser
                .dismiss(true);
    }
}
