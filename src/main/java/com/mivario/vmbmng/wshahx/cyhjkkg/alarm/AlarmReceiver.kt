package com.mivario.vmbmng.wshahx.cyhjkkg.alarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.delay.select.NoteRemindDialog
import app.note.store.NoteStore
import app.notes.ui.main.page.select.AlarmScheduler
import app.support.notify.NotificationHelper
import com.blankj.utilcode.util.ActivityUtils
import java.util.Calendar

/**
 * Fires at a note's reminder time (armed by [AlarmScheduler.schedule] with the extra "note_id").
 * Unless the note is gone or done, it posts the reminder notification, shows the note reminder
 * dialog on the activity in front, and arms the next day of a repeating note.
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra reads as 0, which matches only a note whose id is 0.
        val noteId = intent.getIntExtra("note_id", 0)
        // A deleted note ends here, so no further alarm is armed for it.
        val note = NoteStore.getNotes().firstOrNull { it.id == noteId } ?: return
        if (note.isComplate) return
        // A checklist shows its first item. An empty or null list posts an empty text.
        val text = if (note.itemType == 1) note.noteContent else note.qd?.firstOrNull()?.qdContent
        NotificationHelper(context).notify(
            "note", note.id, if (note.itemType == 1) "你的笔记" else "你的清单", text ?: ""
        )
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity
        // The dialog shows only on a resumed activity; otherwise only the notification is posted.
        if (activity != null && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            NoteRemindDialog(activity, note).show(activity.supportFragmentManager)
        }
        // -2 is a one-off reminder; otherwise days holds weekday bits, Monday = 1 ... Sunday = 64.
        if (note.days != -2) {
            val at = Calendar.getInstance().apply { timeInMillis = note.time }
            // The next alarm starts from now, at the note's hour and minute with seconds cleared.
            val next = Calendar.getInstance()
            next.set(Calendar.HOUR_OF_DAY, at.get(Calendar.HOUR_OF_DAY))
            next.set(Calendar.MINUTE, at.get(Calendar.MINUTE))
            next.set(Calendar.SECOND, 0)
            next.set(Calendar.MILLISECOND, 0)
            // The loop tries tomorrow and the six days after it. A mask with no weekday bits arms
            // nothing.
            for (d in 1..7) {
                next.add(Calendar.DAY_OF_MONTH, 1)
                // DAY_OF_WEEK runs Sunday = 1 to Saturday = 7, and (d + 5) % 7 maps it to the bit.
                // Monday 2 gives bit 0 (1), Wednesday 4 gives bit 2 (4), Sunday 1 gives bit 6
                // (64).
                if (note.days and (1 shl (next.get(Calendar.DAY_OF_WEEK) + 5) % 7) != 0) {
                    // The delay is in whole seconds, rounded up: 1500 ms gives 2 s.
                    AlarmScheduler.schedule(note, ((next.timeInMillis - System.currentTimeMillis() + 999) / 1000).toInt())
                    break
                }
            }
        }
    }
}
