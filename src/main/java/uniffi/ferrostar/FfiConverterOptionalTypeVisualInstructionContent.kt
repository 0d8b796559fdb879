/*
 * Handles a nullable VisualInstructionContent by putting a presence byte ahead of the encoding
 * from FfiConverterTypeVisualInstructionContent, so the reader can tell an absent value from a
 * present one.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalTypeVisualInstructionContent : FfiConverterRustBuffer<VisualInstructionContent?> {
    override fun allocationSize(value: VisualInstructionContent?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            // For example, if the inner converter reports N bytes, a present value needs N + 1
            // bytes, while null needs 1.
            return 1UL + FfiConverterTypeVisualInstructionContent.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): VisualInstructionContent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVisualInstructionContent.read(buf)
    }

    override fun write(value: VisualInstructionContent?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeVisualInstructionContent.write(value, buf)
        }
    }
}
