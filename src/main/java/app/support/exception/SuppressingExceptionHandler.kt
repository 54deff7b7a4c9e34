package app.support.exception

import app.support.ActionFunction

class SuppressingExceptionHandler : ActionFunction() {

    /**
     * Keeps exception attached to cause as a suppressed throwable, so it is reported alongside
     * cause instead of being lost.
     */
    override fun attachSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}
