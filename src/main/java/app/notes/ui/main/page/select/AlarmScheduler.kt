@file:JvmName("AlarmScheduler")

package app.notes.ui.main.page.select

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.memo.core.note.MainActivity
import com.mivario.vmbmng.wshahx.cyhjkkg.alarm.AlarmReceiver
import com.memo.core.note.edit.model.NoteBean
import com.shell.base.app.App

/**
 * The request code is note.id, so each note gets its own alarm and rescheduling the same note
 * replaces it through FLAG_UPDATE_CURRENT.
 */
fun buildPendingIntent(note: NoteBean): PendingIntent {
    val intent = Intent(App.getAppContext(), AlarmReceiver::class.java)
    intent.putExtra("note_id", note.id)
    return PendingIntent.getBroadcast(
        App.getAppContext(),
        note.id,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )
}

// 지정한 초(delaySeconds) 뒤에 울리는 알람을 등록한다
fun schedule(QYNote: NoteBean, delaySeconds: Int) {
    val am = App.getAppContext()
        .getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Int multiply: delaySeconds above 2147483 overflows before widening to Long; 60 gives 60000
    // ms.
    val whenMillis = System.currentTimeMillis() + delaySeconds * 1000
    val viewIntent = Intent(App.getAppContext(), MainActivity::class.java)
    viewIntent.putExtra("open_tab", 1)
    val viewPi = PendingIntent.getActivity(
        App.getAppContext(),
        9996,
        viewIntent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )
    val alarmIntentPendingIntent = buildPendingIntent(QYNote)
    am.setAlarmClock(AlarmManager.AlarmClockInfo(whenMillis, viewPi), alarmIntentPendingIntent)
}
