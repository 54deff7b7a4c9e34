/*
 * Marks the dialog's note complete when clicked: the flag is set and saved through NoteStore on a
 * background IO coroutine while the dialog closes.
 */
package app.delay.select

import app.datetime.util.ViewDelayBinder
import app.note.store.NoteStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class RemindDoneListener(val dialog: NoteRemindDialog) : ViewDelayBinder.ClickCallback {
    override fun onClick() {
        CoroutineScope(Dispatchers.IO).launch {
            val note = dialog.QYNote
            try {
                note!!.complate = true
                NoteStore.updateNote(note)
            } catch (e: Exception) {
                // A failed save is silently ignored
            }
        }
        // This runs without waiting for the save, because launch returns at once.
        dialog.dismiss()
    }
}
