package com.gm.calendar.autumn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.calendar.dialog.CalendarDialog
import com.ralrazo.home.ui.MainActivity
import common.util.CalendarSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeCalendarTest {
    @get:Rule
    val standIn = StandInRule()

    private val today = CalendarSettings.getToday()

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun calendar(main: MainActivity): ViewPager = main.findViewById(R.id.calendarView)

    private fun title(main: MainActivity): String = main.findViewById<TextView>(R.id.tv_title).text.toString()

    /**
     * For example 2024, 2, 10 gives "2024年2月10日 " followed by that day's lunar text.
     */
    private fun titleOf(y: Int, m: Int, d: Int) = "${y}年${m}月${d}日 ${CalendarSettings.lunarText(y, m, d)}"

    /** The next frames: a page turn comes to rest. */
    private fun settle(root: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Drawing once into a throwaway bitmap forces the draw pass that the pages need before
        // cells are read.
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** A finger drag over most of the page width: to the next month (forward) or the one before. */
    private fun swipe(pager: ViewPager, forward: Boolean) {
        pager.beginFakeDrag()
        // Five drags of 14% move 70% of the width, past half way, so the pager turns a full page.
        repeat(5) {
            pager.fakeDragBy(pager.width * if (forward) -0.14f else 0.14f)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        pager.endFakeDrag()
        settle(pager.rootView)
    }

    /** The day cell on the month page in view (none when that day is not on it). */
    private fun cell(pager: ViewPager, y: Int, m: Int, d: Int): TextView? =
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.findViewWithTag("$y-$m-$d")

    /**
     * December rolls into January of the next year, so (2024, 12) gives (2025, 1).
     */
    private fun nextMonth(y: Int, m: Int) = if (m == 12) intArrayOf(y + 1, 1) else intArrayOf(y, m + 1)

    private fun openDateDialog(main: MainActivity): CalendarDialog {
        main.findViewById<View>(R.id.tv_title).performClick()
        val dialog = ShadowDialog.getLatestDialog() as CalendarDialog
        assertTrue(dialog.isShowing)
        settle(dialog.window!!.decorView)
        return dialog
    }

    @Test
    fun theTabOpensOnTodaySwipingPagesMonthsAndATapChoosesADay() {
        val main = openMain()
        val pager = calendar(main)
        val (y, m, d) = today
        assertTrue(cell(pager, y, m, d)!!.isSelected)
        assertEquals(titleOf(y, m, d), title(main))

        swipe(pager, forward = true)
        val (ny, nm) = nextMonth(y, m)
        assertTrue(cell(pager, ny, nm, 1)!!.isSelected)
        assertEquals(titleOf(ny, nm, 1), title(main))

        cell(pager, ny, nm, 15)!!.performClick()
        assertTrue(cell(pager, ny, nm, 15)!!.isSelected)
        assertFalse(cell(pager, ny, nm, 1)!!.isSelected)
        assertEquals(titleOf(ny, nm, 15), title(main))
    }

    @Test
    fun todayGoesBackToTodaysMonthAndChoosesToday() {
        val main = openMain()
        val pager = calendar(main)
        val todayButton = main.findViewById<View>(R.id.tv_today)
        // The button stays hidden while today's month is shown.
        assertEquals(View.INVISIBLE, todayButton.visibility)
        swipe(pager, forward = false)
        swipe(pager, forward = false)
        assertEquals(View.VISIBLE, todayButton.visibility)

        todayButton.performClick()
        settle(main.window.decorView)
        val (y, m, d) = today
        assertTrue(cell(pager, y, m, d)!!.isSelected)
        assertEquals(titleOf(y, m, d), title(main))
        assertEquals(View.INVISIBLE, todayButton.visibility)
    }

    @Test
    fun theDateDialogShowsSolarOrLunarAndConfirmJumpsTheCalendarThere() {
        val main = openMain()
        val (y, m, d) = today
        val dialog = openDateDialog(main)
        val chosen = dialog.findViewById<TextView>(R.id.tv_selected_date)
        assertTrue(chosen.text.startsWith("${y}年${m}月${d}日 ["))

        // the dialog's calendar paged back to February 2024, then a tap on the 10th
        val dialogPager = dialog.findViewById<ViewPager>(R.id.widj_calendar)
        // One page per month: from, say, May 2025 this moves back (2025 - 2024) * 12 + 5 - 2 = 15
        // pages to February 2024.
        dialogPager.setCurrentItem(dialogPager.currentItem - ((y - 2024) * 12 + m - 2), false)
        settle(dialog.window!!.decorView)
        cell(dialogPager, 2024, 2, 10)!!.performClick()
        assertEquals("2024年2月10日 [6周]春节", chosen.text.toString())

        dialog.findViewById<View>(R.id.tab_lunar).performClick()
        assertEquals("2024年正月初一 [6周]春节", chosen.text.toString())
        assertEquals("初一\n10", cell(dialogPager, 2024, 2, 10)!!.text.toString())
        dialog.findViewById<View>(R.id.tab_solar).performClick()
        assertEquals("2024年2月10日 [6周]春节", chosen.text.toString())
        assertEquals("10\n初一", cell(dialogPager, 2024, 2, 10)!!.text.toString())

        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertFalse(dialog.isShowing)
        settle(main.window.decorView)
        val pager = calendar(main)
        assertTrue(cell(pager, 2024, 2, 10)!!.isSelected)
        assertEquals("10\n初一", cell(pager, 2024, 2, 10)!!.text.toString())
        assertEquals("2024年2月10日 春节", title(main))
    }

    @Test
    fun monthTurnsChooseADayOfTheNewMonthAndOnlyConfirmOrCloseMoveTheCalendar() {
        val main = openMain()
        val pager = calendar(main)
        val (y, m, d) = today
        // back into today's month from the next one: today is chosen again, not the 1st
        swipe(pager, forward = true)
        swipe(pager, forward = false)
        assertTrue(cell(pager, y, m, d)!!.isSelected)
        assertEquals(titleOf(y, m, d), title(main))

        // the dialog's calendar keeps the day when it turns a month, or takes the month's last day
        val other = if (d == 1) 2 else 1
        cell(pager, y, m, other)!!.performClick()
        val dialog = openDateDialog(main)
        val dialogPager = dialog.findViewById<ViewPager>(R.id.widj_calendar)
        // Same offset as above, but to March 2024; after the 31st is chosen, turning back to
        // February clamps it to the 29th, the last day of February in 2024.
        dialogPager.setCurrentItem(dialogPager.currentItem - ((y - 2024) * 12 + m - 3), false)
        settle(dialog.window!!.decorView)
        cell(dialogPager, 2024, 3, 31)!!.performClick()
        swipe(dialogPager, forward = false)
        val chosen = dialog.findViewById<TextView>(R.id.tv_selected_date)
        assertTrue(chosen.text.toString(), chosen.text.startsWith("2024年2月29日 ["))
        assertTrue(cell(dialogPager, 2024, 2, 29)!!.isSelected)

        // the close button tells the calendar nothing
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertFalse(dialog.isShowing)
        settle(main.window.decorView)
        assertTrue(cell(pager, y, m, other)!!.isSelected)
        assertEquals(titleOf(y, m, other), title(main))

        // the account key arrives in the background and is stored; the calendar keeps its day
        waitUntil { CalendarSettings.getString("key_naozi").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cell(pager, y, m, other)!!.isSelected)
    }
}
