/*
 * Exposes a given context as a coroutine scope whose close() cancels that context's Job.
 */
package rennedex.coroutines

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class CloseableCoroutineScope(context: CoroutineContext) : Closeable, CoroutineScope {
    @JvmField
    val context: CoroutineContext = context

    override val coroutineContext: CoroutineContext
        get() = context

    override fun close() {
        // If the context holds no Job, close does nothing.
        context[Job]?.cancel()
    }
}
