package com.app.main.data.model

data class TaskItem(var taskName: String? = null
                    , var isComplate: Boolean =false) {

    /**
     * Replaces the generated toString; both properties are still included, under its own label.
     */
    override fun toString(): String =
        "WIDJTB(taskName=$taskName, isComplate=$isComplate)"
}
