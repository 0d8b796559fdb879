/*
 * Gives a nullable UShort a buffer form: a leading byte marks absence with 0 or presence with 1,
 * and FfiConverterUShort supplies the value's bytes afterwards.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalUShort : FfiConverterRustBuffer<UShort?> {
    override fun allocationSize(value: UShort?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            return 1UL + FfiConverterUShort.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): UShort? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterUShort.read(buf)
    }

    /**
     * Null writes only the single 0 byte, which matches the 1 byte that allocationSize reserves
     * for it.
     */
    override fun write(value: UShort?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterUShort.write(value, buf)
        }
    }
}
