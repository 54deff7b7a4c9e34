/*
 * Handles both buttons of a RepeatDialog. One closes it; the other reads the checked button of the
 * repeat group, reports its label and an index to the dialog's listener, and then closes it.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.calendar.autumn.R;

import app.base.CalendarChecks;
import app.calendar.dayDetail.RepeatDialog;

public final class RepeatDialogClickListener implements View.OnClickListener {

    // 0 only dismisses the dialog, 1 reports the checked option and then dismisses
    public final int which;

    /**
     * The dialog read and dismissed on click; its listener is fetched at click time.
     */
    public final RepeatDialog target;

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                this.target.dismiss();
                return;
            case 1:
                RepeatDialog dialog = this.target;
                RepeatDialog.OnRepeatSelectedListener listener = dialog.listener;
                // Without a listener nothing is read; the dialog still closes.
                if (listener != null) {
                    String str = "无";
                    // This 1 becomes the result for rb_repeat_two, whose case sets only the label.
                    int i = 1;
                    RadioGroup radioGroup = (RadioGroup) dialog.findViewOrNull(R.id.rg_repeat);
                    CalendarChecks.checkExpressionValueIsNotNull(radioGroup, "rg_repeat");
                    switch (radioGroup.getCheckedRadioButtonId()) {
                        // Index mapping: four gives 2, two gives 1, and every other id gives 0.
                        case R.id.rb_repeat_four:
                            i = 2;
                            RadioButton radioButton = (RadioButton) this.target.findViewOrNull(R.id.rb_repeat_four);
                            CalendarChecks.checkExpressionValueIsNotNull(radioButton, "rb_repeat_four");
                            str = radioButton.getText().toString();
                            break;
                        case R.id.rb_repeat_two:
                            RadioButton radioButton2 = (RadioButton) this.target.findViewOrNull(R.id.rb_repeat_two);
                            CalendarChecks.checkExpressionValueIsNotNull(radioButton2, "rb_repeat_two");
                            str = radioButton2.getText().toString();
                            break;
                        // This covers any other button in the group and the -1 returned when none
                        // is checked: index 0 with the initial label.
                        default:
                            i = 0;
                            break;
                    }
                    listener.onRepeatSelected(str, i);
                }
                this.target.dismiss();
                return;
            // Any constructor index other than 0 or 1 makes each click throw a
            // NullPointerException.
            default:
                throw null;
        }
    }

    public RepeatDialogClickListener(int i, RepeatDialog obj) {
        this.which = i;
        this.target = obj;
    }
}
