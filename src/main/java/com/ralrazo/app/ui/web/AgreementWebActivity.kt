package com.ralrazo.app.ui.web

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import app.exit.ui.ExitOnClickListener
import com.gm.calendar.autumn.R
import com.ralrazo.app.ui.base.BaseSimpleActivity
import common.util.CalendarSettings

/**
 * Shows one agreement page. The extra "url" names the setting that holds the page's address,
 * "title" is shown in the top bar.
 */
class AgreementWebActivity : BaseSimpleActivity() {

    override fun setLayoutId(): Int = R.layout.activity_agreement_web

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra leaves the title empty.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.iv_back).setOnClickListener(ExitOnClickListener(this))
    }

    override fun initData() {
        // The extra is a setting key, not an address.
        val url = CalendarSettings.getString(intent.getStringExtra("url") ?: "")
        // Nothing loads when the setting holds no address.
        if (url.isNotEmpty()) {
            findViewById<WebView>(R.id.web_view).loadUrl(url)
        }
    }
}
