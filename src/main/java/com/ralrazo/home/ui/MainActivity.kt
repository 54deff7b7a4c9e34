/*
 * Main screen: each tab button calls showTab, which adds a tab's page the first time it is shown,
 * hides the other pages, caps them at STARTED and colours the buttons. The tab to show comes from
 * tabOf, both at creation and for each new intent. The 我的 button opens AboutActivity instead of a
 * page.
 */
package com.ralrazo.home.ui

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.calendar.grid.MonthViewFragment
import com.gm.calendar.autumn.R
import com.mivario.vmbmng.calendar.CalendarFragment
import com.mivario.vmbmng.note.edit.NotesFragment
import com.pelnovia.feature.solar.term.SolarTermFragment
import com.ralrazo.app.ui.mine.AboutActivity

/**
 * The main screen: the tab pages above a bottom tab bar. The extras "open_tab" and "index" choose
 * the tab (0 home calendar, 1 month view, 2 notes, 3 solar terms); any other number opens the first
 * one. Only the shown tab is resumed.
 */
class MainActivity : AppCompatActivity() {

    /** Tab number -> its tab button and its page. */
    private val tabs = linkedMapOf<Int, Pair<Int, () -> Fragment>>(
        0 to (R.id.tab_calendar to { CalendarFragment() }),
        1 to (R.id.tab_month_view to { MonthViewFragment() }),
        2 to (R.id.tab_note to { NotesFragment() }),
        3 to (R.id.tab_solar_term to { SolarTermFragment() }),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Runs in insertion order, tabs 0 to 3.
        for ((index, tab) in tabs) {
            findViewById<TextView>(tab.first).setOnClickListener { showTab(index) }
        }
        findViewById<TextView>(R.id.tab_mine).setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        showTab(tabOf(intent))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so a later getIntent returns its extras rather than those of the
        // first launch.
        setIntent(intent)
        showTab(tabOf(intent))
    }

    private fun tabOf(intent: Intent): Int {
        // open_tab wins over index, which defaults to 0; e.g. open_tab missing and index 2 gives
        // 2, the notes tab.
        val index = intent.getIntExtra("open_tab", intent.getIntExtra("index", 0))
        // An unknown number such as 7 or -1 falls back to the first key, 0, because the linked map
        // keeps insertion order.
        return if (index in tabs) index else tabs.keys.first()
    }

    private fun showTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for ((i, tab) in tabs) {
            val shown = i == index
            // Pages are found by their "tab$i" tag, so pages the fragment manager restored after
            // recreation are reused, not added twice.
            var page = supportFragmentManager.findFragmentByTag("tab$i")
            // A page is built only when first shown; tabs never opened have no page.
            if (page == null && shown) {
                page = tab.second()
                transaction.add(R.id.fl_tab_page, page, "tab$i")
            }
            if (page != null) {
                if (shown) transaction.show(page) else transaction.hide(page)
                // Hidden pages are held at STARTED, so only the shown page reaches onResume.
                transaction.setMaxLifecycle(page, if (shown) Lifecycle.State.RESUMED else Lifecycle.State.STARTED)
            }
            findViewById<TextView>(tab.first).setTextColor(
                ContextCompat.getColor(this, if (shown) R.color.appColorPrimary else R.color.text))
        }
        // commitNow applies the transaction before returning, so the new page is attached when
        // showTab ends.
        transaction.commitNow()
    }
}
