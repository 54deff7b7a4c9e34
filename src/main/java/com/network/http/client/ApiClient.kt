package com.network.http.client

import common.util.CalendarSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the web API client of one server: [type] 1 is the app's own backend (feedback and
 * configuration), 3 the solar-term API. The base address of each is the setting
 * "api_base_url_<type>" and, when that is empty, the server's real address.
 */
class ApiClient(private val type: Int) {

    fun create(): ApiService {
        // With an empty setting, getValue throws for any type other than 1 or 3. Retrofit needs
        // the address to end in "/".
        val baseUrl = CalendarSettings.getString("api_base_url_$type").ifEmpty { DEFAULT_BASE_URLS.getValue(type) }
        // Each call builds a new client.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    companion object {
        val DEFAULT_BASE_URLS = mapOf(1 to "https://api.examplenet.com/", 3 to "https://api.jisuapi.com/")
    }
}
