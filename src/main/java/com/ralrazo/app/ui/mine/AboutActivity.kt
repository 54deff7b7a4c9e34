/*
 * Settings screen that shows the installed version and links each row to another page: about us,
 * feedback, four agreement web pages, a push switch, an update check, account deletion and
 * revoking the agreement. Taps go through ViewDelayBinder. The update check runs in
 * CheckUpdateListener, which writes loadJob and updateDialog back into this activity; onDestroy
 * cancels that job. Revoking clears stored data through clearRoom, then posts exitRunnable on
 * handler, which resets saved flags and finishes every activity after three seconds. The dialogs
 * are created on the first tap and reused on later taps.
 */
package com.ralrazo.app.ui.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import common.util.CalendarSettings
import com.ralrazo.app.ui.base.BaseSimpleActivity
import com.ralrazo.app.ui.web.AgreementWebActivity
import com.gm.calendar.autumn.R
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import app.ui.page.settings.about.clearRoom
import app.calendar.dialog.UnregisterDialog
import common.dialog.core.impl.UpdateDialog
import app.calendar.dialog.PrivacyRevokeDialog
import common.settings.core.impl.AppSettings
import common.util.core.impl.ActivityStack
import lib.helper.android.util.PreferenceStore
import app.datetime.util.ViewDelayBinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.datetime.util.addStatusBarPadding
import app.ui.page.settings.about.ExitCallback
import org.jetbrains.anko.startActivity

class AboutActivity : BaseSimpleActivity() {

    /**
     * Main-looper handler used only to delay exitRunnable; because the runnable first removes
     * every pending callback, confirming the revoke twice still runs the exit once.
     */
    var handler = Handler(Looper.getMainLooper())

    /**
     * Exit sequence: clears the stored city_manager value, sets agreement_status to false in the
     * app_config preferences, then closes all tracked activities.
     */
    val exitRunnable = Runnable {
        handler.removeCallbacksAndMessages(null)
        CalendarSettings.putString("city_manager", "")
        PreferenceStore.getInstance("app_config").preferences
            .edit()
            .putBoolean("agreement_status", false)
            .apply()
        // finish every open activity, newest first
        val activityProvider = ActivityStack.current()
        // Starts at size and pre-decrements, so a stack of 3 visits indices 2, 1, 0; an empty
        // stack gives -1 at once and the loop body never runs.
        var index = activityProvider.activities.size
        while (--index >= 0) {
            val activity = activityProvider.activities[index]
            if (activity != null) {
                activityProvider.finishActivity(activity)
            }
        }
        // Emptied after the loop so the stack no longer holds references to the finished
        // activities.
        activityProvider.activities.clear()
    }

    override fun setLayoutId(): Int = R.layout.activity_about

