/*
 * Converts a UserLocation field by field: coordinates, horizontal accuracy, optional course over
 * ground, timestamp, then optional speed. Each method visits the fields in that same order and
 * hands every field to its own converter, so this sequence fixes the byte layout.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeUserLocation: FfiConverterRustBuffer<UserLocation> {
    override fun read(buf: ByteBuffer): UserLocation {
        return UserLocation(
            coordinates = FfiConverterTypeGeographicCoordinate.read(buf),
            horizontalAccuracy = FfiConverterDouble.read(buf),
            courseOverGround = FfiConverterOptionalTypeCourseOverGround.read(buf),
            timestamp = FfiConverterTimestamp.read(buf),
            speed = FfiConverterOptionalTypeSpeed.read(buf),
        )
    }

    /**
     * The result is the plain sum of the five field sizes, and it must account for every byte that
     * write emits for the same value.
     */
    override fun allocationSize(value: UserLocation) = (
            FfiConverterTypeGeographicCoordinate.allocationSize(value.coordinates) +
            FfiConverterDouble.allocationSize(value.horizontalAccuracy) +
            FfiConverterOptionalTypeCourseOverGround.allocationSize(value.courseOverGround) +
            FfiConverterTimestamp.allocationSize(value.timestamp) +
            FfiConverterOptionalTypeSpeed.allocationSize(value.speed)
    )

    /**
     * Write order must equal read order. A null courseOverGround or speed is passed to the
     * optional converters rather than skipped here, so the field sequence never changes.
     */
    override fun write(value: UserLocation, buf: ByteBuffer) {
        FfiConverterTypeGeographicCoordinate.write(value.coordinates, buf)
        FfiConverterDouble.write(value.horizontalAccuracy, buf)
        FfiConverterOptionalTypeCourseOverGround.write(value.courseOverGround, buf)
        FfiConverterTimestamp.write(value.timestamp, buf)
        FfiConverterOptionalTypeSpeed.write(value.speed, buf)
    }
}
