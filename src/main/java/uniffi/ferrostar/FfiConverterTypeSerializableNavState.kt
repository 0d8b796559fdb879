/*
 * Encodes a SerializableNavState as its trip state followed by its step advance condition, and
 * hands each part to its own converter. read must take the parts in that same order, and
 * allocationSize is the sum of the two parts' sizes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeSerializableNavState: FfiConverterRustBuffer<SerializableNavState> {
    override fun read(buf: ByteBuffer): SerializableNavState {
        return SerializableNavState(
            FfiConverterTypeTripState.read(buf),
            FfiConverterTypeSerializableStepAdvanceCondition.read(buf),
        )
    }

    override fun allocationSize(value: SerializableNavState) = (
            FfiConverterTypeTripState.allocationSize(value.tripState)
            + FfiConverterTypeSerializableStepAdvanceCondition.allocationSize(value.stepAdvanceCondition)
    )

    override fun write(value: SerializableNavState, buf: ByteBuffer) {
        FfiConverterTypeTripState.write(value.tripState, buf)
        FfiConverterTypeSerializableStepAdvanceCondition.write(value.stepAdvanceCondition, buf)
    }
}
