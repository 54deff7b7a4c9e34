/*
 * Handles clicks in the time wheel dialog, with kind choosing the action: 0 passes the all-day
 * switch's state to the dialog, 1 closes the dialog, and 2 reports the chosen time to the dialog's
 * listener and then closes it. Views are looked up on the owner at each click and checked non-null
 * before use. The hour and minute go to the listener as strings padded to at least two digits,
 * built from the wheel positions.
 */
package unnamed;

import com.contrarywind.view.WheelView;

import android.view.View;
import android.widget.ImageView;

import app.base.CalendarChecks;
import app.calendar.dayDetail.TimeWheelDialog;

import com.gm.calendar.autumn.R;

public final class TimePickerClickListener implements View.OnClickListener {
    public final int    kind;
    public final TimeWheelDialog owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ImageView ivSwitchAllDay = (ImageView) this.owner.findViewOrNull(R.id.iv_switch_all_day);
                CalendarChecks.checkNotNullExpressionValue(ivSwitchAllDay, "iv_switch_all_day");
                this.owner.updateAllDaySwitch(ivSwitchAllDay.isSelected());
                break;
            }
            case 1:
                // Closes without calling the time listener.
                this.owner.dismiss();
                break;
            case 2:
                TimeWheelDialog.OnTimeListener timeListener = owner.getTimeListener();
                // With no listener the time is not reported, but the dialog still closes below.
                if (timeListener != null) {
                    boolean         isAllDay;
                    ImageView ivSwitchAllDay = (ImageView) owner.findViewOrNull(R.id.iv_switch_all_day);
                    CalendarChecks.checkNotNullExpressionValue(ivSwitchAllDay, "iv_switch_all_day");
                    // isAllDay is the negation of the switch's selected state, so a selected
                    // switch reports false.
                    isAllDay = !ivSwitchAllDay.isSelected();
                    WheelView wheel_hour = (WheelView) owner.findViewOrNull(R.id.hour);
                    CalendarChecks.checkNotNullExpressionValue(wheel_hour, "hour");
                    String hourStr, minStr;
                    // Positions below 10 get a leading zero: position 7 gives "07", while 15 gives
                    // "15"; each branch looks the wheel up again before reading it.
                    if (wheel_hour.getCurrentItem() < 10) {
                        WheelView wheel_hour2 = (WheelView) owner.findViewOrNull(R.id.hour);
                        CalendarChecks.checkNotNullExpressionValue(wheel_hour2, "hour");
                        hourStr = "0" + wheel_hour2.getCurrentItem();
                    } else {
                        WheelView wheel_hour2 = (WheelView) owner.findViewOrNull(R.id.hour);
                        CalendarChecks.checkNotNullExpressionValue(wheel_hour2, "hour");
                        hourStr = String.valueOf(wheel_hour2.getCurrentItem());
                    }
                    WheelView wheel_min = (WheelView) owner.findViewOrNull(R.id.min);
                    CalendarChecks.checkNotNullExpressionValue(wheel_min, "min");
                    // Minutes are padded the same way, so position 5 becomes "05".
                    if (wheel_min.getCurrentItem() < 10) {
                        WheelView wheel_min2 = (WheelView) owner.findViewOrNull(R.id.min);
                        CalendarChecks.checkNotNullExpressionValue(wheel_min2, "min");
                        minStr = "0" + wheel_min2.getCurrentItem();
                    } else {
                        WheelView wheel_min2 = (WheelView) owner.findViewOrNull(R.id.min);
                        CalendarChecks.checkNotNullExpressionValue(wheel_min2, "min");
                        minStr = String.valueOf(wheel_min2.getCurrentItem());
                    }

                    timeListener.onTime(isAllDay, hourStr, minStr);
                }
                owner.dismiss();
                break;
            default:
                // Any kind other than 0, 1 or 2 throws a NullPointerException.
                throw null;
        }
    }

    public TimePickerClickListener(int kind, TimeWheelDialog owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
