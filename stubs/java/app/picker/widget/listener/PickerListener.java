/* Replacement for an Android-PickerView listener type (not on Maven Central) that PickerOptions holds as the options picker's item listener; nothing calls it. */
package app.picker.widget.listener;

public interface PickerListener {
}
