package rennedex.uc2dcucd94uae30ubd84ucd94uc2dc

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class uc2dcubd84ucd94uc2dc(context: CoroutineContext) : Closeable, CoroutineScope {
    @JvmField
    val 분시분시기기분: CoroutineContext = context

    override val coroutineContext: CoroutineContext
        get() = 분시분시기기분

    override fun close() {
        // Cancels only the Job held in this context. If the context has no Job, close does
        // nothing.
        분시분시기기분[Job]?.cancel()
    }
}
