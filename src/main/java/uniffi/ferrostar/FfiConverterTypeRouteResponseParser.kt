/*
 * Turns RouteResponseParser objects into 64-bit handles and back, with read and write passing the
 * handle as an 8-byte long.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

// FfiConverter for RouteResponseParser
public object FfiConverterTypeRouteResponseParser: FfiConverter<RouteResponseParser, Long> {
    internal val handleMap = UniffiHandleMap<RouteResponseParser>()

    override fun lift(value: Long): RouteResponseParser {
        // A clear low bit marks a RouteResponseParserImpl handle, and a set bit names an entry
        // that handleMap hands back and drops.
        return if ((value and 1L) == 0L) {
            RouteResponseParserImpl(UniffiWithHandle, value)
        } else {
            handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): RouteResponseParser {
        return lift(buf.getLong())
    }

    override fun lower(value: RouteResponseParser): Long {
        // Impl objects pass on a cloned handle, and any other implementation gets a new handleMap
        // entry.
        return when (value) {
            is RouteResponseParserImpl -> value.uniffiCloneHandle()
            else -> handleMap.insert(value)
        }
    }

    override fun allocationSize(value: RouteResponseParser) = 8UL

    override fun write(value: RouteResponseParser, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
