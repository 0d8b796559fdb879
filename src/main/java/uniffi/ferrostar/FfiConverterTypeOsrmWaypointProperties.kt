/*
 * Serializes OsrmWaypointProperties as an optional name followed by an optional distance, handled
 * by the optional string and double converters, so either field may be null.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeOsrmWaypointProperties: FfiConverterRustBuffer<OsrmWaypointProperties> {
    override fun read(buf: ByteBuffer): OsrmWaypointProperties {
        return OsrmWaypointProperties(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    override fun allocationSize(value: OsrmWaypointProperties): ULong = (
            FfiConverterOptionalString.allocationSize(value.name) +
                    FfiConverterOptionalDouble.allocationSize(value.distance)
            )

    /**
     * Name is written before distance, the same order read uses.
     */
    override fun write(value: OsrmWaypointProperties, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterOptionalDouble.write(value.distance, buf)
    }
}
