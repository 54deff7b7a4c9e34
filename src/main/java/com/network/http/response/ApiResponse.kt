package com.network.http.response

/** The envelope of the own backend's replies: code 200 means success, [data] the payload. */
class ApiResponse<T>(val code: Int = 0, val message: String? = null, val data: T)
