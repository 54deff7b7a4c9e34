/*
 * Drives MainActivity's solar-term tab and SolarTermDetailActivity under Robolectric, with
 * StandInRule applied to each test. The list fills only after a fetch that uses a key kept in
 * CalendarSettings under "appkey". A tapped row opens the detail screen through its jieqiid extra.
 * A stored key the server rejects leaves the list empty and the key untouched.
 */
package com.gm.calendar.autumn

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnovia.feature.solar.term.SolarTermDetailActivity
import com.ralrazo.home.ui.MainActivity
import common.util.CalendarSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SolarTermTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Starts MainActivity with open_tab 3, the tab whose R.id.recycler_cloud list the tests read.
     */
    private fun openMain(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("open_tab", 3)).setup().get()

    private fun termList(main: MainActivity): RecyclerView = main.findViewById(R.id.recycler_cloud)

    private fun row(list: RecyclerView, name: String): View {
        // A RecyclerView binds rows only after it is measured and laid out. An exact 720 by 5000
        // pass gives it room for many rows before the search. first throws if no bound row carries
        // that title.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title_text).text == name }
    }

    @Test
    fun theFirstVisitFetchesAKeyAndListsThisYearsTermsAndATapOpensOne() {
        val main = openMain()
        val list = termList(main)
        // Waits for 24 rows, one per solar term. The count is read safely while the adapter may
        // still be unset.
        waitUntil { (list.adapter?.itemCount ?: 0) == 24 }
        val key = CalendarSettings.getString("appkey")
        // A non-empty key after the first visit shows that one was fetched and stored.
        assertTrue(key.isNotEmpty())

        val year = Calendar.getInstance().get(Calendar.YEAR)
        val lichun = row(list, "立春").findViewById<TextView>(R.id.time_text).text.toString()
        // 立春 falls on 3, 4 or 5 February, so the row must show this year with one of those days.
        // The row text is passed as the failure message.
        assertTrue(lichun, lichun.matches(Regex("${year}年02月0[345]日")))

        row(list, "立春").performClick()
        val detailIntent: Intent = shadowOf(main).nextStartedActivity
        assertEquals(SolarTermDetailActivity::class.java.name, detailIntent.component!!.className)
        // The tapped 立春 row is expected to pass 1 as its term id.
        assertEquals(1, detailIntent.getIntExtra("jieqiid", 0))
        val detail = Robolectric.buildActivity(SolarTermDetailActivity::class.java, detailIntent).setup().get()
        waitUntil { detail.findViewById<TextView>(R.id.tv_name).text == "立春" }
        assertTrue(detail.findViewById<TextView>(R.id.tv_time).text.matches(Regex("02月0[345]日")))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ly_xisu).visibility)
        // The introduction text is expected to contain 315°.
        assertTrue(detail.findViewById<TextView>(R.id.tv_jianjie).text.contains("315°"))
        // a section without text stays hidden (雨水 has no 习俗)
        val yushui = Intent(main, SolarTermDetailActivity::class.java).putExtra("jieqiid", 2)
        val second = Robolectric.buildActivity(SolarTermDetailActivity::class.java, yushui).setup().get()
        waitUntil { second.findViewById<TextView>(R.id.tv_name).text == "雨水" }
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.ly_laiyi).visibility)
        // ly_laiyi shows while ly_xisu is hidden on the same screen, so visibility follows each
        // section's own text.
        assertEquals(View.GONE, second.findViewById<View>(R.id.ly_xisu).visibility)

        // the key is kept: a second visit uses it instead of asking for a new one
        val again = termList(openMain())
        waitUntil { (again.adapter?.itemCount ?: 0) == 24 }
        assertEquals(key, CalendarSettings.getString("appkey"))
    }

    @Test
    fun aKeyTheServerDidNotIssueLeavesTheListAsItWas() {
        // A key written before the screen opens is used instead of a fetched one.
        CalendarSettings.putString("appkey", "not-issued")
        val main = openMain()
        val list = termList(main)
        // The rejection shows only as a log line under the tag AutoSize, so the test waits for
        // that line.
        waitUntil { ShadowLog.getLogsForTag("AutoSize").any { it.msg == "APPKEY无效" } }
        assertEquals(0, list.adapter!!.itemCount)
        // The rejected key is neither replaced nor cleared.
        assertEquals("not-issued", CalendarSettings.getString("appkey"))
    }
}
