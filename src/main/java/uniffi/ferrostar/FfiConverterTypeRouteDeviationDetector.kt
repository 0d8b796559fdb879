/*
 * Passes RouteDeviationDetector across the boundary as an 8-byte Long handle. A
 * RouteDeviationDetectorImpl lowers to a clone of its own handle. Any other implementation is
 * stored in handleMap and lowered to the key that insert returns. lift sends each handle either to
 * a new RouteDeviationDetectorImpl or back out of handleMap.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteDeviationDetector: FfiConverter<RouteDeviationDetector, Long> {
    internal val handleMap = UniffiHandleMap<RouteDeviationDetector>()

    override fun lift(value: Long): RouteDeviationDetector {
        // Handles with the low bit clear belong to Rust; set ones come from the local handle map.
        if ((value and 1L) == 0L) {
            return RouteDeviationDetectorImpl(UniffiWithHandle, value)
        } else {
            return handleMap.remove(value)
        }
    }

    override fun lower(value: RouteDeviationDetector): Long {
        return when (value) {
            is RouteDeviationDetectorImpl -> {
                value.uniffiCloneHandle()
            }
            else -> {
                handleMap.insert(value)
            }
        }
    }

    override fun read(buf: ByteBuffer): RouteDeviationDetector {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: RouteDeviationDetector) = 8UL

    override fun write(value: RouteDeviationDetector, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
