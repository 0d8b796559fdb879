/*
 * Passes RouteAdapter across the boundary as a single Long handle that takes 8 bytes in a buffer.
 * lower hands over a cloned handle, and lift wraps a received handle in a new RouteAdapter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteAdapter: FfiConverter<RouteAdapter, Long> {
    override fun lift(value: Long): RouteAdapter {
        return RouteAdapter(UniffiWithHandle, value)
    }

    override fun lower(value: RouteAdapter): Long {
        return value.uniffiCloneHandle()
    }

    override fun read(buf: ByteBuffer): RouteAdapter {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RouteAdapter) = 8UL

    override fun write(value: RouteAdapter, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
