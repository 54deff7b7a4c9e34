/*
 * Schedules an alarm-clock alarm for a note that fires a broadcast to AlarmReceiver carrying
 * note_id at now plus the given seconds. The system's alarm-clock info points at MainActivity with
 * open_tab set to 1.
 */
package app.notes.ui.main.page.select

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ralrazo.home.ui.MainActivity
import com.mivario.vmbmng.wshahx.cyhjkkg.alarm.AlarmReceiver
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.ralrazo.core.app.CalendarApplication

object AlarmScheduler {
/**
 * The note id doubles as the request code, so each note gets its own PendingIntent. Scheduling the
 * same note again matches that intent, and AlarmManager replaces the earlier alarm.
 */
fun buildPendingIntent(note: NoteBean): PendingIntent {
    val intent = Intent(CalendarApplication.instance.context, AlarmReceiver::class.java)
    intent.putExtra("note_id", note.id)
    return PendingIntent.getBroadcast(
        CalendarApplication.instance.context,
        note.id,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

// 지정한 초(delaySeconds) 뒤에 울리는 알람을 등록한다
fun schedule(QYNote: NoteBean, delaySeconds: Int) {
    val am = CalendarApplication.instance.context
        .getSystemService(Context.ALARM_SERVICE) as AlarmManager
    // Long multiply, so delays beyond 24.8 days stay right; 60 gives 60000 ms.
    val whenMillis = System.currentTimeMillis() + delaySeconds * 1000L
    val viewIntent = Intent(CalendarApplication.instance.context, MainActivity::class.java)
    viewIntent.putExtra("open_tab", 1)
    // Request code 9996 is shared by every note, so all alarms reuse one show intent.
    val viewPi = PendingIntent.getActivity(
        CalendarApplication.instance.context,
        9996,
        viewIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val alarmIntentPendingIntent = buildPendingIntent(QYNote)
    // setAlarmClock makes the alarm exact and visible to the user as an upcoming alarm clock.
    am.setAlarmClock(AlarmManager.AlarmClockInfo(whenMillis, viewPi), alarmIntentPendingIntent)
}
}
