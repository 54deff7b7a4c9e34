/*
 * Supplies an addSuppressed implementation that forwards straight to Throwable.addSuppressed,
 * attaching each suppressed exception to its cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package app.support.exception

import kotlin.internal.PlatformImplementations

class SuppressingExceptionHandler : PlatformImplementations() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

}
