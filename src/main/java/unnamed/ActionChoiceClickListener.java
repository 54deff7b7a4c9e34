/*
 * Routes a click on one button of an ActionChoiceDialog to that dialog's ChoiceListener. The index
 * given to the constructor picks the primary or the secondary callback, and the listener is read
 * from the dialog at click time.
 */
package unnamed;

import android.view.View;

import app.base.CalendarChecks;
import app.task.ui.list.ActionChoiceDialog;

public final class ActionChoiceClickListener implements View.OnClickListener {

    // Selects which choice of the dialog this listener reports
    public final int which;

    public final ActionChoiceDialog target;

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                ActionChoiceDialog.ChoiceListener primaryListener = this.target.listener;
                CalendarChecks.checkNotNull(primaryListener);
                primaryListener.onPrimaryAction();
                return;
            // Only the secondary choice dismisses the dialog after its callback; the primary
            // choice leaves it open.
            case 1:
                ActionChoiceDialog.ChoiceListener secondaryListener = this.target.listener;
                CalendarChecks.checkNotNull(secondaryListener);
                secondaryListener.onSecondaryAction();
                this.target.dismiss();
                return;
            // Any index other than 0 or 1 makes every click throw a NullPointerException.
            default:
                throw null;
        }
    }

    public ActionChoiceClickListener(int i, ActionChoiceDialog obj) {
        this.which = i;
        this.target = obj;
    }
}
