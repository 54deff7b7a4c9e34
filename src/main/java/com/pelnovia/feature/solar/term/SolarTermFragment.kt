/*
 * Shows a scrollable list of solar terms and opens a detail screen for the one tapped. On data
 * load, getSolarList either reuses a stored key or requests one on a background thread, and both
 * paths end in loadSolarTerms, which fetches the list on the main dispatcher and hands it to the
 * adapter. The adapter is created in initView, so it must exist before a fetch result arrives. An
 * "is_solat" flag set in initView is consumed on the next resume to load native content into a
 * frame layout.
 */
package com.pelnovia.feature.solar.term

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import common.util.CalendarSettings
import app.callback.listener.AppKeyCallback
import app.callback.listener.AppKeyRequest
import app.calendar.ui.base.BaseLazyFragment
import com.gm.calendar.autumn.R
import com.network.http.client.ApiClient
import app.datetime.util.addStatusBarPadding
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils

class SolarTermFragment : BaseLazyFragment() {

    private lateinit var solarTermAdapter: JieqiAdapter
    private var appkey: String? = ""
    private var loadJob: Job? = null
    private fun requestAppKey() {
        val accountCallback: AppKeyCallback = object : AppKeyCallback() {
            override fun onJishuKey(appKey: String?) {
                // A null key from the callback is stored as an empty string, both in the field and
                // in settings, so getSolarList will request a new key next time.
                appkey = appKey ?: ""
                CalendarSettings.putString("appkey", appKey ?: "")
                loadSolarTerms()
            }
        }
        // The key request runs on a new plain thread, and the callback then starts the fetch from
        // whatever thread AppKeyRequest uses.
        Thread(
            AppKeyRequest(
                false, "examplenet",
                "YOUR_APP_SOURCE", accountCallback
            )
        ).start()
    }

    private fun loadSolarTerms() {

        // The scope is not tied to the fragment, so the job is kept for onDestroy to cancel; each
        // call overwrites it, so only the most recent fetch is held.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val resultResponse = ApiClient(3).create().getSolarTerms(appkey ?: "")

                // Any message other than "ok" is logged and the adapter keeps its current list.
                if (resultResponse.msg != "ok") {
                    LogUtils.e(resultResponse.msg)
                    return@launch
                }

                // The cast assumes the response list holds `SolarTerm` items. If the element type
                // differs, the cast fails here or when an item is read, and the catch below
                // swallows that failure.
                solarTermAdapter.setNewInstance(resultResponse.result.list as MutableList<SolarTerm>)
            } catch (e: Exception) {
                LogUtils.e(e.toString())
            }
        }
    }

    private fun getSolarList() {
        appkey = CalendarSettings.getString("appkey")
        // An empty stored key triggers a fresh account request, which calls loadSolarTerms once the key
        // arrives. Otherwise the cached key is used directly.
        if (CalendarSettings.isEmpty(appkey)) {
            requestAppKey()
        } else {
            loadSolarTerms()
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_solo_term
    }

    override fun initData() {
        getSolarList()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {

        val activity = requireActivity()
        val view = requireView().findViewById<RelativeLayout>(R.id.rl_cloud_top)
        addStatusBarPadding(activity, view)

        solarTermAdapter = JieqiAdapter()
        val recyclerList = requireView().findViewById<RecyclerView>(R.id.recycler_cloud)
        recyclerList.adapter = solarTermAdapter

        solarTermAdapter.setOnItemClickListener { _, _, position ->
            CalendarSettings.runWhenReady(requireActivity()) {

                // Clearing every selector flag and then setting the tapped one leaves exactly one
                // row selected; for a list of 24 and a tap at position 3, rows 0 to 23 become
                // false and row 3 becomes true.
                if (solarTermAdapter.data != null) {
                    if (solarTermAdapter.data.size > 0) {
                        for (i in 0 until solarTermAdapter.data.size) {
                            solarTermAdapter.data[i].selector = false
                        }
                        solarTermAdapter.data[position].selector = true
                        solarTermAdapter.notifyDataSetChanged()
                    }
                }

                val intent = Intent(requireActivity(), SolarTermDetailActivity::class.java)
                // The tapped row's jieqiid is passed under the extra key "jieqiid", which is what
                // the detail activity receives.
                val jieqiid = solarTermAdapter.data[position].jieqiid
                intent.putExtra("jieqiid", jieqiid)
                startActivity(intent)
            }

        }

        CalendarSettings.put("is_solat", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
    }

    override fun onResume() {
        super.onResume()

        // When the flag reads true, it is set false before loadNative runs, so later resumes skip
        // the load until initView sets it again.
        if (MMKV.defaultMMKV().decodeBool("is_solat")) {
            CalendarSettings.put("is_solat", false)

            val activity = requireActivity()
            val frameLayout = requireView().findViewById<FrameLayout>(R.id.fy_solat_)
            CalendarSettings.loadNative(activity, frameLayout)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