    /**
     * Set by CheckUpdateListener when a newer version is found; kept here so the dialog belongs to
     * this screen.
     */
    var updateDialog: UpdateDialog? = null
    /**
     * Set by CheckUpdateListener to its network coroutine and cancelled in onDestroy.
     */
    var loadJob: Job? = null
    private var revokeDialog: PrivacyRevokeDialog? = null
    private var deleteDialog: UnregisterDialog? = null
    private var confirmDeleteDialog: UnregisterDialog? = null

    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener { finish() }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rlProTop = findViewById<RelativeLayout>(R.id.rl_pro_top)
        addStatusBarPadding(this,rlProTop);
        // ORs in the light status bar flag so any flags already on the decor view are kept.
        window.decorView.systemUiVisibility = (window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        findViewById<TextView>(R.id.tv_version).text = "V " + CalendarSettings.versionName()


        val rlAbout = findViewById<RelativeLayout>(R.id.rl_about)
        ViewDelayBinder.bind(rlAbout, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@AboutActivity, "gywm")
                this@AboutActivity.startActivity<AboutUsActivity>()
            }
        })
        val pushButton = findViewById<ImageButton>(R.id.iv_check)
        // make sure the settings singleton exists before the push switch is read
        AppSettings.getInstance()
        // Initial switch state comes from the MMKV key person_push and is false when nothing has
        // been stored.
        pushButton.isSelected = MMKV.defaultMMKV().decodeBool("person_push", false)
        ViewDelayBinder.bind(findViewById<ImageButton>(R.id.iv_check)) {
            val pushButton: ImageButton = findViewById<ImageButton>(R.id.iv_check)
            // Each tap inverts the current selection, and the new state is then stored through
            // CalendarSettings under the same person_push key.
            val newSelectedState: Boolean = !(pushButton.isSelected)
            // 更新选择状态
            findViewById<ImageButton>(R.id.iv_check).setSelected(newSelectedState)
            AppSettings.getInstance()
            val ibCheck: ImageButton = findViewById<ImageButton>(R.id.iv_check)
            CalendarSettings.put("person_push", ibCheck.isSelected)
        }
        val rlYs = findViewById<RelativeLayout>(R.id.rl_ys)
        ViewDelayBinder.bind(rlYs, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@AboutActivity, "ysxy")
                val context: Context = this@AboutActivity
                // Every agreement row builds the same kind of intent for AgreementWebActivity: a
                // url key naming the page, a title and type 0.
                val intent = Intent()
                intent.putExtra("url", "privacy_agreement")
                intent.putExtra("title", "隐私协议")
                intent.putExtra("type", 0)
                intent.setClass(context, AgreementWebActivity::class.java)
                context.startActivity(intent)
            }
        })
        val rlInvite1 = findViewById<RelativeLayout>(R.id.rl_invite1)
        ViewDelayBinder.bind(rlInvite1, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@AboutActivity, "xhys")
                val context: Context = this@AboutActivity
                val intent = Intent()
                intent.putExtra("url", "user_agreement")
                intent.putExtra("title", "用户协议")
                intent.putExtra("type", 0)
                intent.setClass(context, AgreementWebActivity::class.java)
                context.startActivity(intent)
            }
        })
        val rlFeedback = findViewById<RelativeLayout>(R.id.rl_feedback)
        ViewDelayBinder.bind(rlFeedback, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                MobclickAgent.onEvent(this@AboutActivity, "yjfk")
                this@AboutActivity.startActivity<FeedbackActivity>()
            }
        })
        val rlUpdate = findViewById<RelativeLayout>(R.id.rl_update)
        // The update check is a separate callback object that keeps a reference to this activity
        // so it can set loadJob and updateDialog.
        ViewDelayBinder.bind(rlUpdate, CheckUpdateListener(this))
        val rlDelete = findViewById<RelativeLayout>(R.id.rl_delete)
        ViewDelayBinder.bind(rlDelete, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                // Deletion takes two confirmations: the type 0 dialog's confirm opens a type 1
                // dialog, and ExitCallback handles that second confirm.
                if (deleteDialog == null) deleteDialog = UnregisterDialog(this@AboutActivity,0)
                // The listener is reassigned on every tap; the reused dialog only keeps the latest
                // one.
                deleteDialog!!.listener = (object : UnregisterDialog.Listener {
                    override fun onConfirm() {
                        if (confirmDeleteDialog == null) confirmDeleteDialog = UnregisterDialog(
                            this@AboutActivity,1
                        )

                        confirmDeleteDialog!!.listener = ExitCallback(this@AboutActivity)
                        confirmDeleteDialog!!.show()
                    }
                })
                deleteDialog!!.show()
            }
        })
        val rlSdk = findViewById<RelativeLayout>(R.id.rl_sdk)
        ViewDelayBinder.bind(rlSdk, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val context: Context = this@AboutActivity
                val intent = Intent()
                intent.putExtra("url", "sdk_list_agreement")
                intent.putExtra("title", "第三方SDK列表")
                intent.putExtra("type", 0)
                intent.setClass(context, AgreementWebActivity::class.java)
                context.startActivity(intent)
            }
        })
        val rlDetailed = findViewById<RelativeLayout>(R.id.rl_detailed)
        ViewDelayBinder.bind(rlDetailed, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                val context: Context = this@AboutActivity
                val intent = Intent()
                intent.putExtra("url", "detailed_list_agreement")
                intent.putExtra("title", "收集个人信息明示清单")
                intent.putExtra("type", 0)
                intent.setClass(context, AgreementWebActivity::class.java)
                context.startActivity(intent)
            }
        })
        val rlDeleteUser = findViewById<RelativeLayout>(R.id.rl_delete_user)
        ViewDelayBinder.bind(rlDeleteUser, object : ViewDelayBinder.ClickCallback {
            override fun onClick() {
                // Confirming the revoke shows a toast, starts clearing stored data and schedules
                // exitRunnable 3000 ms later, the same delay the toast text announces.
                if (revokeDialog == null) revokeDialog = PrivacyRevokeDialog(this@AboutActivity)
                revokeDialog!!.listener = (object : PrivacyRevokeDialog.Listener {
                    override fun onConfirm() {
                        Toast.makeText(
                            this@AboutActivity,
                            "已撤销协议，3s后将自动退出应用",
                            Toast.LENGTH_SHORT
                        ).show()
                        revokeAgreement()
                        handler.postDelayed(exitRunnable, 3000)
                    }
                })
                revokeDialog!!.show()
            }
        })

    }

    /**
     * Runs clearRoom in a fresh main-dispatcher scope that is not stored in loadJob, so onDestroy
     * does not cancel it.
     */
    fun revokeAgreement() {
        CoroutineScope(Dispatchers.Main).launch {
            clearRoom()
        }
    }

    /**
     * Cancelling the update coroutine keeps a late response from reaching handleResponse once this
     * screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
    }
}
