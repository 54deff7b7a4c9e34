/* Replacement for Android-PickerView's OnOptionsSelectListener (not on Maven Central), the options picker's select listener that PickerOptions holds; nothing calls it. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectListener {
}
