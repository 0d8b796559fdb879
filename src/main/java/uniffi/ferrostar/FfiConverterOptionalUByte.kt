/*
 * Reads and writes an optional UByte as a flag byte, 0 for null and 1 otherwise, followed by
 * FfiConverterUByte's encoding when a value is present.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalUByte : FfiConverterRustBuffer<UByte?> {
    override fun allocationSize(value: UByte?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            return 1UL + FfiConverterUByte.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): UByte? {
        // A zero flag returns null without consuming any further bytes.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUByte.read(buf)
    }

    override fun write(value: UByte?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUByte.write(value, buf)
        }
    }
}
