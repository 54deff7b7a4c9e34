package module.ui.common.dialog.privacy.agreement

import com.model.remote.bean.ConfigRequest
import com.ralrazo.core.app.CalendarApplication
import com.network.http.client.ApiClient
import common.util.CalendarSettings

/**
 * Asks the own backend for the addresses of the four agreement pages and stores each under its
 * key; a failed request leaves what was stored before.
 */
object AgreementUrlLoader {

    private val KEYS = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")

    suspend fun load() {
        val api = ApiClient(1).create()
        val channel = CalendarSettings.getChannel(CalendarApplication.instance)
        // Keys are fetched one after another, and a failure on one key does not stop the rest.
        for (key in KEYS) {
            try {
                val response = api.getConfig(ConfigRequest().apply {
                    appSource = "qfnl"
                    channelName = channel
                    configKey = key
                })
                val url = response.data?.configValue
                // Stored only when code is 200, status is 1 and the value is non-empty. Any other
                // reply keeps the previous address.
                if (response.code == 200 && response.data?.status == 1 && !url.isNullOrEmpty()) {
                    CalendarSettings.putString(key, url)
                }
            } catch (e: Exception) {
                // unreachable server or bad reply: keep the stored address
            }
        }
    }
}
