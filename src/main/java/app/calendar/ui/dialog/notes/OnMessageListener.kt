/*
 * Single-method callback that receives a message string from its caller.
 */
package app.calendar.ui.dialog.notes

interface OnMessageListener {
    fun showMessage(message: String)
}
