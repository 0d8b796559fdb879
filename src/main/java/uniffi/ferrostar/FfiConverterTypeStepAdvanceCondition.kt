/*
 * Passes StepAdvanceCondition across the boundary as a Long handle rather than as its fields. lift
 * wraps an incoming handle with UniffiWithHandle, and lower returns the result of
 * uniffiCloneHandle.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeStepAdvanceCondition: FfiConverter<StepAdvanceCondition, Long> {
    override fun lift(value: Long): StepAdvanceCondition {
        return StepAdvanceCondition(UniffiWithHandle, value)
    }

    override fun lower(value: StepAdvanceCondition): Long {
        return value.uniffiCloneHandle()
    }

    override fun read(buf: ByteBuffer): StepAdvanceCondition {
        // read and write store the handle as a single long, so the fixed allocationSize of 8
        // matches what putLong writes.
        return lift(buf.getLong())
    }

    override fun allocationSize(value: StepAdvanceCondition) = 8UL

    override fun write(value: StepAdvanceCondition, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
