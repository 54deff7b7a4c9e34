package com.pelnovia.feature.solar.term

/**
 * One list row; selector is mutable so the highlighted row can change.
 */
data class list(
    val jieqiid: Int,
    val name: String,
    val pic: String,
    val time: String,
    var selector:Boolean
)
