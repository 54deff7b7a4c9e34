package com.app.main.data.model

/** The app's EventBus message: [message] names what changed, e.g. "update_schedule". */
class EventMessage(val message: String?) {
    companion object {
        /**
         * Lets Java call EventMessage.getInstance(...) without going through Companion.
         */
        @JvmStatic
        fun getInstance(message: String?) = EventMessage(message)
    }
}
