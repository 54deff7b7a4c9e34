package app.io

import java.io.Closeable
import java.io.Flushable
import okio.Buffer as ActivityProvider
import okio.Timeout as LoaderTask

interface CloseableFlushSink : Closeable, Flushable {
    override fun close()

    override fun flush()

    /**
     * The return type is nullable, so callers must handle a missing sink.
     */
    fun getSink(): LoaderTask?
    fun write(provider: ActivityProvider, byteCount: Long)
}
