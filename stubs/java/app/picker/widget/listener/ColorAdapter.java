/* Replacement for an Android-PickerView listener type (not on Maven Central) that PickerOptions holds as the options picker's wheel set; nothing calls it. */
package app.picker.widget.listener;

public interface ColorAdapter {
}
