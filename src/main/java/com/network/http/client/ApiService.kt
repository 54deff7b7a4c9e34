/*
 * Retrofit interface of the app's HTTP calls: the two POSTs send a request object as the body and
 * get the common ApiResponse wrapper, while the two solar-term GETs get replies in their own
 * msg/status/result shape.
 */
package com.network.http.client

import com.feedback.data.model.FeedbackRequest
import com.model.remote.bean.ConfigData
import com.model.remote.bean.ConfigRequest
import com.network.http.response.ApiResponse
import com.pelnovia.feature.solar.term.SolarTermDetailResponse
import com.pelnovia.feature.solar.term.SolarTermListResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The calls the app makes on its servers (see [ApiClient] for which server is which). */
interface ApiService {

    @POST("config/get")
    suspend fun getConfig(@Body request: ConfigRequest): ApiResponse<ConfigData>

    @POST("feedback/add")
    suspend fun feedback(@Body request: FeedbackRequest): ApiResponse<String>

    @GET("jieqi/query")
    suspend fun getSolarTerms(@Query("appkey") appkey: String): SolarTermListResponse

    @GET("jieqi/detail")
    suspend fun getSolarTermDetail(@QueryMap params: Map<String, @JvmSuppressWildcards Any>): SolarTermDetailResponse
}
