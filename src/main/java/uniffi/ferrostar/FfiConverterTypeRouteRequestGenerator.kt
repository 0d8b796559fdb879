/*
 * Converts RouteRequestGenerator values to a 64-bit handle and back, and read and write carry that
 * handle as one 8-byte long. A handle with the low bit clear wraps a RouteRequestGeneratorImpl,
 * and any other implementation is kept in handleMap between lower and lift.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

// FfiConverter for RouteRequestGenerator
public object FfiConverterTypeRouteRequestGenerator: FfiConverter<RouteRequestGenerator, Long> {
    internal val handleMap = UniffiHandleMap<RouteRequestGenerator>()

    override fun lift(value: Long): RouteRequestGenerator {
        // An odd handle is looked up in handleMap and removed, so each entry can be lifted only
        // once.
        return if ((value and 1L) == 0L) {
            RouteRequestGeneratorImpl(UniffiWithHandle, value)
        } else {
            handleMap.remove(value)
        }
    }

    override fun read(buf: ByteBuffer): RouteRequestGenerator {
        return lift(buf.getLong())
    }

    override fun lower(value: RouteRequestGenerator): Long {
        return when (value) {
            is RouteRequestGeneratorImpl -> value.uniffiCloneHandle()
            else -> handleMap.insert(value)
        }
    }

    override fun allocationSize(value: RouteRequestGenerator) = 8UL

    override fun write(value: RouteRequestGenerator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
