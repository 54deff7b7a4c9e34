package com.pelnovia.feature.solar.term

/**
 * Payload of the solar-term list: the terms of the year.
 */
data class SolarTermList(
    val list: List<SolarTerm>
)
