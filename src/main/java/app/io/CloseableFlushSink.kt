package app.io

import java.io.Closeable
import java.io.Flushable
import okio.Buffer
import okio.Timeout

interface CloseableFlushSink : Closeable, Flushable {
    override fun close()

    override fun flush()

    /**
     * The return type is nullable, so callers must handle a missing timeout.
     */
    fun timeout(): Timeout?
    fun write(source: Buffer, byteCount: Long)
}
