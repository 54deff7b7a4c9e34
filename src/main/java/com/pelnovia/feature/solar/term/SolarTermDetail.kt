package com.pelnovia.feature.solar.term

/**
 * Payload of the solar-term detail. Field names mirror the response keys, and every field is non-null.
 */
data class SolarTermDetail(
    val date: String,
    val jianjie: String,
    val jieqiid: String,
    val name: String,
    val pic: String,
    val xisu: String,
    val yangsheng: String,
    val youlai: String
)
