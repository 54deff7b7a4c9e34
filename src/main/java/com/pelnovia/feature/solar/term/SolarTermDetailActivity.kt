/*
 * Shows the detail of one solar term fetched from the network. initView reads the term id from the
 * intent extra "jieqiid" and wires the back button. initData sends that id and the stored appkey
 * to the API on a main-thread coroutine, and setView fills the image, name, date and optional text
 * sections from the result. The request uses whatever jieqiid holds when initData runs, which is 0
 * until initView has read the extra.
 */
package com.pelnovia.feature.solar.term

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import common.util.CalendarSettings
import com.bumptech.glide.Glide
import com.gm.calendar.autumn.R
import com.network.http.client.ApiClient
import app.datetime.util.DateUtils
import app.datetime.util.addStatusBarPadding
import com.ralrazo.app.ui.base.BaseSimpleActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.HashMap

class SolarTermDetailActivity : BaseSimpleActivity() {

    /**
     * Term id sent as the "jieqiid" request parameter; it stays 0 if the intent has no such extra.
     */
    private var jieqiid:Int=0
    private var loadJob: Job?=null


    override fun setLayoutId(): Int {
        return R.layout.activity_solar_term_detail
    }

    override fun initData() {
        val map= HashMap<String,Any>()
        map["jieqiid"]=jieqiid
        map["appkey"]= CalendarSettings.getString("appkey")

        // Runs on the main thread so setView can touch views; the job is kept in loadJob, which onDestroy cancels.
        loadJob=CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = ApiClient(3).create().getSolarTermDetail(map)
                // Any msg other than "ok" is only logged, so the views keep their layout defaults.
                if (response.msg=="ok"){
                    setView(response.result)
                }else{
                    LogUtils.e(response.msg)
                }

            }catch (e:Exception){
                LogUtils.e(e.toString())
            }

        }
    }

    private fun setView(result: SolarTermDetail) {
        Glide.with(this).load(result.pic).into(findViewById<ImageView>(R.id.bv_solat_img))

        findViewById<TextView>(R.id.tv_name).text=result.name

        // Parses the yyyy-MM-dd date so it can be shown as month and day with the 月 and 日
        // suffixes.
        val simpleDateFormat=SimpleDateFormat("yyyy-MM-dd")
        try {
            val date=simpleDateFormat.parse(result.date)

            findViewById<TextView>(R.id.tv_time).text=DateUtils.formatDate(date,"MM月dd日")
        }catch (e:ParseException){
            // an unparsable date leaves the time label unset
        }

        // Each section is made visible only when its text is non-empty; an empty field leaves that
        // section as the layout defines it.
        if (result.jianjie.isNotEmpty()){
            findViewById<LinearLayout>(R.id.ly_jianjie).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_jianjie).text=result.jianjie
        }

        if (result.youlai.isNotEmpty()){
            findViewById<LinearLayout>(R.id.ly_laiyi).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_laiyi).text=result.youlai
        }

        if (result.xisu.isNotEmpty()){
            findViewById<LinearLayout>(R.id.ly_xisu).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_xisu).text=result.xisu
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        CalendarSettings.put("isFirst",true)
        CalendarSettings.put("is_solat",true)
        addStatusBarPadding(this, findViewById<LinearLayout>(R.id.rl_top))
        intent?.let {
            jieqiid= it.getIntExtra("jieqiid",0)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the request coroutine started in initData when the activity is destroyed.
        loadJob?.cancel()
    }
}
