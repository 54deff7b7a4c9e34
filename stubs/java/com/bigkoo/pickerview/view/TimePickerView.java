/*
 * Replacement for Android-PickerView's TimePickerView (not on Maven Central): a bottom dialog with year, month and day
 * wheels (layout pickerview_time, which lives in the app's resources) and 取消 / 确定. 确定 hands the chosen date,
 * at 00:00, to the builder's OnTimeSelectListener; each wheel move is reported to the OnTimeSelectChangeListener.
 * Years run from 1900 to 2100.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;
import com.gm.calendar.autumn.R;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final ViewGroup dialogContainerLayout;
    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context, R.style.BottomDialog);
        dialogContainerLayout = (ViewGroup) LayoutInflater.from(options.context).inflate(R.layout.pickerview_time, null, false);
        dialog.setContentView(dialogContainerLayout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        wvYear = dialogContainerLayout.findViewById(R.id.year);
        wvMonth = dialogContainerLayout.findViewById(R.id.month);
        wvDay = dialogContainerLayout.findViewById(R.id.day);
        WheelView[] wheels = {wvYear, wvMonth, wvDay};
        String[] labels = {"年", "月", "日"};
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            wheel.setVisibility(options.type.length > i && options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setLabel(labels[i]);
            wheel.isCenterLabel(options.centerLabel);
            wheel.setDividerType(options.dividerType);
            wheel.setItemsVisibleCount(options.itemVisibleCount);
            wheel.setLineSpacingMultiplier(options.lineSpacingMultiplier);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setGravity(Gravity.CENTER);
        }
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvYear.setOnItemSelectedListener(index -> onWheelChanged(true));
        wvMonth.setOnItemSelectedListener(index -> onWheelChanged(true));
        wvDay.setOnItemSelectedListener(index -> onWheelChanged(false));

        TextView btnCancel = dialogContainerLayout.findViewById(R.id.btnCancel);
        TextView btnSubmit = dialogContainerLayout.findViewById(R.id.btnSubmit);
        btnCancel.setTextColor(options.cancelColor);
        btnSubmit.setTextColor(options.submitColor);
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        btnSubmit.setOnClickListener(v -> {
            if (options.timeSelectListener != null) {
                options.timeSelectListener.onTimeSelect(getTime(), v);
            }
            dialog.dismiss();
        });
        setDate(Calendar.getInstance());
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return dialogContainerLayout;
    }

    /** Moves the wheels to the given day (a year outside 1900–2100 stops at the nearest end). */
    public void setDate(Calendar date) {
        // A null date throws NullPointerException here, unlike Android-PickerView, whose setDate
        // falls back to the current date when given null.
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(Math.min(date.get(Calendar.DAY_OF_MONTH), wvDay.getAdapter().getItemsCount()) - 1);
    }

    public void show() {
        dialog.show();
    }

    private void onWheelChanged(boolean monthChanged) {
        if (monthChanged) {
            updateDays();
        }
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /** The day wheel holds the days of the chosen month; a day past its end moves to the last day. */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new NumericWheelAdapter(1, days));
        if (wvDay.getCurrentItem() > days - 1) {
            wvDay.setCurrentItem(days - 1);
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
        return calendar.getTime();
    }
}
