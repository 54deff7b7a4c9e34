/* Replacement for Android-PickerView's OnOptionsSelectChangeListener (not on Maven Central), the options picker's change listener that PickerOptions holds; nothing calls it. */
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
}
