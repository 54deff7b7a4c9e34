/*
 * Collects user feedback (a text body, an 11-character contact number and a category chosen by
 * radio button), builds a FeedbackRequest from them and submits it through the view model. The
 * radio group listener writes feedbackType, and the submit click reads it along with the two text
 * fields and a device id taken from an in-memory holder or shared preferences. A separate button
 * opens a full-screen dialog with three tappable views. The screen closes itself whenever the view
 * model posts to resultMessage, which initObserver watches.
 */
package com.ralrazo.app.ui.mine

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.app.main.ui.base.BaseActivity
import com.gm.calendar.autumn.R
import com.app.main.viewmodel.FeedbackViewModel
import com.feedback.data.model.FeedbackRequest
import org.koin.androidx.viewmodel.ext.android.getViewModel
import common.util.CalendarSettings
import app.schedule.insert.getFeedback
import lib.helper.android.util.DeviceIdHolder
import lib.helper.android.util.PreferenceStore
import app.datetime.util.addStatusBarPadding
import unnamed.ClipboardDialogClickListener

class FeedbackActivity : BaseActivity<FeedbackViewModel>() {
    /**
     * Created on the first tap of tv_lxkf and reused on later taps; its content view is set again
     * and its listeners rebound on every tap.
     */
    var dialog: Dialog? = null
    /**
     * Category code sent with the request; it starts at 1, matching rb_jy, and only the radio
     * group listener changes it, mapping the four buttons to 1, 2, 3 and 99.
     */
    var feedbackType = 1
    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun createViewModel(): FeedbackViewModel {
        // Resolved through Koin's getViewModel with no qualifier and no parameters.
        return getViewModel(FeedbackViewModel::class, null, null)
    }

    override fun initData() {}
    override fun initView(savedInstanceState: Bundle?) {
        addStatusBarPadding(this, findViewById<View>(R.id.rl_top))
        // Dark status bar icons
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field's current length rather than s, so the toast repeats on every
                // change while the text is 200 characters or longer; nothing here blocks further
                // input.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    CalendarSettings.showToast("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
        // Each known id sets feedbackType and recolours all four buttons so that only the checked
        // one uses color_333333; any other id leaves both the type and the colours unchanged.
        findViewById<RadioGroup>(R.id.rg_feedback).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_jy -> {
                    feedbackType = 1
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_333333))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
                }
                R.id.rb_ts -> {
                    feedbackType = 2
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_333333))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
                }
                R.id.rb_gz -> {
                    feedbackType = 3
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_333333))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_999999))
                }
                R.id.rb_qt -> {
                    feedbackType = 99
                    findViewById<RadioButton>(R.id.rb_jy).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_ts).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_gz).setTextColor(resources.getColor(R.color.color_999999))
                    findViewById<RadioButton>(R.id.rb_qt).setTextColor(resources.getColor(R.color.color_333333))
                }
                else -> {
                }
            }
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Measures the raw, untrimmed text; any other length, including an empty field, falls
            // through to the toast in the else branch.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11) {
                // The trim lambda drops every leading and trailing character at or below a space,
                // so a body made only of spaces or newlines counts as blank here.
                if (CalendarSettings.isBlankText(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }) || CalendarSettings.isBlankText(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }) || findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                    CalendarSettings.showToast("反馈内容或者联系人不能为空")
                    return@setOnClickListener
                }
                // A new request is built on every valid tap, so nothing carries over between
                // submissions.
                val request = FeedbackRequest()
                request.appSource = "qfnl"
                request.appVersion = CalendarSettings.versionName()
                // Cached device id, else the stored one, else a newly generated one
                request.deviceId = run {
                    // The outer check avoids taking the lock once udid is set; the check is
                    // repeated inside the lock so that a caller that waited reuses an id another
                    // caller already stored in udid.
                    if (DeviceIdHolder.udid == null) {
                        synchronized(DeviceIdHolder::class.java) {
                            if (DeviceIdHolder.udid == null) {
                                val storedId = PreferenceStore.getInstance("Utils").preferences.getString("KEY_UDID", null)
                                if (storedId != null) {
                                    // Copying the stored id into udid lets later taps skip the
                                    // preferences read and return it at the end of the block.
                                    DeviceIdHolder.udid = storedId
                                    return@run DeviceIdHolder.udid
                                }
                                // When nothing is stored, the value from generateUdid is returned
                                // directly; this block does not assign it to udid.
                                return@run DeviceIdHolder.generateUdid("")
                            }
                        }
                    }
                    DeviceIdHolder.udid
                }
                // Trimmed the same way as in the blank check, so the sent text is exactly what
                // passed validation.
                request.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                request.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                // The last radio choice, or 1 if the user never changed the selection.
                request.feedbackType = feedbackType
                // The result comes back through resultMessage, which initObserver shows as a toast
                // before closing the screen.
                mViewModel.launchUI { mViewModel.getFeedback(request) }
            } else {
                CalendarSettings.showToast("请输入正确的手机号码")
            }
        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            if (dialog == null) {
                // Built with the FullScreenDialog style only once; later taps show the same
                // instance.
                dialog = Dialog(this, R.style.FullScreenDialog)
            }
            dialog!!.setContentView(R.layout.dialog_copy)
            // The three views share one listener type and differ only by the index passed, 0, 1 or
            // 2, together with this activity.
            dialog!!.findViewById<View>(R.id.tv_qq).setOnClickListener(ClipboardDialogClickListener(0, this))
            dialog!!.findViewById<View>(R.id.tv_wetchat).setOnClickListener(ClipboardDialogClickListener(1, this))
            dialog!!.findViewById<View>(R.id.tv_phone).setOnClickListener(ClipboardDialogClickListener(2, this))
            dialog!!.setCanceledOnTouchOutside(true)
            dialog!!.show()
        }
    }

    override fun initObserver() {
        // Bound to this activity's lifecycle, so a value is delivered only while the screen is
        // active, and the toast shows the posted text before finish runs.
        mViewModel.resultMessage.observe(this) { s ->
            CalendarSettings.showToast(s)
            // Any value posted to resultMessage ends this screen, so it should only be posted when the
            // submit flow is finished.
            finish()
        }
    }
}
