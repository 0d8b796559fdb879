/*
 * Moves a TripProgress across the Rust buffer as three doubles in a fixed order: distance to next
 * maneuver, distance remaining, then duration remaining. read, allocationSize and write must all
 * keep that same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeTripProgress: FfiConverterRustBuffer<TripProgress> {
    override fun read(buf: ByteBuffer): TripProgress {
        return TripProgress(
            distanceToNextManeuver = FfiConverterDouble.read(buf),
            distanceRemaining = FfiConverterDouble.read(buf),
            durationRemaining = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: TripProgress) = (
            FfiConverterDouble.allocationSize(value.distanceToNextManeuver) +
            FfiConverterDouble.allocationSize(value.distanceRemaining) +
            FfiConverterDouble.allocationSize(value.durationRemaining)
    )

    /**
     * Write order must mirror read; all three fields are doubles, so a swap would not fail but
     * would silently exchange values on the other side.
     */
    override fun write(value: TripProgress, buf: ByteBuffer) {
        FfiConverterDouble.write(value.distanceToNextManeuver, buf)
        FfiConverterDouble.write(value.distanceRemaining, buf)
        FfiConverterDouble.write(value.durationRemaining, buf)
    }
}
