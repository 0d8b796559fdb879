/*
 * Encodes a nullable ULong as a presence byte plus, when it is non-null, the bytes written by
 * FfiConverterULong. Read undoes write in the same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalULong : FfiConverterRustBuffer<ULong?> {
    override fun allocationSize(value: ULong?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            return 1UL + FfiConverterULong.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): ULong? {
        // get() advances the buffer past the flag, so the next read starts at the payload.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterULong.read(buf)
    }

    override fun write(value: ULong?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterULong.write(value, buf)
        }
    }
}
