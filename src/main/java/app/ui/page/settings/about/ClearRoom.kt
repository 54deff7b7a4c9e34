/*
 * Wipes stored schedules and notes, silently returning at the first stage that throws.
 */
package app.ui.page.settings.about

import app.schedule.dao.ScheduleDeleteAllTask
import app.note.store.NoteStore
import com.ralrazo.database.FeedbackApi
import com.google.gson.Gson
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import androidx.room.CoroutinesRoom
import common.util.CalendarSettings

// Deletes all schedules, then empties the note list and stores the result under "Note".
suspend fun clearRoom() {
    try {
        FeedbackApi.getInstance().scheduleDao().run {
            // Runs the delete-all task in a Room transaction on the DAO's database.
            CoroutinesRoom.execute(database, true, ScheduleDeleteAllTask(this))
        }
    } catch (e: Exception) {
        return
    }
    val clearRoomReturn = try {
        val notes = NoteStore.getNotes()
        // Drains the list in place through its iterator, then returns that list.
        val iterator: MutableIterator<NoteBean> = notes.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        notes
    } catch (e: Exception) {
        return
    }
    try {
        // An empty list is saved as an empty string instead of JSON, and storage failures are
        // ignored.
        if (clearRoomReturn.isEmpty()) {
            CalendarSettings.putString("Note", "")
        } else {
            CalendarSettings.putString("Note", Gson().toJson(clearRoomReturn))
        }
    } catch (e: Exception) {
    }
}
