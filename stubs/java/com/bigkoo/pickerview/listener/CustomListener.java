/* Replacement for Android-PickerView's CustomListener (not on Maven Central), the custom-layout listener that PickerOptions holds; nothing calls it. */
package com.bigkoo.pickerview.listener;

public interface CustomListener {
}
