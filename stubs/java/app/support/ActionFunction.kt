/*
 * Stand-in for the Kotlin standard library's internal PlatformImplementations (kotlin.internal), which code outside the
 * standard library cannot reference: the one member the app's SuppressingExceptionHandler overrides.
 */
package app.support

open class ActionFunction {
    open fun attachSuppressed(cause: Throwable, exception: Throwable) {}
}
