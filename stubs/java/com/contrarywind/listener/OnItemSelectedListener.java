/* Replacement for Android-PickerView's wheel selection callback (not on Maven Central): told the new item index. */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
