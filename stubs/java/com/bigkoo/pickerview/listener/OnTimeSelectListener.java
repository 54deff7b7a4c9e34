/* Replacement for Android-PickerView's OnTimeSelectListener (not on Maven Central): told the date confirmed in the picker. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
