/*
 * Encodes the two NavigationRecordingEventData variants as an Int tag followed by that variant's
 * fields: tag 1 is StateUpdate with a trip state and a step advance condition, and tag 2 is
 * RouteUpdate with a route. read, allocationSize and write must agree on these tags and field
 * orders.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationRecordingEventData: FfiConverterRustBuffer<NavigationRecordingEventData>{
    override fun read(buf: ByteBuffer): NavigationRecordingEventData {
        // Any tag other than 1 or 2 throws, since the bytes that follow cannot be matched to a
        // variant.
        return when(buf.getInt()) {

            1 -> NavigationRecordingEventData.StateUpdate(
                FfiConverterTypeTripState.read(buf),
                FfiConverterTypeSerializableStepAdvanceCondition.read(buf),
                )

            2 -> NavigationRecordingEventData.RouteUpdate(
                FfiConverterTypeRoute.read(buf),
                )

            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, a RouteUpdate whose route needs 100 bytes takes 104, the extra 4 being the tag.
     */
    override fun allocationSize(value: NavigationRecordingEventData) = when(value) {

        is NavigationRecordingEventData.StateUpdate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields

                4UL +
                        FfiConverterTypeTripState.allocationSize(value.tripState) +
                        FfiConverterTypeSerializableStepAdvanceCondition.allocationSize(value.stepAdvanceCondition)
                )

        is NavigationRecordingEventData.RouteUpdate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields

                4UL +
                        FfiConverterTypeRoute.allocationSize(value.route)
                )

    }

    override fun write(value: NavigationRecordingEventData, buf: ByteBuffer) {
        when(value) {

            is NavigationRecordingEventData.StateUpdate -> {
                // Tag 1 must match read's StateUpdate branch, and the two fields follow in the
                // order read expects.
                buf.putInt(1)
                FfiConverterTypeTripState.write(value.tripState, buf)
                FfiConverterTypeSerializableStepAdvanceCondition.write(value.stepAdvanceCondition, buf)
            }

            is NavigationRecordingEventData.RouteUpdate -> {
                // Tag 2 matches the RouteUpdate branch in read.
                buf.putInt(2)
                FfiConverterTypeRoute.write(value.route, buf)
            }

        }
    }


}
