package com.pelnovia.feature.solar.term

/**
 * Reply of jieqi/detail: same wrapper shape as SolarTermListResponse, but carrying a SolarTermDetail payload.
 */
data class SolarTermDetailResponse(
    val msg: String,
    val result: SolarTermDetail,
    val status: Int
)
