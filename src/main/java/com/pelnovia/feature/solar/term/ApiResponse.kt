package com.pelnovia.feature.solar.term

/**
 * Response wrapper holding msg, status and a Result payload.
 */
data class ApiResponse(
    val msg: String,
    val result: Result,
    val status: Int
)
