/*
 * Serializes a RouteStep as its twelve fields written back to back, with geometry first and the
 * roundabout exit number last, and puts no tags or separators of its own between them. read
 * rebuilds the step from that same sequence. allocationSize totals each field's converter size so
 * the buffer can be sized before write emits the fields. All three must list the fields in one
 * order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRouteStep: FfiConverterRustBuffer<RouteStep> {
    override fun read(buf: ByteBuffer): RouteStep {
        // The arguments are positional, so their order must match both the RouteStep constructor
        // and write; swapping the two doubles would silently trade distance for duration.
        return RouteStep(
            FfiConverterSequenceTypeGeographicCoordinate.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterDouble.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceTypeVisualInstruction.read(buf),
            FfiConverterSequenceTypeSpokenInstruction.read(buf),
            FfiConverterOptionalSequenceString.read(buf),
            FfiConverterSequenceTypeIncident.read(buf),
            FfiConverterOptionalTypeDrivingSide.read(buf),
            FfiConverterOptionalUByte.read(buf),
        )
    }

    /**
     * The sum must equal what write emits field by field, so any field added to write has to be
     * added here too.
     */
    override fun allocationSize(value: RouteStep) = (
            FfiConverterSequenceTypeGeographicCoordinate.allocationSize(value.geometry)
            + FfiConverterDouble.allocationSize(value.distance)
            + FfiConverterDouble.allocationSize(value.duration)
            + FfiConverterOptionalString.allocationSize(value.roadName)
            + FfiConverterSequenceString.allocationSize(value.exits)
            + FfiConverterString.allocationSize(value.instruction)
            + FfiConverterSequenceTypeVisualInstruction.allocationSize(value.visualInstructions)
            + FfiConverterSequenceTypeSpokenInstruction.allocationSize(value.spokenInstructions)
            + FfiConverterOptionalSequenceString.allocationSize(value.annotations)
            + FfiConverterSequenceTypeIncident.allocationSize(value.incidents)
            + FfiConverterOptionalTypeDrivingSide.allocationSize(value.drivingSide)
            + FfiConverterOptionalUByte.allocationSize(value.roundaboutExitNumber)
    )

    /**
     * Fields go out in the order read consumes them, and nothing marks where one ends, so a
     * misplaced write shifts every later field when it is read back.
     */
    override fun write(value: RouteStep, buf: ByteBuffer) {
        FfiConverterSequenceTypeGeographicCoordinate.write(value.geometry, buf)
        FfiConverterDouble.write(value.distance, buf)
        FfiConverterDouble.write(value.duration, buf)
        FfiConverterOptionalString.write(value.roadName, buf)
        FfiConverterSequenceString.write(value.exits, buf)
        FfiConverterString.write(value.instruction, buf)
        FfiConverterSequenceTypeVisualInstruction.write(value.visualInstructions, buf)
        FfiConverterSequenceTypeSpokenInstruction.write(value.spokenInstructions, buf)
        FfiConverterOptionalSequenceString.write(value.annotations, buf)
        FfiConverterSequenceTypeIncident.write(value.incidents, buf)
        FfiConverterOptionalTypeDrivingSide.write(value.drivingSide, buf)
        FfiConverterOptionalUByte.write(value.roundaboutExitNumber, buf)
    }
}
