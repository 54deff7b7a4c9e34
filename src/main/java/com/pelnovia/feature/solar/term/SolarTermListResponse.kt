package com.pelnovia.feature.solar.term

/**
 * Reply of jieqi/query: msg, status and a SolarTermList payload.
 */
data class SolarTermListResponse(
    val msg: String,
    val result: SolarTermList,
    val status: Int
)
