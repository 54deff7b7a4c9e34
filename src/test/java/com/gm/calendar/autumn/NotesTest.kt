/*
 * Robolectric tests that drive the notes tab of MainActivity and the NoteEditActivity it starts,
 * through their views, dialogs and popups. The activity is built lazily, once per test, with tab 2
 * opened. Helpers tap views and then run the main looper, so each step's posted work finishes
 * before the next assertion. Started activities never run on their own: their recorded intent is
 * rebuilt into a real activity, and results are handed back by hand. State is read two ways: from
 * NoteStore and LabelStore, and from the laid-out list rows.
 */
package com.gm.calendar.autumn

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.note.store.LabelStore
import app.note.store.NoteStore
import com.app.main.data.model.EventMessage
import com.contrarywind.view.WheelView
import com.mivario.vmbmng.note.edit.IconPickerActivity
import com.mivario.vmbmng.note.edit.NoteEditActivity
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.ralrazo.home.ui.MainActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotesTest {
    @After
    fun tearDown() = endApp()

    private val main: MainActivity by lazy {
        // Each JUnit test gets a new instance of this class, so every test builds its own
        // MainActivity on first use.
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("open_tab", 2)).setup().get()
    }

    /**
     * idleFor moves the main looper's clock forward by millis and runs every task due by then;
     * with 0 it only runs what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Taps a view; [again] waits out the one-second throttle of a view tapped just before. */
    private fun View.tap(again: Boolean = false) {
        if (again) Thread.sleep(1100)
        performClick()
        idle()
    }

    private fun Activity.v(id: Int): View = findViewById(id)
    private fun Dialog.v(id: Int): View = findViewById(id)
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /** The toast shown since the last call, if any. */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast().also { ShadowToast.reset() }
    /**
     * Fails when the latest dialog has already been dismissed, so callers always get the one on
     * screen.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }

    /** The item views of a list that are laid out (from its top). */
    private fun rows(list: RecyclerView): List<View> {
        // The 100 ms idle lets pending adapter updates and layout run first. Positions without a
        // bound holder are dropped by mapNotNull, so an index into the result matches an adapter
        // position only while the list is scrolled to its top.
        idle(100)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun chips() = rows(main.findViewById(R.id.rcv_label)).map { it.findViewById<TextView>(R.id.tv_item_label).text.toString() }
    private fun cards() = rows(main.findViewById(R.id.rv_notes))
    private fun cardTexts() = cards().map { it.findViewById<TextView>(R.id.note_article_content)?.text?.toString() }
    private fun storedLabels() = LabelStore.getLabels().map { it.strLabel }

    /** "+" and then 笔记 (kind 1) or 清单 (kind 2): the editor the notes tab starts. */
    private fun newNote(kind: Int, again: Boolean = false): NoteEditActivity {
        main.v(R.id.iv_main_new_task).tap(again)
        main.v(if (kind == 1) R.id.iv_add_note else R.id.iv_add_list).tap(again)
        return editor(main)
    }

    private fun editor(from: Activity): NoteEditActivity {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(NoteEditActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(NoteEditActivity::class.java, intent).setup().get()
    }

    private fun addLabel(name: String, again: Boolean = false) {
        main.type(R.id.et_label, name)
        main.v(R.id.iv_add).tap(again)
    }

    /**
     * If the chip is missing, indexOf gives -1 and the lookup throws rather than tapping the wrong
     * row.
     */
    private fun selectChip(name: String) = rows(main.findViewById(R.id.rcv_label))[chips().indexOf(name)].tap()

    private fun note(content: String, label: String, pinned: Boolean, created: Long) =
        NoteStore.placeNote(NoteBean(1).apply { id = content.hashCode(); noteContent = content; noteLabel = label; isZD = pinned; createTime = created })

    /** A finger down at ([x], [from]), held [holdMillis], moved in steps to [to] and lifted. */
    private fun drag(view: View, x: Float, from: Float, to: Float, holdMillis: Long = 0) {
        val t = SystemClock.uptimeMillis()
        // Every event shares the down time t, as one gesture needs, while each event time is read
        // fresh.
        fun send(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, from)
        idle(holdMillis)
        // Twenty moves of a twentieth of the distance, 20 ms apart; for pull(), 50 to 450 gives
        // steps of 20 px.
        for (i in 1..20) { send(MotionEvent.ACTION_MOVE, from + (to - from) * i / 20); idle(20) }
        send(MotionEvent.ACTION_UP, to)
        // The 3000 ms idle lets the release and any refresh it starts finish before callers read
        // rows.
        idle(3000)
    }

    /** Pulls the notes list down: SmartRefreshLayout refreshes it. */
    private fun pull() = drag(main.v(R.id.refreshLayout), 100f, 50f, 450f)

    @Test
    fun theTabSeedsTheLabelsShowsTheEmptyViewAndAPullShowsNotesPinnedFirstThenNewest() {
        // The tab seeds these three labels itself, with nothing saved beforehand.
        assertEquals(listOf("全部", "学习", "生活"), chips())
        assertEquals(chips(), storedLabels())
        assertEquals(View.VISIBLE, main.v(R.id.ll_empty).visibility)

        val now = System.currentTimeMillis()
        note("old", "学习", false, now - 3000)
        note("new", "生活", false, now - 1000)
        note("pinned", "学习", true, now - 5000)
        pull()
        // "pinned" is the oldest note yet comes first; the two unpinned notes follow, newest
        // createTime first.
        assertEquals(listOf("pinned", "new", "old"), cardTexts())
    }

    @Test
    fun labelsAreAddedFilterTheListKeepTheirDraggedOrderAndDeleteTheirNotes() {
        main.v(R.id.ll_add_label).tap()
        main.v(R.id.ll_add_label_dismiss).tap()
        // A blank name is refused, and the store keeps only the three seeded labels.
        addLabel(" ")
        assertEquals("标签内容不能为空", toast())
        assertEquals(3, LabelStore.getLabels().size)
        addLabel("旅行", again = true)
        assertEquals(listOf("全部", "学习", "生活", "旅行"), chips())
        assertEquals(chips(), storedLabels())
        main.v(R.id.ll_add_label_dismiss).tap(again = true)
        // The trailing space does not make it a new label: it is still reported as existing.
        addLabel("学习 ", again = true)
        assertEquals("该标签已存在！", toast())
        assertEquals(4, LabelStore.getLabels().size)

        // a note written under the chosen chip takes its label; other chips do not show it
        selectChip("旅行")
        val editor = newNote(1)
        editor.type(R.id.et_content, "护照")
        editor.v(R.id.tv_save).tap()
        assertEquals("旅行", NoteStore.getNotes().single().noteLabel)
        // With 旅行 selected, the saved note shows in the list right away.
        assertEquals(listOf("护照"), cardTexts())
        selectChip("学习")
        assertEquals(View.VISIBLE, main.v(R.id.ll_empty).visibility)
        selectChip("全部")
        assertEquals(listOf("护照"), cardTexts())

        // drag 旅行 above 生活 in the label panel, then delete 旅行 from its own row
        main.v(R.id.ll_add_label).tap(again = true)
        val panel = main.findViewById<RecyclerView>(R.id.rcv_add_label)
        // Given the asserted result, the panel's row 2 is 旅行 and row 1 is 生活, so this drags 旅行
        // onto 生活's top.
        val (target, row) = rows(panel).let { it[1] to it[2] }
        // The finger is held 700 ms before moving, so the press lasts long before the row is
        // moved.
        drag(panel, row.width / 2f, row.top + row.height / 2f, target.top + 2f, holdMillis = 700)
        assertEquals(listOf("全部", "学习", "旅行", "生活"), storedLabels())
        // After the drag, row 1 is 旅行; its icon deletes the label.
        rows(panel)[1].findViewById<View>(R.id.iv_icon).tap()
        assertEquals(listOf("全部", "学习", "生活"), storedLabels())
        assertEquals(storedLabels(), chips())
        // The label's only note went with it.
        assertTrue(NoteStore.getNotes().isEmpty())
    }

    @Test
    fun aNoteIsRefusedEmptyThenSavedWithItsColourStickerLabelAndPin() {
        val editor = newNote(1)
        assertEquals("添加笔记", (editor.v(R.id.tv_title) as TextView).text)
        editor.v(R.id.tv_save).tap()
        assertEquals("请输入笔记内容", toast())
        assertTrue(NoteStore.getNotes().isEmpty())

        editor.v(R.id.tv_select_color).tap()
        val colours = dialog()
        colours.v(R.id.tv_sure).tap()
        assertEquals("请选择背景色", toast())
        // Row 2 of the colour list is the colour saved with id 3 below.
        rows(colours.findViewById(R.id.rcv_color))[2].tap()
        colours.v(R.id.tv_sure).tap()
        assertFalse(colours.isShowing)

        editor.v(R.id.tv_select_icon).tap()
        // Robolectric only records the request. The picker is built from its intent, and its
        // result is fed back through receiveResult.
        val request = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(IconPickerActivity::class.java, request.intent).setup().get()
        rows(picker.findViewById(R.id.rcv_icon))[4].tap()
        shadowOf(editor).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        editor.v(R.id.tv_select_label).tap()
        // Row 0 is the note's current label, so moving to it is refused with a toast.
        rows(dialog().findViewById(R.id.rcv_select_label))[0].tap()
        assertEquals("已经在同一标签下，不需要移动", toast())
        editor.v(R.id.tv_select_label).tap(again = true)
        // Row 2 is 生活, the label asserted on the saved note.
        rows(dialog().findViewById(R.id.rcv_select_label))[2].tap()

        editor.v(R.id.iv_zd).tap()
        editor.type(R.id.et_content, "买菜")
        editor.v(R.id.tv_save).tap(again = true)
        assertTrue(editor.isFinishing)
        val saved = NoteStore.getNotes().single()
        // Strings are compared so that the five fields of different types can be checked in one
        // assertion.
        assertEquals(listOf("买菜", "生活", "3", "${picker.icons[4].iconId}", "true"),
            listOf(saved.noteContent, saved.noteLabel, "${saved.colorBean!!.id}", "${saved.iconBean!!.iconId}", "${saved.isZD}"))
        assertEquals(listOf("买菜"), cardTexts())
    }

    @Test
    fun aChecklistIsEditedTickedSavedReopenedAndDeleted() {
        val editor = newNote(2)
        editor.v(R.id.tv_save).tap()
        assertEquals("清单不能为空", toast())
        editor.v(R.id.iv_add_success).tap()
        assertEquals("清单不能为空", toast())
        assertTrue(NoteStore.getNotes().isEmpty())
        editor.type(R.id.et_list, "牛奶")
        editor.v(R.id.iv_add_success).tap(again = true)
        editor.type(R.id.et_list, "面包")
        editor.v(R.id.iv_add_success).tap(again = true)

        fun row(i: Int) = rows(editor.findViewById(R.id.rcv_list))[i]
        // edit the second item: empty is refused, "全麦面包" is kept
        val text = row(1).findViewById<EditText>(R.id.et_content)
        // A raw ACTION_DOWN at (1, 1) puts the row into editing, which shows its iv_color button.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(View.VISIBLE, row(1).findViewById<View>(R.id.iv_color).visibility)
        text.setText("")
        // iv_color confirms the edit; an empty text is refused and the old text stays.
        row(1).findViewById<View>(R.id.iv_color).tap()
        assertEquals("清单内容不能为空", toast())
        text.setText("全麦面包")
        row(1).findViewById<View>(R.id.iv_color).tap()
        row(0).findViewById<View>(R.id.iv_state).tap()
        row(1).findViewById<View>(R.id.iv_state).tap()
        editor.v(R.id.tv_save).tap(again = true)

        val saved = NoteStore.getNotes().single()
        assertEquals(listOf("牛奶" to true, "全麦面包" to true), saved.qd!!.map { it.qdContent to it.isDui })
        // With every item ticked, the checklist as a whole is complete.
        assertTrue(saved.isComplate)

        // an untick left unsaved changes nothing stored
        cards()[0].tap()
        val left = editor(main)
        rows(left.findViewById(R.id.rcv_list))[0].findViewById<View>(R.id.iv_state).tap()
        // Leaving through back and confirming with tv_sure drops the untick without saving it.
        left.v(R.id.iv_back).tap()
        dialog().v(R.id.tv_sure).tap()
        assertEquals(listOf(true, true, true), NoteStore.getNotes().single().let { listOf(it.isComplate) + it.qd!!.map { q -> q.isDui } })

        // open it from the list and delete it there
        cards()[0].tap()
        val again = editor(main)
        assertEquals("编辑清单", (again.v(R.id.tv_title) as TextView).text)
        again.v(R.id.iv_delete).tap()
        assertEquals("是否删除你的清单", (dialog().findViewById<TextView>(R.id.tv_content)).text)
        dialog().v(R.id.tv_sure).tap()
        assertTrue(again.isFinishing)
        assertTrue(NoteStore.getNotes().isEmpty())
        assertEquals(View.VISIBLE, main.v(R.id.ll_empty).visibility)
    }

    @Test
    fun scheduleUpdatesLeaveNoObserverBehind() {
        val notes = main.supportFragmentManager.findFragmentByTag("tab2")!!
        // The cast exposes observerCount, so observers added to either lifecycle can be counted.
        val lifecycles = listOf(main.lifecycle, notes.viewLifecycleOwner.lifecycle).map { it as LifecycleRegistry }
        val before = lifecycles.map { it.observerCount }
        // Three posts in a row: any observer added per event would raise the count by three.
        repeat(3) { EventBus.getDefault().post(EventMessage.getInstance("update_schedule")) }
        idle()
        assertEquals(before, lifecycles.map { it.observerCount })
    }

    @Test
    fun theReminderDialogSetsTheNotesTimeAndRepeatAndBackAsksFirst() {
        val editor = newNote(1)
        editor.type(R.id.et_content, "复诊")
        editor.v(R.id.tv_select_remind).tap()
        val remind = dialog()
        // the day: next month's 10th on the calendar dialog
        val date = Calendar.getInstance().apply { add(Calendar.MONTH, 1); set(Calendar.DAY_OF_MONTH, 10) }
        // Calendar.MONTH counts from 0, so 1 is added to get the month shown in the dialog.
        val (y, m) = date.get(Calendar.YEAR) to date.get(Calendar.MONTH) + 1
        remind.v(R.id.rl_select_year).tap()
        val calendar = dialog()
        // iv_right pages the calendar to next month. The 1000 ms idle lets the page settle before
        // its day cell is looked up by tag.
        calendar.v(R.id.iv_right).tap()
        idle(1000)
        // The tag uses unpadded numbers, e.g. "2025-3-10".
        calendar.findViewById<View>(R.id.MXBJCalendarView).findViewWithTag<View>("$y-$m-10").tap()
        calendar.v(R.id.tv_confirm).tap()
        assertEquals("${y}年${m}月10日", (remind.v(R.id.tv_select_year) as TextView).text)
        // the time: 09:07 on the wheels
        remind.v(R.id.rl_select_hour).tap()
        val wheels = dialog()
        // Item indices are set straight: 9 and 7 give 09:07, as asserted below.
        wheels.findViewById<WheelView>(R.id.hour).currentItem = 9
        wheels.findViewById<WheelView>(R.id.min).currentItem = 7
        wheels.v(R.id.tv_confirm).tap()
        assertEquals("09:07", (remind.v(R.id.tv_select_hour) as TextView).text)
        // the repeat: weekly, on that day's weekday
        remind.v(R.id.rl_select_repeat).tap()
        // tv_three is the weekly choice, shown as 每周.
        dialog().v(R.id.tv_three).tap()
        assertEquals("每周", (remind.v(R.id.tv_select_repeat) as TextView).text)
        remind.v(R.id.tv_sure).tap()

        // back asks first; 取消 keeps the editor
        editor.v(R.id.iv_back).tap()
        dialog().v(R.id.tv_cancel).tap()
        assertFalse(editor.isFinishing)
        editor.v(R.id.tv_save).tap()
        val saved = NoteStore.getNotes().single()
        // The stored time is the chosen day at 09:07:00.000 local time.
        date.set(Calendar.HOUR_OF_DAY, 9); date.set(Calendar.MINUTE, 7); date.set(Calendar.SECOND, 0); date.set(Calendar.MILLISECOND, 0)
        assertEquals(date.timeInMillis, saved.time)
        // Bit (DAY_OF_WEEK + 5) % 7 is set, so Monday (2) is bit 0 and Sunday (1) is bit 6. A
        // Wednesday (4) gives 1 shl 2 = 4.
        assertEquals(1 shl ((date.get(Calendar.DAY_OF_WEEK) + 5) % 7), saved.days)
        // reopened from the list, the note's reminder shows what was set
        cards()[0].tap()
        editor(main).v(R.id.tv_select_remind).tap()
        assertEquals(listOf("${y}年${m}月10日", "09:07", "每周"),
            listOf(R.id.tv_select_year, R.id.tv_select_hour, R.id.tv_select_repeat).map { (dialog().v(it) as TextView).text.toString() })

        // again is needed because the same buttons were tapped in newNote at the start of this
        // test.
        val other = newNote(1, again = true)
        other.v(R.id.iv_back).tap()
        // Confirming on back discards the unsaved note, so the store keeps one note.
        dialog().v(R.id.tv_sure).tap()
        assertTrue(other.isFinishing)
        assertEquals(1, NoteStore.getNotes().size)
    }

    @Test
    fun theNoteMenuPinsMovesAndDeletesANote() {
        val now = System.currentTimeMillis()
        note("旧", "学习", false, now - 5000)
        note("新", "学习", false, now)
        pull()
        assertEquals(listOf("新", "旧"), cardTexts())

        fun menu(text: String): View {
            // A long press opens the note's menu as a popup window; its content view is read from
            // the application's shadow.
            cards()[cardTexts().indexOf(text)].performLongClick()
            idle()
            return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        }
        assertEquals("置顶", menu("旧").findViewById<TextView>(R.id.tv_zd_type).text)
        menu("旧").findViewById<View>(R.id.ll_zd).tap()
        // Pinning moves the older note above the newer one.
        assertEquals(listOf("旧", "新"), cardTexts())
        assertEquals("取消置顶", menu("旧").findViewById<TextView>(R.id.tv_zd_type).text)

        menu("新").findViewById<View>(R.id.ll_change_label).tap()
        // In this dialog row 1 is 学习, the note's own label, so the move is refused; row 2 below is
        // 生活.
        rows(dialog().findViewById(R.id.rcv_select_label))[1].tap()
        assertEquals("已经在同一标签下，不需要移动", toast())
        assertEquals(listOf("学习", "学习"), NoteStore.getNotes().map { it.noteLabel })
        menu("新").findViewById<View>(R.id.ll_change_label).tap()
        rows(dialog().findViewById(R.id.rcv_select_label))[2].tap()
        assertEquals("生活", NoteStore.getNotes().single { it.noteContent == "新" }.noteLabel)

        menu("旧").findViewById<View>(R.id.ll_delete).tap()
        assertEquals("是否删除你的笔记", dialog().findViewById<TextView>(R.id.tv_content).text)
        // The list drops the deleted card without a pull.
        dialog().v(R.id.tv_sure).tap()
        assertEquals(listOf("新"), NoteStore.getNotes().map { it.noteContent })
        assertEquals(listOf("新"), cardTexts())
    }
}
