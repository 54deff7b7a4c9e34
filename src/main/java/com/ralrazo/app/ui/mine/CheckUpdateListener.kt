/*
 * Click handler for the update row. It logs an analytics event and asks the config API for the
 * version_message_info entry for this channel. The request runs in a main-dispatcher coroutine
 * stored in AboutActivity.loadJob, so the activity can cancel it. handleResponse parses the
 * entry's JSON into UpdateInfo and opens an UpdateDialog only for a newer version. Most other
 * outcomes show the already-latest toast, and a failed request shows a failure toast.
 */
package com.ralrazo.app.ui.mine

import common.util.CalendarSettings
import com.google.gson.Gson
import com.model.remote.bean.ConfigData
import com.model.remote.bean.ConfigRequest
import com.model.remote.bean.UpdateInfo
import com.network.http.response.ApiResponse
import com.umeng.analytics.MobclickAgent
import com.network.http.client.ApiClient
import common.dialog.core.impl.UpdateDialog
import app.datetime.util.ViewDelayBinder
import app.datetime.util.isNewerVersion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CheckUpdateListener(private val activity: AboutActivity) :
    ViewDelayBinder.ClickCallback {
    override fun onClick() {
        MobclickAgent.onEvent(activity, "jcgx")

        val request = ConfigRequest().apply {
            appSource = "qfnl"
            channelName = CalendarSettings.getChannel(activity)
            configKey = "version_message_info"
        }
        // The job is written into the activity before the coroutine runs, so onDestroy can cancel
        // it.
        activity.loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                val api  = ApiClient(1).create()
                val response= api.getConfig(request)


                handleResponse(response)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CalendarSettings.showToast("检查更新失败")
            }
        }
    }
    /**
     * The response is typed Any, so anything that is not an ApiResponse is treated as no update.
     */
    private fun handleResponse(response: Any) {
        try {
            val apiResponse = response as? ApiResponse<*> ?: run {
                CalendarSettings.showToast("您已是最新版本")
                return
            }

            // An update is considered only when the code is 200 and data is present; every other
            // case shows the latest-version toast.
            if (apiResponse.code == 200 && apiResponse.data != null) {
                val versionInfo = apiResponse.data as? ConfigData
                if (versionInfo == null || versionInfo.configValue.isNullOrEmpty()) {
                    CalendarSettings.showToast("您已是最新版本")
                    return
                }

                // configValue holds a JSON string, which Gson maps onto UpdateInfo.
                val resData =  Gson().fromJson(
                    versionInfo.configValue,
                    UpdateInfo::class.java
                )

                // Only a config status of exactly 1 allows an update prompt.
                if (versionInfo.status == 1) {
                    // When resData or its versionId is null, this branch ends with neither a
                    // dialog nor a toast.
                    if (resData != null && resData.versionId != null) {
                        // The dialog opens only when isNewerVersion returns true for the
                        // installed version against the server's versionId.
                        if (isNewerVersion(CalendarSettings.versionName(), resData.versionId!!)) {
                            // The remaining fields are force-unwrapped; if any is null, the
                            // NullPointerException falls to the outer catch and the latest-version
                            // toast appears.
                            activity.updateDialog = UpdateDialog(
                                activity,
                                resData.versionId!!,
                                resData.versionBody!!,
                                resData.downloadUrl!!,
                                resData.mustUpdate!!
                            )
                            activity.updateDialog!!.show()
                        } else {
                            CalendarSettings.showToast("您已是最新版本")
                        }
                    }
                } else {
                    CalendarSettings.showToast("您已是最新版本")
                }
            } else {
                CalendarSettings.showToast("您已是最新版本")
            }
        } catch (e: Exception) {
            CalendarSettings.showToast("您已是最新版本")
        }
    }


}
