package app.calendar.ui.dialog.notes

/**
 * Single-method callback used to pass a message string for display.
 */
interface LabelSelectDialog {
    fun showMessage(message: String)
}
