/*
 * Exercises the schedule store through the app's ScheduleViewModel under Robolectric. Rows are
 * written with insertSchedule or updateSchedule and read back in two ways: through the view
 * model's time-range query, or by id straight from the DAO. Each save is followed by a wait on
 * statusMessage until it holds the tag passed in, so later reads see the row. Ids are expected to
 * start at 1 in every test and to grow by one per insert.
 */
package com.gm.calendar.autumn

import androidx.room.RoomSQLiteQuery
import app.note.store.NoteStore
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleQueryCallable
import app.ui.page.settings.about.clearRoom
import com.app.main.viewmodel.ScheduleViewModel
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.ralrazo.database.FeedbackApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleStorageTest {
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000). Schedules are placed at whole-day offsets from
     * the epoch, such as 10 * day.
     */
    private val day = 86_400_000L
    /**
     * Taken from Koin's global context when the test object is built, so that context must already
     * be started by then.
     */
    private val viewModel: ScheduleViewModel = KoinContextHandler.get().get()

    @After
    fun stop() = endApp()

    /**
     * Builds an unsaved row and leaves the month-view background unset; the first test expects it
     * to be read back as monthbg_color_1.
     */
    private fun schedule(title: String, start: Long, end: Long) = Schedule().apply {
        scheduleTitle = title
        startDayTime = start
        endDayTime = end
        priorityLevel = 2
    }

    private fun insert(schedule: Schedule) {
        viewModel.insertSchedule(schedule, "save_schedule_insert")
        // The status holder is read after the call and kept, so the wait watches the holder tied
        // to this save.
        val status = viewModel.statusMessage
        waitUntil { status.value == "save_schedule_insert" }
    }

    private fun titlesBetween(start: Long, end: Long): List<String?> {
        viewModel.querySchedulesByTime(start, end)
        val list = viewModel.scheduleList
        // A null list means the query has not reported yet. An empty list still ends the wait.
        waitUntil { list.value != null }
        // Sorting makes the assertions independent of the order the query returns.
        return list.value!!.map { it.scheduleTitle }.sorted()
    }

    private fun byId(id: Int): Schedule? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM schedule WHERE id = ?", 1)
        query.bindLong(1, id.toLong())
        // Room refuses the main thread, as the reminder receiver's background work does not use it
        return runBlocking(Dispatchers.IO) { ScheduleQueryCallable(FeedbackApi.getInstance().scheduleDao(), query).call() }
    }

    @Test
    fun insertedSchedulesAreStoredInTheDatabaseFileAndReportedDone() {
        // Starts ten days after the epoch and lasts one hour (3,600,000 ms).
        insert(schedule("周会", 10 * day, 10 * day + 3_600_000))
        insert(schedule("出差", 20 * day, 22 * day))
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("calendar.db").exists())
        val first = byId(1)!!
        assertEquals("周会", first.scheduleTitle)
        assertEquals(10 * day, first.startDayTime)
        assertEquals(2, first.priorityLevel)
        assertEquals("monthbg_color_1", first.monthViewBackground)
        assertEquals("出差", byId(2)!!.scheduleTitle)
        // Only two rows were inserted, so id 3 finds nothing.
        assertNull(byId(3))
    }

    @Test
    fun aRangeHoldsTheSchedulesThatOverlapIt() {
        insert(schedule("inside", 11 * day, 12 * day))
        insert(schedule("outside", 30 * day, 31 * day))
        insert(schedule("starts before", 5 * day, 11 * day))
        insert(schedule("ends after", 14 * day, 40 * day))
        insert(schedule("spans it", 1 * day, 50 * day))
        insert(schedule("ended before", 1 * day, 9 * day))
        // For days 10 to 15, 'ended before' (days 1–9) and 'outside' (days 30–31) fall out. The
        // other four overlap at least part of the range, including 'starts before', which ends
        // exactly on day 11.
        assertEquals(listOf("ends after", "inside", "spans it", "starts before"), titlesBetween(10 * day, 15 * day))
        assertEquals(listOf("outside", "spans it", "ends after").sorted(), titlesBetween(30 * day, 31 * day))
    }

    @Test
    fun aSaveStartedBeforeTheLastOneEndedIsReportedToItsOwnCaller() {
        viewModel.insertSchedule(schedule("a", 10 * day, 11 * day), "save_schedule_insert")
        val first = viewModel.statusMessage
        // The second save is made and awaited before the first save's holder is checked. The check
        // passes only if the first save's report still reaches that holder.
        insert(schedule("b", 12 * day, 13 * day))
        waitUntil { first.value == "save_schedule_insert" }
    }

    @Test
    fun anUpdateMarksTheScheduleDone() {
        insert(schedule("交报告", 10 * day, 11 * day))
        val stored = byId(1)!!
        stored.isComplate = true
        stored.priorityLevel = 0
        viewModel.updateSchedule(stored, "update_schedule")
        waitUntil { viewModel.statusMessage.value == "update_schedule" }
        assertTrue(byId(1)!!.isComplate)
        assertEquals(0, byId(1)!!.priorityLevel)
    }

    @Test
    fun theAccountWipeDeletesEverySchedule() {
        insert(schedule("a", 10 * day, 11 * day))
        insert(schedule("b", 12 * day, 13 * day))
        NoteStore.placeNote(NoteBean(1).apply { id = 1; noteContent = "买菜" })
        // clearRoom is a suspend function. The test expects it to empty the notes store as well as
        // the schedule table.
        runBlocking { clearRoom() }
        assertEquals(emptyList<String?>(), titlesBetween(0, 100 * day))
        assertTrue(NoteStore.getNotes().isEmpty())
    }
}
