/*
 * Drives the month tab's task-creation sheet (TaskCreateDialog) and the dialogs nested under it by
 * tapping views under Robolectric. Saves are checked by reading row 1 straight from the schedule
 * DAO. Taps go through tap(), which moves an Rx TestScheduler forward one second first. The
 * sheet's one-click-per-second throttle runs on the computation scheduler that @Before replaces,
 * so it never blocks a test tap. Dialogs open as child fragments of the dialog that opened them;
 * shown() walks that tree to check that recreating the activity restores the whole chain.
 * MediaRows stands in for the media store so the photo picker has rows to list.
 */
package com.gm.calendar.autumn

import android.app.AlarmManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import app.calendar.core.common.dayDetail.dialog.DateRangeDialog as RangeSheet
import app.calendar.dayDetail.RepeatDialog
import app.calendar.dayDetail.ProjectColorDialog
import app.calendar.dayDetail.RemarkDialog
import app.calendar.dayDetail.ProjectSelectDialog
import app.calendar.dayDetail.PriorityDialog
import app.calendar.dayDetail.RemindDialog
import app.calendar.dayDetail.TimeWheelDialog
import app.calendar.dialog.ConfirmDialog
import app.calendar.dialog.PermissionRequestDialog
import app.calendar.dialog.PermissionTipDialog
import app.schedule.dao.Schedule
import app.schedule.dao.ScheduleQueryCallable
import app.ui.main.home.dialog.task.TaskCreateDialog
import com.app.calendar.core.ui.PhotoPickerActivity
import com.app.calendar.core.ui.widget.base.MonthPageView
import com.app.main.data.model.ProjectItem
import com.contrarywind.view.WheelView
import com.google.gson.Gson
import com.lib.calendar.ui.view.core.widget.CalendarView
import com.ralrazo.database.FeedbackApi
import com.ralrazo.home.ui.MainActivity
import common.util.CalendarSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.io.File
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
class TaskSheetTest {
    /** The clock of the one-click-per-second throttle: each tap moves it on a second. */
    private val clock = TestScheduler()

    /**
     * Installed before each test so the throttle reads virtual time. Without it, quick successive
     * taps would be swallowed.
     */
    @Before
    fun clock() = RxJavaHooks.setOnComputationScheduler { clock }

    @After
    fun stop() {
        // Puts the real schedulers back so the next test starts from a fresh TestScheduler.
        RxJavaHooks.reset()
        endApp()
    }

