/*
 * Handles both buttons of a RemindDialog. One closes it; the other reads the checked radio button
 * of either the day group or the time group, depending on whether the day row is visible. It turns
 * that button into an index and its label, passes them with the dialog's remind hour and minute to
 * the dialog's listener, and then closes the dialog. The day group yields indexes 0 to 6 and the
 * time group yields 7 to 13, so one index range covers both groups.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.calendar.autumn.R;

import app.base.CalendarChecks;
import app.calendar.dayDetail.RemindDialog;

/**
 * Click handler shared by both buttons of a RemindDialog; the constructor's first argument
 * picks the action, the second is that dialog.
 */
public final class RemindDialogClickListener implements View.OnClickListener {

    // 0 only dismisses the dialog, 1 reports the checked option and then dismisses
    public final int which;

    /**
     * The dialog whose views are read and that is dismissed; its listener is looked up on each
     * click, so a listener set after construction is still used.
     */
    public final RemindDialog target;

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                this.target.dismiss();
                return;
            case 1:
                RemindDialog dialog = this.target;
                RemindDialog.OnTimeSelectedListener listener = dialog.listener;
                // With no listener the radio groups are never read, but the dialog is still
                // dismissed below.
                if (listener != null) {
                    // These are the results when a case does not overwrite them: rb_day_two sets
                    // no index and so reports this 1, and the default branch resets i to 0 but
                    // keeps this label.
                    int i = 1;
                    String str = "无";
                    LinearLayout linearLayout = (LinearLayout) this.target.findViewOrNull(R.id.ly_day);
                    CalendarChecks.checkExpressionValueIsNotNull(linearLayout, "ly_day");
                    // The day row is shown: read the day group, otherwise the time group
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        // Maps the checked day button to an index: one 0, two 1, three 2, four 3,
                        // five 4, six 5, sven 6. The label is the button's current text, so it
                        // follows whatever text the layout shows.
                        switch (((RadioGroup) this.target.findViewOrNull(R.id.rg_day)).getCheckedRadioButtonId()) {
                            case R.id.rb_day_five:
                                i = 4;
                                RadioButton radioButton = (RadioButton) this.target.findViewOrNull(R.id.rb_day_five);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton, "rb_day_five");
                                str = radioButton.getText().toString();
                                break;
                            case R.id.rb_day_four:
                                i = 3;
                                RadioButton radioButton2 = (RadioButton) this.target.findViewOrNull(R.id.rb_day_four);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton2, "rb_day_four");
                                str = radioButton2.getText().toString();
                                break;
                            case R.id.rb_day_one:
                                i = 0;
                                RadioButton radioButton3 = (RadioButton) this.target.findViewOrNull(R.id.rb_day_one);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton3, "rb_day_one");
                                str = radioButton3.getText().toString();
                                break;
                            case R.id.rb_day_six:
                                i = 5;
                                RadioButton radioButton4 = (RadioButton) this.target.findViewOrNull(R.id.rb_day_six);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton4, "rb_day_six");
                                str = radioButton4.getText().toString();
                                break;
                            case R.id.rb_day_sven:
                                i = 6;
                                RadioButton radioButton5 = (RadioButton) this.target.findViewOrNull(R.id.rb_day_sven);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton5, "rb_day_sven");
                                str = radioButton5.getText().toString();
                                break;
                            case R.id.rb_day_three:
                                i = 2;
                                RadioButton radioButton6 = (RadioButton) this.target.findViewOrNull(R.id.rb_day_three);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton6, "rb_day_three");
                                str = radioButton6.getText().toString();
                                break;
                            case R.id.rb_day_two:
                                // Example: with the second day option checked, i stays 1 and str
                                // becomes that button's text, so the listener gets (text, 1, hour,
                                // minute).
                                RadioButton radioButton7 = (RadioButton) this.target.findViewOrNull(R.id.rb_day_two);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton7, "rb_day_two");
                                str = radioButton7.getText().toString();
                                break;
                            // No match, including the -1 that RadioGroup returns when nothing is
                            // checked, sends index 0 with the initial label, the same index that
                            // rb_day_one gives.
                            default:
                                i = 0;
                                break;
                        }
                    } else {
                        // Maps the checked time button to indexes that continue past the day
                        // range: one 7, two 8, three 9, four 10, five 11, six 12, sven 13.
                        switch (((RadioGroup) this.target.findViewOrNull(R.id.rg_time)).getCheckedRadioButtonId()) {
                            case R.id.rb_time_five:
                                i = 11;
                                RadioButton radioButton8 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_five);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton8, "rb_time_five");
                                str = radioButton8.getText().toString();
                                break;
                            case R.id.rb_time_four:
                                i = 10;
                                RadioButton radioButton9 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_four);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton9, "rb_time_four");
                                str = radioButton9.getText().toString();
                                break;
                            case R.id.rb_time_one:
                                i = 7;
                                RadioButton radioButton10 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_one);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton10, "rb_time_one");
                                str = radioButton10.getText().toString();
                                break;
                            case R.id.rb_time_six:
                                i = 12;
                                RadioButton radioButton11 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_six);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton11, "rb_time_six");
                                str = radioButton11.getText().toString();
                                break;
                            case R.id.rb_time_sven:
                                i = 13;
                                RadioButton radioButton12 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_sven);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton12, "rb_time_sven");
                                str = radioButton12.getText().toString();
                                break;
                            case R.id.rb_time_three:
                                i = 9;
                                RadioButton radioButton13 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_three);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton13, "rb_time_three");
                                str = radioButton13.getText().toString();
                                break;
                            case R.id.rb_time_two:
                                i = 8;
                                RadioButton radioButton14 = (RadioButton) this.target.findViewOrNull(R.id.rb_time_two);
                                CalendarChecks.checkExpressionValueIsNotNull(radioButton14, "rb_time_two");
                                str = radioButton14.getText().toString();
                                break;
                            // As in the day group, nothing checked gives index 0 with the initial
                            // label, which overlaps the first day option's index.
                            default:
                                i = 0;
                                break;
                        }
                    }
                    // Hour and minute come from the dialog's own getters and are passed unchanged
                    // in both branches; the index and the label only describe which option was
                    // picked.
                    listener.onTimeSelected(str, i, dialog.getRemindHour(), dialog.getRemindMinute());
                }
                // Dismissal comes after the listener call, so the views read above are still those
                // of the open dialog.
                this.target.dismiss();
                return;
            // Any other constructor index makes the click throw a NullPointerException.
            default:
                throw null;
        }
    }

    public RemindDialogClickListener(int i, RemindDialog obj) {
        this.which = i;
        this.target = obj;
    }
}
