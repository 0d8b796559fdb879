/*
 * Encodes the three TripState variants as an Int tag followed by that variant's fields, and
 * decodes them back. write emits the tag and then each field through its own converter. read
 * dispatches on the tag and reads the fields in the same sequence. allocationSize sums the tag and
 * each field's size. All three methods must agree on the tag numbers and the field order for every
 * variant.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeTripState : FfiConverterRustBuffer<TripState> {
    /**
     * The tag is consumed first, so buf must sit at the start of an encoded TripState. Fields are
     * then read positionally into the constructor, so the order here is the wire order. A tag
     * outside 1..3 falls to the else branch and throws, leaving buf already advanced past the tag.
     */
    override fun read(buf: ByteBuffer): TripState =
        when (buf.getInt()) {
            1 -> TripState.Idle(
                    FfiConverterOptionalTypeUserLocation.read(buf),
            )
            // Navigating has eleven fields, and each read advances buf. Inserting or reordering
            // one here without the same change in write and allocationSize shifts every field
            // after it.
            2 -> TripState.Navigating(
                    FfiConverterOptionalULong.read(buf),
                    FfiConverterTypeUserLocation.read(buf),
                    FfiConverterTypeUserLocation.read(buf),
                    FfiConverterSequenceTypeRouteStep.read(buf),
                    FfiConverterSequenceTypeWaypoint.read(buf),
                    FfiConverterTypeTripProgress.read(buf),
                    FfiConverterTypeTripSummary.read(buf),
                    FfiConverterTypeRouteDeviation.read(buf),
                    FfiConverterOptionalTypeVisualInstruction.read(buf),
                    FfiConverterOptionalTypeSpokenInstruction.read(buf),
                    FfiConverterOptionalString.read(buf),
            )
            3 -> TripState.Complete(
                    FfiConverterTypeUserLocation.read(buf),
                    FfiConverterTypeTripSummary.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }

    /**
     * The size is 4 for the Int tag, which putInt writes as four bytes, plus each field's size.
     * For example, Idle is 4 plus the optional location's size. This must match exactly what write
     * emits for the same variant.
     */
    override fun allocationSize(value: TripState) = when(value) {
        is TripState.Idle -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterOptionalTypeUserLocation.allocationSize(value.userLocation)
        )
        is TripState.Navigating -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterOptionalULong.allocationSize(value.currentStepGeometryIndex)
            + FfiConverterTypeUserLocation.allocationSize(value.userLocation)
            + FfiConverterTypeUserLocation.allocationSize(value.snappedUserLocation)
            + FfiConverterSequenceTypeRouteStep.allocationSize(value.remainingSteps)
            + FfiConverterSequenceTypeWaypoint.allocationSize(value.remainingWaypoints)
            + FfiConverterTypeTripProgress.allocationSize(value.progress)
            + FfiConverterTypeTripSummary.allocationSize(value.summary)
            + FfiConverterTypeRouteDeviation.allocationSize(value.deviation)
            + FfiConverterOptionalTypeVisualInstruction.allocationSize(value.visualInstruction)
            + FfiConverterOptionalTypeSpokenInstruction.allocationSize(value.spokenInstruction)
            + FfiConverterOptionalString.allocationSize(value.annotationJson)
        )
        is TripState.Complete -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterTypeUserLocation.allocationSize(value.userLocation)
            + FfiConverterTypeTripSummary.allocationSize(value.summary)
        )
    }

    /**
     * Each branch writes the tag that read expects (Idle 1, Navigating 2, Complete 3), then the
     * fields in the order read consumes them.
     */
    override fun write(value: TripState, buf: ByteBuffer) {
        when(value) {
            is TripState.Idle -> {
                buf.putInt(1)
                FfiConverterOptionalTypeUserLocation.write(value.userLocation, buf)
                // The trailing Unit gives the branch a Unit value rather than whatever the last
                // write call returns.
                Unit
            }
            is TripState.Navigating -> {
                // The two UserLocation fields go back to back, raw location first and then the
                // snapped one. Both use the same converter, so read can only tell them apart by
                // this order.
                buf.putInt(2)
                FfiConverterOptionalULong.write(value.currentStepGeometryIndex, buf)
                FfiConverterTypeUserLocation.write(value.userLocation, buf)
                FfiConverterTypeUserLocation.write(value.snappedUserLocation, buf)
                FfiConverterSequenceTypeRouteStep.write(value.remainingSteps, buf)
                FfiConverterSequenceTypeWaypoint.write(value.remainingWaypoints, buf)
                FfiConverterTypeTripProgress.write(value.progress, buf)
                FfiConverterTypeTripSummary.write(value.summary, buf)
                FfiConverterTypeRouteDeviation.write(value.deviation, buf)
                FfiConverterOptionalTypeVisualInstruction.write(value.visualInstruction, buf)
                FfiConverterOptionalTypeSpokenInstruction.write(value.spokenInstruction, buf)
                FfiConverterOptionalString.write(value.annotationJson, buf)
                Unit
            }
            is TripState.Complete -> {
                // Complete carries only the final location and the summary, with no steps,
                // waypoints or progress.
                buf.putInt(3)
                FfiConverterTypeUserLocation.write(value.userLocation, buf)
                FfiConverterTypeTripSummary.write(value.summary, buf)
                Unit
            }
        }
    }
}
