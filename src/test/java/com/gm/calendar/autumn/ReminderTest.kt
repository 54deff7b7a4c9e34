package com.gm.calendar.autumn

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.room.RoomSQLiteQuery
import app.alarm.schedule.ScheduleAlarmSetter
import app.calendar.grid.MonthViewFragment
import app.note.store.NoteStore
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleQueryCallable
import com.mivario.vmbmng.note.edit.NotesFragment
import com.mivario.vmbmng.wshahx.cyhjkkg.alarm.AlarmReceiver
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.ralrazo.database.FeedbackApi
import com.ralrazo.home.ui.MainActivity
import com.scheduleapp.core.main.reminder.receiver.ScheduleAlarmReceiver
import common.util.CalendarSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    private val minute = 60_000L
    /**
     * 1,440 minutes of 60,000 ms each, so one day is 86,400,000 ms.
     */
    private val day = 1_440 * minute
    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)
    /**
     * A getter, so every read asks the shadow again and sees alarms armed after the test began.
     */
    private val alarms get() = shadowOf(alarmManager).scheduledAlarms

    /** Midnight today and the current minute of the day, on the wall clock. */
    private val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
    /**
     * Whole minutes since midnight, with seconds dropped. At 14:37:42 this is 877 minutes, or
     * 52,620,000 ms. Times built from it fall on a minute, as reminder times do.
     */
    private val thisMinute = (System.currentTimeMillis() - midnight) / minute * minute

    @After
    fun stop() = endApp()

    /**
     * The tab fragment opened this way is found later by the tag "tab" plus the same number.
     */
    private fun open(tab: Int): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("open_tab", tab)).setup().get()

    /** The alarm armed for [receiver] with [id] (its receiver's extra), when there is one. */
    private fun alarmOf(receiver: Class<*>, key: String, id: Int): ScheduledAlarm? = alarms.firstOrNull {
        // The stored intent names the receiver. -1 stands for a missing extra, so an alarm without
        // it only matches an id of -1.
        val intent = shadowOf(it.operation).savedIntent
        intent.component!!.className == receiver.name && intent.getIntExtra(key, -1) == id
    }

    /** Asserts that [alarm] rings at [at], within the second the code drops and the time it takes to set the alarm. */
    private fun assertRingsAt(at: Long, alarm: ScheduledAlarm?) {
        // Never early and at most 1,999 ms late. For a wanted 10:00:00.000, a trigger at
        // 10:00:01.500 passes and one at 09:59:59.999 fails.
        assertTrue("alarm at ${alarm?.triggerAtTime}, wanted $at", alarm != null && alarm.triggerAtTime - at in 0..1999)
    }

    /** The system rings the alarm: its stored broadcast goes out, and the dialog it opens is waited for. */
    private fun ring(main: FragmentActivity, alarm: ScheduledAlarm, dialogTag: String): View {
        shadowOf(Looper.getMainLooper()).idle() // the dialog put off before is gone first
        alarm.operation!!.send()
        // The dialog shows after the broadcast is handled, so the test waits until its view exists
        // before reading it.
        waitUntil { (main.supportFragmentManager.findFragmentByTag(dialogTag) as DialogFragment?)?.view != null }
        return main.supportFragmentManager.findFragmentByTag(dialogTag)!!.requireView()
    }

    /** In the reminder dialog: 稍后提醒, then the delay picker's 15 minutes (of 5/15/30 min, 1/3/5 h) and 确定. */
    private fun remindLater(main: FragmentActivity, reminder: View) {
        reminder.findViewById<View>(R.id.dialog_schedule_remind_ten_late).performClick()
        // A lambda, so each call searches again for the picker once the dialog has been shown.
        val picker = { main.supportFragmentManager.fragments.lastOrNull { it.view?.findViewById<View>(R.id.tv_confim) != null }?.view }
        waitUntil { picker() != null }
        picker()!!.findViewById<View>(R.id.tv_delay_two).performClick()
        picker()!!.findViewById<View>(R.id.tv_confim).performClick()
    }

    private fun scheduleById(id: Int): Schedule? {
        // The argument count, 1, must match the one "?" in the SQL.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM schedule WHERE id = ?", 1)
        query.bindLong(1, id.toLong())
        // Runs off the main thread, which Room refuses for queries by default.
        return runBlocking(Dispatchers.IO) { ScheduleQueryCallable(FeedbackApi.getInstance().scheduleDao(), query).call() }
    }

    /** A timed schedule as the task sheet hands it over after its date and reminder pickers. */
    private fun schedule(title: String, start: Long, remindType: Int, repeatType: Int = 0, repeat: String? = null) = Schedule().apply {
        scheduleTitle = title
        startDayTime = start
        // Ends one hour (3,600,000 ms) after it starts.
        endDayTime = start + 3_600_000
        isAllDay = false
        this.remindType = remindType
        // An all-day schedule is reminded at this 09:00, as the 40-day case below expects.
        remindHourTime = "09"
        remindMineTime = "00"
        this.repeatType = repeatType
        repeatContent = repeat
        priorityLevel = 0
    }

    @Test
    fun aScheduleReminderRingsAndIsPutOffOrMarkedDone() {
        val main = open(1)
        val month = main.supportFragmentManager.findFragmentByTag("tab1") as MonthViewFragment
        // One hour ahead, so the alarm 5 minutes before the start (remindType 9) still lies in the
        // future.
        val start = midnight + thisMinute + 60 * minute
        val saved = schedule("周会", start, remindType = 9)
        month.saveSchedule(saved)
        // Saving arms the alarm asynchronously.
        waitUntil { alarms.isNotEmpty() }
        val alarm = alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", saved.id)
        assertRingsAt(start - 5 * minute, alarm)

        val reminder = ring(main, alarm!!, "ScheduleRemindDialog")
        assertEquals("周会", reminder.findViewById<TextView>(R.id.tv_schedule_title).text.toString())
        assertEquals(SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(start), reminder.findViewById<TextView>(R.id.tv_schedule_time).text.toString())
        // Ringing posts exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("周会", shadowOf(notification).contentTitle)

        // Read before the tap, so the window below bounds the delay from the earliest moment it
        // could have started.
        val before = System.currentTimeMillis()
        remindLater(main, reminder)
        val later = alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", saved.id)!!
        // 15 minutes after the tap, allowing 1 s for a dropped second and 5 s for the work. With
        // before = T, that is T+899,000 to T+905,000 ms.
        assertTrue(later.triggerAtTime - before in 15 * minute - 1000..15 * minute + 5000)

        ring(main, later, "ScheduleRemindDialog").findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        // The row is updated in the background, so the test polls the database.
        waitUntil { scheduleById(saved.id)!!.isComplate }
    }

    @Test
    fun aNoteReminderRingsAndIsPutOffOrMarkedDone() {
        val main = open(2)
        val notes = main.supportFragmentManager.findFragmentByTag("tab2") as NotesFragment
        // Two hours ahead. A note rings at its own time, with no lead.
        val at = midnight + thisMinute + 120 * minute
        val note = NoteBean(1).apply { id = 7; noteContent = "买牛奶"; days = -2; time = at }
        NoteStore.placeNote(note)
        notes.selectedNote = note
        // Acts on selectedNote, so that is set first. The note is already placed in the store.
        notes.onStatus("add_note")
        val alarm = alarmOf(AlarmReceiver::class.java, "note_id", 7)
        assertRingsAt(at, alarm)

        val reminder = ring(main, alarm!!, "NoteRemindDialog")
        assertEquals("买牛奶", reminder.findViewById<TextView>(R.id.tv_note_title).text.toString())

        val before = System.currentTimeMillis()
        remindLater(main, reminder)
        val later = alarmOf(AlarmReceiver::class.java, "note_id", 7)!!
        assertTrue(later.triggerAtTime - before in 15 * minute - 1000..15 * minute + 5000)

        ring(main, later, "NoteRemindDialog").findViewById<View>(R.id.dialog_schedule_remind_i_know).performClick()
        waitUntil { NoteStore.getNotes().single { it.id == 7 }.isComplate }

        // Deleting the note takes its alarm away.
        notes.onStatus("delete_note")
        assertEquals(null, alarmOf(AlarmReceiver::class.java, "note_id", 7))
    }

    @Test
    fun leadTimesAllDayTimesAndRepeatsDecideWhenARemindersRings() {
        // A weekly schedule due this minute, on today's weekday: when it rings, next week's is armed.
        val main = open(1)
        val month = main.supportFragmentManager.findFragmentByTag("tab1") as MonthViewFragment
        // The weekday is worked out from today's year, month and day, in the wording the repeat
        // content uses.
        val weekday = CalendarSettings.getToday().let { CalendarSettings.weekdayOf(it[0], it[1], it[2]) }
        // remindType 8 rings at the start. This minute counts as passed, so the first alarm is a
        // week on.
        val weekly = schedule("晨跑", midnight + thisMinute, remindType = 8, repeatType = 2, repeat = "每$weekday")
        month.saveSchedule(weekly)
        waitUntil { alarms.isNotEmpty() }
        val alarm = alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", weekly.id)!!
        assertRingsAt(midnight + 7 * day + thisMinute, alarm)
        // Cancelled first, so the alarm found after ringing can only be the one the receiver arms
        // anew.
        alarmManager.cancel(alarm.operation!!)
        ring(main, alarm, "ScheduleRemindDialog")
        waitUntil { alarms.isNotEmpty() }
        assertRingsAt(midnight + 7 * day + thisMinute, alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", weekly.id))

        // 每周日 (as the repeat dialog words Sunday) rings on the next Sunday.
        val toSunday = (8 - Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) % 7
        ScheduleAlarmSetter.scheduleNext(schedule("礼拜", midnight + thisMinute, 8, 2, "每周日").apply { id = 101 })
        assertRingsAt(midnight + (if (toSunday == 0) 7 else toSunday) * day + thisMinute,
            alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", 101))

        // All day, a day ahead (提前1天) at 09:00, 40 days on: beyond the 24.8 days an Int of milliseconds holds.
        ScheduleAlarmSetter.scheduleNext(schedule("体检", midnight + 40 * day, 2).apply { id = 102; isAllDay = true })
        assertRingsAt(midnight + 39 * day + 9 * 60 * minute, alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", 102))

        // An end left unset (0) does not end a daily schedule: it rings at its time.
        val soon = midnight + thisMinute + 60 * minute
        ScheduleAlarmSetter.scheduleNext(schedule("喝水", soon, 8, 1, "每天").apply { id = 106; endDayTime = 0 })
        assertRingsAt(soon, alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", 106))

        // A start in last year, a day later in the year than today, has passed: no alarm (on Dec 31 it is this Jan 1).
        val lastYear = Calendar.getInstance().apply { add(Calendar.YEAR, -1); add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis
        // The end lies 400 days after the start, still in the future, so only the past start keeps
        // the alarm away.
        ScheduleAlarmSetter.scheduleNext(schedule("旧", lastYear, 8).apply { id = 107; endDayTime = lastYear + 400 * day })
        assertEquals(null, alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", 107))

        // No reminder chosen, or done: no alarm.
        val future = midnight + thisMinute + 60 * minute
        ScheduleAlarmSetter.scheduleNext(schedule("b", future, 8).apply { id = 104; isComplate = true })
        ScheduleAlarmSetter.scheduleNext(Schedule().apply { id = 105; startDayTime = future; endDayTime = future })
        assertTrue((104..105).none { alarmOf(ScheduleAlarmReceiver::class.java, "schedule_id", it) != null })
    }
}
