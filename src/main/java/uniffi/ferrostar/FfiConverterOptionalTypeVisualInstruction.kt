/*
 * Converts an optional VisualInstruction for the Rust buffer format: a flag byte comes first, and
 * the FfiConverterTypeVisualInstruction encoding follows only when the value exists.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalTypeVisualInstruction : FfiConverterRustBuffer<VisualInstruction?> {
    override fun allocationSize(value: VisualInstruction?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            return 1UL + FfiConverterTypeVisualInstruction.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): VisualInstruction? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeVisualInstruction.read(buf)
    }

    override fun write(value: VisualInstruction?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            // The flag must come before the payload because read checks it first to decide whether
            // anything follows.
            buf.put(1)
            FfiConverterTypeVisualInstruction.write(value, buf)
        }
    }
}