    /**
     * Runs the tasks posted to the paused main looper, such as fragment transactions and dialog
     * shows, before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moving the clock a second first lets every tap pass the throttle. The assertion fails if the
     * view has no click listener.
     */
    private fun tap(view: View) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(view.performClick())
        idle()
    }

    private fun tap(fragment: Fragment, id: Int) = tap(fragment.requireView().findViewById(id))

    /**
     * Only checks the radio button. Unlike tap(), it neither moves the clock nor runs the looper,
     * since the choice takes effect on the dialog's confirm.
     */
    private fun pick(fragment: Fragment, id: Int) = fragment.requireView().findViewById<RadioButton>(id).performClick()

    /**
     * False while the fragment has no dialog yet or after it is dismissed.
     */
    private fun shows(fragment: DialogFragment) = fragment.dialog?.isShowing == true

    /** The toast shown last; the same screen still open. */
    private fun refused(message: String, screen: DialogFragment) {
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        assertTrue(shows(screen))
        // Clears the toast so the next refused() or save() cannot match a stale message.
        ShadowToast.reset()
    }

    private fun type(fragment: Fragment, id: Int, text: String) =
        fragment.requireView().findViewById<EditText>(id).setText(text)

    /**
     * The holder exists only if the list has bound that position; otherwise !! throws.
     */
    private fun tapItem(list: RecyclerView, position: Int) = tap(list.findViewHolderForAdapterPosition(position)!!.itemView)

    private fun text(fragment: Fragment, id: Int) = fragment.requireView().findViewById<TextView>(id).text.toString()

    /** The month tab, its top-bar "+" tapped: the task sheet. */
    private fun openSheet(): TaskCreateDialog {
        // open_tab 1 opens the month tab, whose top bar holds R.id.iv_monthview_task. single()
        // fails unless exactly one sheet is attached.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("open_tab", 1)).setup().get()
        tap(main.findViewById(R.id.iv_monthview_task))
        return main.supportFragmentManager.fragments.filterIsInstance<TaskCreateDialog>().single()
    }

    /** A finger tap on that day of the month page in view. */
    private fun tapDay(range: RangeSheet, day: Calendar) {
        val calendar = range.requireView().findViewById<CalendarView>(R.id.calendarView)
        // Only the page whose left edge equals the pager's scroll offset is on screen. The pager
        // may hold neighbouring pages too.
        val page = (0 until calendar.monthPager.childCount).map { calendar.monthPager.getChildAt(it) as MonthPageView }
            .first { it.left == calendar.monthPager.scrollX }
        // Days are laid out row by row, seven per row, and months are 1-based in the page but
        // 0-based in Calendar, hence the + 1.
        val i = page.days.indexOfFirst { it.year == day.get(Calendar.YEAR) && it.month == day.get(Calendar.MONTH) + 1 && it.day == day.get(Calendar.DAY_OF_MONTH) }
        // Aims at the centre of the cell. For index 9 that is column 2, row 1: x = 2.5 ×
        // cellWidth, y = 1.5 × cellHeight.
        val x = (i % 7 + 0.5f) * page.cellWidth
        val top = (i / 7 + 0.5f) * page.cellHeight
        // A DOWN then an UP at the same point with no time between them is what the page treats as
        // a tap on that day.
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, top, 0))
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, top, 0))
        idle()
    }

    /** The range sheet's time row: the wheels (after leaving all-day) set and confirmed. */
    private fun time(range: RangeSheet, hour: Int, minute: Int, leaveAllDay: Boolean = false) {
        // Opens the time wheel for whichever end of the range, start or end, is selected at that
        // moment.
        tap(range, R.id.ly_selector_schedule_data)
        val wheel = range.timeDialog!!
        // Only while all-day is off do the hour and minute wheels count, so the switch is tapped
        // before they are set.
        if (leaveAllDay) tap(wheel, R.id.iv_switch_all_day)
        // currentItem is a wheel index. The saved-row assertions expect index 9 to mean 09 and
        // index 0 to mean minute 00.
        wheel.requireView().findViewById<WheelView>(R.id.hour).currentItem = hour
        wheel.requireView().findViewById<WheelView>(R.id.min).currentItem = minute
        tap(wheel, R.id.tv_confirm)
    }

    /** Saves the sheet; once the app reports it, the row as the app's DAO reads it. */
    private fun save(sheet: TaskCreateDialog): Schedule {
        tap(sheet, R.id.iv_create_schedule)
        // The toast is the only sign that the insert has finished, so the row is read only after
        // it appears.
        waitUntil { ShadowToast.getTextOfLatestToast() == "创建成功" }
        // The sheet is the only writer in a fresh database, so its row is expected to get id 1.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM schedule WHERE id = 1", 0)
        return runBlocking(Dispatchers.IO) { ScheduleQueryCallable(FeedbackApi.getInstance().scheduleDao(), query).call() }
    }

    @Test
    fun everyFieldFilledOnceIsSavedInTheRow() {
        val sheet = openSheet()
        // Padded with spaces inside and out; the saved title is expected with all of them removed,
        // as 周会.
        type(sheet, R.id.et_title, " 周 会 ")

        // dates and times: today 09:00 to tomorrow 18:00, 5 minutes ahead, weekly
        tap(sheet, R.id.iv_date)
        val range = sheet.dateDialog!!
        // The start end of the range is selected when the range sheet opens, so this sets the
        // start to 09:00.
        time(range, 9, 0, leaveAllDay = true)
        tap(range, R.id.tv_end_time)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        tapDay(range, tomorrow)
        time(range, 18, 0)
        tap(range, R.id.ly_selector_remind_date)
        val remind = range.remindDialog!!
        pick(remind, R.id.rb_time_three)
        tap(remind, R.id.tv_confirm)
        tap(range, R.id.ly_repeat_date)
        val repeat = range.repeatDialog!!
        // The label of the fourth repeat choice is captured so the saved repeatContent can be
        // compared against exactly what was shown.
        val weekly = text(repeat, R.id.rb_repeat_four)
        pick(repeat, R.id.rb_repeat_four)
        tap(repeat, R.id.tv_confirm)
        tap(range, R.id.tv_confirm)
        assertFalse(shows(range))

        // priority
        tap(sheet, R.id.iv_priority)
        // The second priority choice is expected to be stored as level 1 with the content 不重要紧急.
        pick(sheet.priorityDialog!!, R.id.rb_priority_two)
        tap(sheet.priorityDialog!!, R.id.tv_confirm)

        // a new project 健身, picked
        tap(sheet, R.id.iv_tag)
        val projects = sheet.projectDialog!!
        tap(projects, R.id.tv_custom)
        val newProject = projects.newProjectDialog!!
        type(newProject, R.id.et_project_name, "健身")
        // The taps on icon position 2 and colour position 6 are expected to be stored one higher,
        // as iconLevel 3 and iconColorLevel 7.
        tapItem(newProject.requireView().findViewById(R.id.ry_project), 2)
        tapItem(newProject.requireView().findViewById(R.id.ry_project_bg), 6)
        tap(newProject, R.id.tv_confirm)
        tap(projects, R.id.tv_confirm)

        // remark and month colour
        tap(sheet, R.id.iv_more)
        tap(sheet, R.id.ly_remark)
        type(sheet.remarkDialog!!, R.id.et_remark, "带伞")
        tap(sheet.remarkDialog!!, R.id.tv_confirm)
        assertEquals("带伞", text(sheet, R.id.tv_remark))
        tap(sheet, R.id.ly_month_bg)
        // Position 4 is expected to be saved as monthbg_color_5, again one above the tapped
        // position.
        tapItem(sheet.monthBgDialog!!.requireView().findViewById(R.id.ry_project_bg), 4)
        tap(sheet.monthBgDialog!!, R.id.tv_confirm)

        // subtasks, 待办, postpone
        tap(sheet, R.id.iv_subtask)
        for (name in listOf("a", "b")) {
            type(sheet, R.id.et_subtask, name)
            tap(sheet, R.id.subtaskAdd)
        }
        assertEquals("2", text(sheet, R.id.tv_child_task_number))
        tap(sheet, R.id.iv_matter)
        tap(sheet, R.id.iv_more)
        tap(sheet, R.id.iv_is_postpone)

        val saved = save(sheet)
        val start = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0) }
        val end = tomorrow.apply { set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 0) }
        assertEquals("周会", saved.scheduleTitle)
        // Both sides are cut to whole minutes, because Calendar.getInstance keeps the current
        // seconds and milliseconds that the wheels never set.
        assertEquals(start.timeInMillis / 60_000, saved.startDayTime / 60_000)
        assertEquals(end.timeInMillis / 60_000, saved.endDayTime / 60_000)
        assertEquals(false, saved.isAllDay)
        assertEquals(9, saved.remindType)
        assertEquals(2, saved.repeatType)
        assertEquals(weekly, saved.repeatContent)
        assertEquals(1, saved.priorityLevel)
        assertEquals("不重要紧急", saved.priorityContent)
        assertEquals("健身", saved.projectName)
        assertEquals(3, saved.iconLevel)
        assertEquals(7, saved.iconColorLevel)
        assertEquals("带伞", saved.remark)
        assertEquals("monthbg_color_5", saved.monthViewBackground)
        assertEquals("""[{"taskName":"a","isComplate":false},{"taskName":"b","isComplate":false}]""", saved.childTasks)
        assertTrue(saved.isWaitTransact)
        assertTrue(saved.isPostpone)
        val alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java)
        // Saving a row with a reminder is expected to leave at least one alarm with AlarmManager.
        assertTrue(shadowOf(alarms).scheduledAlarms.isNotEmpty())
    }

    @Test
    fun anEndTimeSetBeforeTheEndDayIsKept() {
        val sheet = openSheet()
        tap(sheet, R.id.iv_date)
        val range = sheet.dateDialog!!
        tap(range, R.id.tv_end_time)
        // The end time is set while the end is still today, before any day is tapped.
        time(range, 18, 0, leaveAllDay = true)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 18); set(Calendar.MINUTE, 0) }
        tapDay(range, tomorrow)
        // Tapping tomorrow moves only the end date: the 18:00 chosen earlier is expected to stay
        // on the new day.
        assertEquals(tomorrow.timeInMillis / 60_000, range.reminderSettings!!.endDayTime!! / 60_000)
    }

    @Test
    fun twoPhotosPickedFromTheMediaStoreAreShownAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // Registers MediaRows under the media store's authority, so the app's queries on it reach
        // this class.
        Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
        // Each file gets one byte so it exists on disk. The third row, gone.jpg, has no file, and
        // the album is expected to leave it out and list only 2.
        val paths = listOf("a.jpg", "b.png").map { File(app.filesDir, it).apply { writeBytes(byteArrayOf(1)) }.path }
        for (path in paths + File(app.filesDir, "gone.jpg").path) {
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.Images.Media.DATA, path) })
        }
        val sheet = openSheet()
        type(sheet, R.id.et_title, "相册")
        // the explanation, then the system asks and is refused: the way to the settings, now and on the next tap
        tap(sheet, R.id.iv_pic)
        tap((ShadowDialog.getLatestDialog() as PermissionRequestDialog).findViewById(R.id.bt_setting))
        val main = sheet.requireActivity()
        val asked = shadowOf(main).lastRequestedPermission
        // Denies every permission the app asked for, answering as the system would after a
        // refusal.
        val refusals = IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refusals)
        idle()
        val tip = ShadowDialog.getLatestDialog() as PermissionTipDialog
        tap(tip.findViewById(R.id.bt_quit))
        tap(sheet, R.id.iv_pic)
        val again = ShadowDialog.getLatestDialog() as PermissionTipDialog
        // A second tap after the refusal must show a new tip dialog, not the one just closed.
        assertTrue(again !== tip && again.isShowing)
        tap(again.findViewById(R.id.bt_quit))
        // Granting sheet.permissions lets the third tap reach the image list instead of another
        // tip.
        shadowOf(app).grantPermissions(*sheet.permissions)
        tap(sheet, R.id.iv_pic)
        val images = sheet.requireView().findViewById<RecyclerView>(R.id.rv_img)
        assertEquals(View.VISIBLE, images.visibility)
        tap(images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_img))

        val request = shadowOf(main).nextStartedActivityForResult
        // The picker intent must resolve against the manifest, not only be started.
        assertNotNull(main.packageManager.resolveActivity(request.intent, 0))
        val picker = Robolectric.buildActivity(PhotoPickerActivity::class.java, request.intent).setup().get()
        val album = picker.findViewById<RecyclerView>(R.id.rv_photo_album)
        idle()
        assertEquals(2, album.adapter!!.itemCount)
        tap(picker.findViewById(R.id.tv_next_step))
        // Tapping next with nothing selected is refused with a toast, and the picker stays open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        for (i in 0..1) tap(album.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.selsort))
        assertEquals("已选择图片2张", picker.findViewById<TextView>(R.id.tv_selector_number).text.toString())
        tap(picker.findViewById(R.id.tv_next_step))
        assertTrue(picker.isFinishing)
        // Hands the picker's result back to MainActivity, as the system would when a
        // started-for-result activity finishes.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        // Two picked photos plus one trailing "add" entry, which is also stored in the saved
        // images JSON.
        assertEquals(3, images.adapter!!.itemCount)

        assertEquals(Gson().toJson(paths + "add"), save(sheet).images)
    }

    @Test
    fun eachRefusalLeavesItsScreenOpenWithItsMessage() {
        val sheet = openSheet()
        tap(sheet, R.id.iv_create_schedule)
        refused("请输入日程标题", sheet)
        type(sheet, R.id.et_title, "周会")

        // the range: no end yet, the end equal to the start, then before it
        tap(sheet, R.id.iv_date)
        val range = sheet.dateDialog!!
        tap(range, R.id.tv_confirm)
        // With no end chosen yet, confirming is refused and the range sheet stays open.
        refused("请选择开始结束时间", range)
        tap(range, R.id.tv_end_time)
        tapDay(range, Calendar.getInstance())
        // The end is set to today at 00:00, which the refusal below expects to equal the untouched
        // start.
        time(range, 0, 0, leaveAllDay = true)
        tap(range, R.id.tv_confirm)
        refused("结束时间不能等于开始时间", range)
        tap(range, R.id.tv_start_time)
        // A start of 09:00 now comes after the end at 00:00.
        time(range, 9, 0)
        tap(range, R.id.tv_confirm)
        refused("结束时间不能小于开始时间", range)
        tap(range, R.id.tv_cancle)

        // projects: ten custom ones are the limit; a deleted one makes room; a new one needs a name
        val ten = (1..10).map { ProjectItem("p$it", it, it, false, it.toLong()) }
        CalendarSettings.putString("project_manager", Gson().toJson(ten))
        tap(sheet, R.id.iv_tag)
        val projects = sheet.projectDialog!!
        tap(projects, R.id.tv_custom)
        refused("自定义已达上限", projects)
        val list = projects.requireView().findViewById<RecyclerView>(R.id.ry_project)
        // 15 rows: the ten custom projects and five others.
        assertEquals(15, list.adapter!!.itemCount)
        // Position 5 is the first custom row. Deleting it must drop the list to 14 and remove p1
        // from the stored JSON.
        tap(list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById(R.id.delimg))
        assertEquals(14, list.adapter!!.itemCount)
        // The closing quote keeps "p10" from matching "p1".
        assertFalse(CalendarSettings.getString("project_manager").contains("p1\""))
        tap(projects, R.id.tv_custom)
        tap(projects.newProjectDialog!!, R.id.tv_confirm)
        refused("项目名称不能为空", projects.newProjectDialog!!)
        tap(projects.newProjectDialog!!, R.id.tv_cancle)
        tap(projects, R.id.tv_cancle)

        // a blank remark
        tap(sheet, R.id.iv_more)
        tap(sheet, R.id.ly_remark)
        // A remark of only spaces counts as empty.
        type(sheet.remarkDialog!!, R.id.et_remark, "  ")
        tap(sheet.remarkDialog!!, R.id.tv_confirm)
        refused("请输入备注内容", sheet.remarkDialog!!)
        tap(sheet.remarkDialog!!, R.id.tv_cancle)

        // subtasks: an empty one, an eleventh
        tap(sheet, R.id.iv_subtask)
        tap(sheet, R.id.subtaskAdd)
        refused("请输入子任务内容", sheet)
        // Eleven attempts: the first ten are added and the eleventh is refused, so the count stops
        // at 10.
        repeat(11) {
            type(sheet, R.id.et_subtask, "t$it")
            tap(sheet, R.id.subtaskAdd)
        }
        refused("子任务最多可创建10条", sheet)
        assertEquals("10", text(sheet, R.id.tv_child_task_number))

        // closing with unsaved input asks first
        tap(sheet, R.id.iv_close)
        val ask = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertEquals("当前编辑的内容还未保存，退出后将清空内容，是否提出？", ask.findViewById<TextView>(R.id.tv_content).text.toString())
        // While the confirm dialog asks, the sheet itself stays open.
        assertTrue(shows(sheet))
        tap(ask.findViewById(R.id.tv_confirm))
        assertFalse(shows(sheet))
    }

    /** The dialogs showing in fm, each followed by those it shows itself. */
    private fun shown(fm: FragmentManager): List<KClass<*>> =
        fm.fragments.filterIsInstance<DialogFragment>().filter { shows(it) }.flatMap { listOf(it::class) + shown(it.childFragmentManager) }

    @Test
    fun theSheetsDialogsComeBackWhenTheScreenIsRecreated() {
        // the buttons tapped, each on the dialog the one before opened, and the dialogs they open
        for ((taps, opened) in listOf(
            listOf(R.id.iv_date, R.id.ly_selector_remind_date, R.id.ry_remind_date) to listOf(RangeSheet::class, RemindDialog::class, TimeWheelDialog::class),
            listOf(R.id.iv_date, R.id.ly_repeat_date) to listOf(RangeSheet::class, RepeatDialog::class),
            listOf(R.id.iv_tag, R.id.tv_custom) to listOf(ProjectSelectDialog::class, ProjectColorDialog::class),
            listOf(R.id.iv_priority) to listOf(PriorityDialog::class),
            listOf(R.id.iv_more, R.id.ly_remark) to listOf(RemarkDialog::class))) {
            // A fresh activity for each chain, so dialogs left open by one chain cannot reach the
            // next.
            val controller = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("open_tab", 1)).setup()
            tap(controller.get().findViewById(R.id.iv_monthview_task))
            var top: Fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<TaskCreateDialog>().single()
            for (id in taps) {
                tap(top, id)
                // The next tap goes to the dialog just opened as a child of the current one. If
                // nothing opened, it stays on the current one.
                top = top.childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull() ?: top
            }
            // Recreating the activity destroys every view. The assertion needs the sheet and each
            // nested dialog restored and showing again, in the same order.
            controller.recreate()
            idle()
            assertEquals(listOf(TaskCreateDialog::class) + opened, shown(controller.get().supportFragmentManager))
        }
    }
}

/** The media store's image table as a provider: the rows inserted, each with its file path. */
class MediaRows : ContentProvider() {
    /**
     * Paths in insertion order, held only in memory for this provider instance.
     */
    private val rows = mutableListOf<String>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // A null values argument throws here. Each insert records only the DATA column.
        rows += values!!.getAsString(MediaStore.Images.Media.DATA)
        // Returns the 1-based row count, so the first insert yields ".../1".
        return Uri.withAppendedPath(uri, rows.size.toString())
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) } }

    override fun getType(uri: Uri): String? = null

    /**
     * Changes nothing and reports zero rows touched, as delete below does too.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
