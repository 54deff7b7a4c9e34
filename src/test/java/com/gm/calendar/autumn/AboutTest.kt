/*
 * Robolectric tests of the pages reached from the main screen's 我的 button: the About page, the
 * update check, feedback, revoking consent and deleting the account. Each step taps real views and
 * builds the activity the tap started through started, so intents and extras are checked on the
 * way. The standIn rule holds a server whose published version the tests set and whose received
 * feedback they read. storeData seeds one consent flag, one schedule row and one note so the
 * wiping tests have something to count.
 */
package com.gm.calendar.autumn

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.calendar.dialog.PrivacyRevokeDialog
import app.calendar.dialog.UnregisterDialog
import app.note.store.NoteStore
import com.blankj.utilcode.util.SPUtils
import com.gm.calendar.autumn.ui.splash.SplashActivityZs
import com.mivario.vmbmng.wshahx.cyhjkkg.fggvcb.NoteBean
import com.ralrazo.app.ui.mine.AboutActivity
import com.ralrazo.app.ui.mine.AboutUsActivity
import com.ralrazo.app.ui.mine.FeedbackActivity
import com.ralrazo.app.ui.web.AgreementWebActivity
import com.ralrazo.database.FeedbackApi
import com.ralrazo.home.ui.MainActivity
import common.dialog.core.impl.UpdateDialog
import kotlinx.coroutines.job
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AboutTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Built with setup() on first use and shared by every openAbout in a test, so all pages start
     * from this one main activity.
     */
    private val main: MainActivity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /** Builds the activity that [from] started last, after checking it is a [type]. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // nextStartedActivity takes the latest recorded start off the shadow, so each intent is
        // consumed once.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        // Building with the same intent hands its extras to the new activity.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Taps "我的" on the main screen; each page binds its rows anew, so a row can be tapped again at once. */
    private fun openAbout(): AboutActivity {
        // MainActivity answers this tap by starting AboutActivity.
        main.findViewById<View>(R.id.tab_mine).performClick()
        return started(main, AboutActivity::class.java)
    }

    private fun openFeedback(): FeedbackActivity {
        val about = openAbout()
        about.findViewById<View>(R.id.rl_feedback).performClick()
        return started(about, FeedbackActivity::class.java)
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun android.app.Dialog.tap(id: Int) = findViewById<View>(id).performClick()

    private fun FeedbackActivity.submit(text: String, phone: String) {
        findViewById<TextView>(R.id.et_idea).text = text
        findViewById<TextView>(R.id.et_phone).text = phone
        tap(R.id.tv_commit)
    }

    /**
     * Reads the consent flag from the app_config preferences; a missing flag counts as false.
     */
    private fun agreed(): Boolean = SPUtils.getInstance("app_config").getBoolean("agreement_status", false)

    /**
     * Counts schedule rows straight through the open helper rather than a DAO; use closes the
     * cursor.
     */
    private fun scheduleCount(): Int =
        FeedbackApi.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM schedule").use { it.moveToFirst(); it.getInt(0) }

    private fun storeData() {
        SPUtils.getInstance("app_config").put("agreement_status", true)
        // The four NOT NULL flag columns have no default, so the insert gives them 0; the title is
        // bound as the one argument.
        FeedbackApi.getInstance().openHelper.writableDatabase.execSQL(
            "INSERT INTO schedule (scheduleTitle, isAllDay, isWaitTransact, isPostpone, isComplate) VALUES (?, 0, 0, 0, 0)", arrayOf("周会"))
        NoteStore.placeNote(NoteBean(1).apply { id = 1; noteContent = "买菜" })
    }

    /**
     * Moves the main looper clock ahead by that many seconds and runs what falls due, e.g. the 3 s
     * exit delay.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun aboutShowsTheVersionKeepsThePushSwitchAndOpensItsPages() {
        val about = openAbout()
        // The test build's version name is 1.0.0.
        assertEquals("V 1.0.0", about.findViewById<TextView>(R.id.tv_version).text)
        assertFalse(about.findViewById<View>(R.id.iv_check).isSelected)
        about.tap(R.id.iv_check)
        assertTrue(about.findViewById<View>(R.id.iv_check).isSelected)
        // A newly opened About page still shows the switch on, so the choice outlives the view.
        assertTrue(openAbout().findViewById<View>(R.id.iv_check).isSelected)

        // Each agreement row must start AgreementWebActivity with the setting key as "url" and its
        // own title; the keys match those AgreementUrlLoader fills.
        for ((row, key, title) in listOf(Triple(R.id.rl_ys, "privacy_agreement", "隐私协议"),
                Triple(R.id.rl_invite1, "user_agreement", "用户协议"), Triple(R.id.rl_sdk, "sdk_list_agreement", "第三方SDK列表"),
                Triple(R.id.rl_detailed, "detailed_list_agreement", "收集个人信息明示清单"))) {
            about.tap(row)
            val page = shadowOf(about).nextStartedActivity
            assertEquals(AgreementWebActivity::class.java.name, page.component!!.className)
            assertEquals(key, page.getStringExtra("url"))
            assertEquals(title, page.getStringExtra("title"))
        }

        about.tap(R.id.rl_about)
        val us = started(about, AboutUsActivity::class.java)
        assertEquals("V 1.0.0", us.findViewById<TextView>(R.id.tv_version).text)
    }

    @Test
    fun aNewerPublishedVersionOpensTheUpdateDialogAndAnOlderOneIsLatest() {
        // 9.9.9 is newer than 1.0.0, so the check should offer an update.
        standIn.server.publishVersion("9.9.9")
        val about = openAbout()
        about.tap(R.id.rl_update)
        // The dialog comes only after the server replies, so the test waits for it.
        waitUntil { ShadowDialog.getLatestDialog() is UpdateDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("发现新版本 V9.9.9", dialog.findViewById<TextView>(R.id.tv_title).text)
        // A visible 以后再说 button means this update is not forced.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_cancle).visibility)
        dialog.tap(R.id.tv_confirm)
        // The start is recorded on about, whose context the dialog uses.
        val download = shadowOf(about).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        // The download address is on the same server: its base URL plus download/calendar.apk.
        assertEquals(standIn.server.baseUrl() + "download/calendar.apk", download.dataString)

        // 0.9.1 is older than 1.0.0, so the check answers with a toast only.
        standIn.server.publishVersion("0.9.1")
        openAbout().tap(R.id.rl_update)
        waitUntil { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        // Still the dialog from the first check, so no second dialog opened.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun feedbackIsSentAndClosesThePageAndTheContactNumberIsCopied() {
        val feedback = openFeedback()
        feedback.tap(R.id.tv_lxkf)
        val contact = ShadowDialog.getLatestDialog()
        // tv_phone copies 123456789 to the clipboard and confirms with a toast.
        contact.tap(R.id.tv_phone)
        assertEquals("123456789", feedback.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        contact.tap(R.id.tv_wetchat)
        // tv_wetchat closes the contact dialog.
        assertFalse(contact.isShowing)

        // This feedback type is sent as feedbackType 3.
        feedback.tap(R.id.rb_gz)
        // The spaces around the text are trimmed before sending.
        feedback.submit(" 提醒不响 ", "13800000000")
        // The page closes itself after a successful send; the toast carries 编号1.
        waitUntil { feedback.isFinishing }
        assertEquals("反馈已提交（编号1），感谢您的支持", ShadowToast.getTextOfLatestToast())
        // single also proves that exactly one request arrived.
        val sent = standIn.server.feedback().single()
        assertEquals(3, sent["feedbackType"].asInt)
        assertEquals("提醒不响", sent["content"].asString)
        assertEquals("13800000000", sent["contactInformation"].asString)
        assertEquals("1.0.0", sent["appVersion"].asString)
        assertTrue(sent["deviceId"].asString.isNotEmpty())
    }

    @Test
    fun feedbackWithAWrongPhoneOrNoTextIsRefusedAndThePageStays() {
        val feedback = openFeedback()
        // Ten digits fail the page's phone check, so no request is made.
        feedback.submit("hello", "1380000000")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Text of spaces only counts as empty.
        feedback.submit("   ", "13800000000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // eleven characters pass the page, but the server refuses a number that is not all digits
        feedback.submit("hello", "138 0000 00")
        // The view model's job: once it has no children left, the send has ended and its toast and
        // state are final.
        val work = feedback.mViewModel.viewModelScope.coroutineContext.job
        // refusedFeedback() == 1 shows the request reached the server and was turned down.
        waitUntil { standIn.server.refusedFeedback() == 1 && work.children.none() }
        assertFalse(feedback.isFinishing)
        // A refused send shows the same toast as empty input and leaves the page open.
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(standIn.server.feedback().isEmpty())
    }

    @Test
    fun revokingConsentWipesTheDataAndAfterThreeSecondsClosesTheAppAndClearsTheFlag() {
        storeData()
        val about = openAbout()
        about.tap(R.id.rl_delete_user)
        val dialog = ShadowDialog.getLatestDialog() as PrivacyRevokeDialog
        val text = dialog.findViewById<TextView>(R.id.tv_content).text.toString()
        // The text is passed as the message, so a failure prints it.
        assertTrue(text, text.contains("如果您撤回对日历隐私政策的同意") && text.endsWith("向您提供日历的服务。确定撤销?"))
        dialog.tap(R.id.tv_sure)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // The wipe runs in the background, so the test waits for the notes to go.
        waitUntil { NoteStore.getNotes().isEmpty() }
        assertEquals(0, scheduleCount())
        // The flag stays set until the 3 s delay has passed.
        assertTrue(agreed())
        idle(3)
        assertFalse(agreed())
        // Both main and about finish once the delay ends.
        assertTrue(main.isFinishing && about.isFinishing)

        Robolectric.buildActivity(SplashActivityZs::class.java).setup()
        // With the flag cleared, a new splash asks for consent again.
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog)
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmationsAndCancellingAnyStepKeepsEverything() {
        storeData()
        openAbout().tap(R.id.rl_delete_user)
        // Cancelling here only closes the revoke dialog.
        ShadowDialog.getLatestDialog().tap(R.id.tv_cancel)
        openAbout().tap(R.id.rl_delete)
        val first = ShadowDialog.getLatestDialog() as UnregisterDialog
        assertEquals("注销提示", first.findViewById<TextView>(R.id.tv_title).text)
        first.tap(R.id.tv_cancel)
        openAbout().tap(R.id.rl_delete)
        ShadowDialog.getLatestDialog().tap(R.id.tv_sure)
        val second = ShadowDialog.getLatestDialog()
        // Deleting asks twice: 注销提示 first, then 确认注销.
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text)
        second.tap(R.id.tv_cancel)
        idle(3)
        assertTrue(agreed())
        assertEquals(1, NoteStore.getNotes().size)
        assertEquals(1, scheduleCount())
        assertFalse(main.isFinishing)
        // No step showed a toast, since nothing was done.
        assertNull(ShadowToast.getTextOfLatestToast())

        openAbout().tap(R.id.rl_delete)
        ShadowDialog.getLatestDialog().tap(R.id.tv_sure)
        // Confirming both steps deletes the account and announces the exit in 3 s.
        ShadowDialog.getLatestDialog().tap(R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
    }
}
