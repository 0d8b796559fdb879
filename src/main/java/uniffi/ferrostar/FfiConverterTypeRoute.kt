/*
 * Serializes a Route record field by field with no leading tag, in this order: geometry
 * coordinates, bounding box, distance as a Double, waypoints, then steps. read, allocationSize and
 * write all walk the fields in this same fixed order, so reordering one of them alone would
 * misalign every field after the change.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRoute: FfiConverterRustBuffer<Route> {
    override fun read(buf: ByteBuffer): Route {
        return Route(
            FfiConverterSequenceTypeGeographicCoordinate.read(buf),
            FfiConverterTypeBoundingBox.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterSequenceTypeWaypoint.read(buf),
            FfiConverterSequenceTypeRouteStep.read(buf),
        )
    }

    /**
     * The size is the plain sum of each field converter's size, because the record adds no header
     * of its own.
     */
    override fun allocationSize(value: Route) = (
            FfiConverterSequenceTypeGeographicCoordinate.allocationSize(value.`geometry`)
            + FfiConverterTypeBoundingBox.allocationSize(value.`bbox`)
            + FfiConverterDouble.allocationSize(value.`distance`)
            + FfiConverterSequenceTypeWaypoint.allocationSize(value.`waypoints`)
            + FfiConverterSequenceTypeRouteStep.allocationSize(value.`steps`)
    )

    override fun write(value: Route, buf: ByteBuffer) {
        FfiConverterSequenceTypeGeographicCoordinate.write(value.`geometry`, buf)
        FfiConverterTypeBoundingBox.write(value.`bbox`, buf)
        FfiConverterDouble.write(value.`distance`, buf)
        FfiConverterSequenceTypeWaypoint.write(value.`waypoints`, buf)
        FfiConverterSequenceTypeRouteStep.write(value.`steps`, buf)
    }
}
