package com.pelnovia.feature.solar.term

/**
 * Same wrapper shape as ApiResponse, but carrying a Result1 payload.
 */
data class ApiResponseAlt(
    val msg: String,
    val result: Result1,
    val status: Int
)
