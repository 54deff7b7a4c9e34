package com.pelnovia.feature.solar.term

/**
 * One solar term of the list; selector is mutable so the highlighted row can change.
 */
data class SolarTerm(
    val jieqiid: Int,
    val name: String,
    val pic: String,
    val time: String,
    var selector:Boolean
)
