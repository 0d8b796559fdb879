/*
 * Serializes a TripSummary as two doubles, a required start time and an optional end time, in that
 * order. read, allocationSize and write all share this order, and each field is delegated to its
 * own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeTripSummary: FfiConverterRustBuffer<TripSummary> {
    override fun read(buf: ByteBuffer): TripSummary {
        return TripSummary(
            distanceTraveled = FfiConverterDouble.read(buf),
            snappedDistanceTraveled = FfiConverterDouble.read(buf),
            startedAt = FfiConverterTypeUtcDateTime.read(buf),
            endedAt = FfiConverterOptionalTypeUtcDateTime.read(buf),
        )
    }

    override fun allocationSize(value: TripSummary) = (
            FfiConverterDouble.allocationSize(value.distanceTraveled) +
            FfiConverterDouble.allocationSize(value.snappedDistanceTraveled) +
            FfiConverterTypeUtcDateTime.allocationSize(value.startedAt) +
            FfiConverterOptionalTypeUtcDateTime.allocationSize(value.endedAt)
    )

    /**
     * distanceTraveled is written before snappedDistanceTraveled. Both are doubles, so swapping
     * them would not fail; it would only exchange the two values when read back.
     */
    override fun write(value: TripSummary, buf: ByteBuffer) {
        FfiConverterDouble.write(value.distanceTraveled, buf)
        FfiConverterDouble.write(value.snappedDistanceTraveled, buf)
        FfiConverterTypeUtcDateTime.write(value.startedAt, buf)
        FfiConverterOptionalTypeUtcDateTime.write(value.endedAt, buf)
    }
}
