/*
 * About screen built on BaseSimpleActivity: the back arrow closes it and the version line reads
 * the package's version name.
 */
package com.ralrazo.app.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.gm.calendar.autumn.R
import com.ralrazo.app.ui.base.BaseSimpleActivity
import common.util.CalendarSettings

/** "关于我们": the app's name and version. */
class AboutUsActivity : BaseSimpleActivity() {

    override fun setLayoutId(): Int = R.layout.activity_about_us

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // With version name 1.0.0 this shows "V 1.0.0".
        findViewById<TextView>(R.id.tv_version).text = "V " + CalendarSettings.versionName()
    }

    override fun initData() {}
}
