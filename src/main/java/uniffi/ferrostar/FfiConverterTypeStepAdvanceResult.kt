/*
 * Encodes StepAdvanceResult as the shouldAdvance Boolean followed by the nextIteration condition.
 * The condition is stored as an 8-byte handle through the StepAdvanceCondition converter, so read
 * produces a new StepAdvanceCondition lifted from that handle.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeStepAdvanceResult: FfiConverterRustBuffer<StepAdvanceResult> {
    override fun read(buf: ByteBuffer): StepAdvanceResult {
        return StepAdvanceResult(
            FfiConverterBoolean.read(buf),
            FfiConverterTypeStepAdvanceCondition.read(buf),
        )
    }

    override fun allocationSize(value: StepAdvanceResult) = (
            FfiConverterBoolean.allocationSize(value.shouldAdvance)
            + FfiConverterTypeStepAdvanceCondition.allocationSize(value.nextIteration)
    )

    override fun write(value: StepAdvanceResult, buf: ByteBuffer) {
        FfiConverterBoolean.write(value.shouldAdvance, buf)
        // write runs the condition through lower, which returns the value of uniffiCloneHandle,
        // and puts that value in the buffer.
        FfiConverterTypeStepAdvanceCondition.write(value.nextIteration, buf)
    }
}
