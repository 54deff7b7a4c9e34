package com.app.main.data.model

data class TaskItem(var taskName: String? = null
                    , var isComplate: Boolean =false) {

    /**
     * Lists both properties under the class's name.
     */
    override fun toString(): String =
        "TaskItem(taskName=$taskName, isComplate=$isComplate)"
}
