package com.gm.calendar.autumn

import android.app.Dialog
import android.os.Looper
import android.view.KeyEvent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.gm.calendar.autumn.ui.splash.SplashActivityZs
import com.ralrazo.app.ui.web.AgreementWebActivity
import com.ralrazo.home.ui.MainActivity
import common.util.CalendarSettings
import module.ui.common.dialog.privacy.agreement.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
class LaunchTest {
    @get:Rule
    val standIn = StandInRule()

    private fun launch(): SplashActivityZs = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    private fun agreed(): Boolean = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    @Test
    fun agreeingOpensTheMainScreenAfterTwoSecondsAndIsNotAskedAgain() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PrivacyDialog && dialog.isShowing)
        // the agreement addresses are fetched from the backend while the dialog is up
        waitUntil { CalendarSettings.getString("privacy_agreement").isNotEmpty() }
        assertEquals(standIn.server.baseUrl() + "agreement/privacy_agreement.html", CalendarSettings.getString("privacy_agreement"))

        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(agreed())
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("splash", main.getStringExtra("tag"))
        assertEquals(0, main.getIntExtra("index", -1))
        assertEquals(1, main.getIntExtra("fromTag", -1))
        assertTrue(splash.isFinishing)

        val second = launch()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun decliningClosesTheSplashAndStoresNothing() {
        val splash = launch()
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        waitUntil { CalendarSettings.getString("user_agreement").isNotEmpty() }
        // the dialog's first link opens the user agreement at the address the backend gave
        val text = dialog.findViewById<TextView>(R.id.tv_content)
        (text.text as Spanned).getSpans(0, text.length(), ClickableSpan::class.java)[0].onClick(text)
        val page = shadowOf(splash).nextStartedActivity
        assertEquals("user_agreement", page.getStringExtra("url"))
        val web = Robolectric.buildActivity(AgreementWebActivity::class.java, page).setup().get()
        assertEquals(standIn.server.baseUrl() + "agreement/user_agreement.html",
            shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        dialog.findViewById<View>(R.id.tv_decline).performClick()
        assertTrue(splash.isFinishing)
        assertFalse(agreed())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun backIsSwallowedAndLeavingCancelsTheLaunch() {
        SPUtils.getInstance("app_config").put("agreement_status", true)
        val controller = Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        controller.get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(controller.get().isFinishing)
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
