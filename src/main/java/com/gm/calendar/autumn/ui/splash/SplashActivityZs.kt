/*
 * Shows a splash screen that first sets up the privacy agreement pages, then either goes straight
 * to MainActivity or asks the user to accept the privacy dialog. Acceptance is stored as a boolean
 * in the "app_config" preferences, so the dialog appears only until it is accepted once. Both
 * paths end in launchMainDelayed, which posts launchRunnable on a main-thread Handler. onDestroy
 * clears that Handler so a pending launch does not fire. Back presses are ignored while the splash
 * is shown.
 */
package com.gm.calendar.autumn.ui.splash

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import com.base.mvvm.viewmodel.DefaultViewModel
import com.belbeza.chdhgs.sxxxx.launch.BaseViewModel
import com.gm.calendar.autumn.R
import com.ralrazo.core.app.CalendarApplication
import com.ralrazo.home.ui.MainActivity
import com.app.main.ui.base.BaseActivity
import common.util.CalendarSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.SPUtils
import module.ui.common.dialog.privacy.agreement.AgreementUrlLoader
import module.ui.common.dialog.privacy.agreement.PrivacyDialog
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivityZs : BaseActivity<BaseViewModel>() {

    private val handler = Handler(Looper.getMainLooper())
    private var launchIndex = 0

    override fun setLayoutId(): Int = R.layout.activity_splash

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // The channel is matched below as a case-sensitive substring, so only an exact-case match
        // gets the fixed pages.
        val channel = CalendarSettings.getChannel(this)
        // The baidu channel uses fixed agreement pages.
        if (channel.contains("baidu", ignoreCase = false)) {
            CalendarSettings.putString("privacy_agreement", "https://agreements.example/protocol-config/privacy_agreement.html")
            CalendarSettings.putString("user_agreement", "https://agreements.example/protocol-config/user_agreement.html")
            CalendarSettings.putString("sdk_list_agreement", "https://agreements.example/protocol-config/sdk_list_agreement.html")
            CalendarSettings.putString("detailed_list_agreement", "https://agreements.example/protocol-config/detailed_list_agreement.html")
        } else {
            // Other channels load the agreement addresses on the IO dispatcher without waiting for
            // them, so the splash flow continues before loading finishes.
            CoroutineScope(Dispatchers.IO).launch {
                AgreementUrlLoader.load()
            }
        }

        if (SPUtils.getInstance("app_config").getBoolean("agreement_status", false)) {
            launchMainDelayed()

        } else {
            showPrivacyDialog(object : PrivacyDialog.Listener() {
              override fun onAgree() {
                // The flag is saved before the application is notified, so the next start skips
                // the dialog and goes straight to launchMainDelayed.
                SPUtils.getInstance("app_config").put("agreement_status", true)

                CalendarApplication.instance.onAgreementAccepted()
                launchMainDelayed()
              }

              override fun onDecline() {
                // Declining closes the splash without starting MainActivity, and the flag stays
                // false, so the dialog returns on the next launch.
                finish()
              }
            })
            }

    }

    private fun showPrivacyDialog(listener: PrivacyDialog.Listener) {
        val  dialog =  PrivacyDialog(this)
        dialog.listener = listener;
        dialog.setOwnerActivity(this)
        dialog.show()

    }

    /**
     * launchIndex is read when the runnable runs, so it carries the value that launchMainDelayed
     * set just before posting.
     */
    private val launchRunnable: Runnable = Runnable {
        val intent = Intent(this, MainActivity::class.java).apply {
            putExtra("tag", "splash")
            putExtra("index", launchIndex)
            putExtra("fromTag", 1)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
        finish()
    }

    private fun launchMainDelayed() {
        // Passes the caller's "index" extra on to MainActivity, or 0 when the extra is absent.
        launchIndex = intent.getIntExtra("index", 0)
        // MainActivity starts 2000 ms later unless onDestroy removes the callback first.
        handler.postDelayed(launchRunnable, 2000)
    }

    override fun createViewModel(): BaseViewModel {
        return getViewModel(DefaultViewModel::class, null, null)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback, including launchRunnable, so a destroyed
        // splash never opens MainActivity.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed, so the user cannot leave during the delay, and other keys get the
        // default handling.
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initObserver() {}

}
