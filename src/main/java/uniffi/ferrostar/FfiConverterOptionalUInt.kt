/*
 * Wraps FfiConverterUInt so that a nullable UInt can go into a Rust buffer: one presence byte,
 * then the number's encoding only if it is non-null.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalUInt : FfiConverterRustBuffer<UInt?> {
    override fun allocationSize(value: UInt?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            // The size must count the flag byte too, or the buffer would be one byte short for
            // write.
            return 1UL + FfiConverterUInt.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): UInt? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUInt.read(buf)
    }

    override fun write(value: UInt?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUInt.write(value, buf)
        }
    }
}
