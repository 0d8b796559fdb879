/*
 * Serializes a nullable ValhallaRoadClass into a Rust buffer as a one-byte presence tag, followed
 * only when the value is non-null by the bytes that FfiConverterTypeValhallaRoadClass produces.
 * Sizing, writing and reading all follow this same layout.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalTypeValhallaRoadClass : FfiConverterRustBuffer<ValhallaRoadClass?> {
    override fun allocationSize(value: ValhallaRoadClass?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            return 1UL + FfiConverterTypeValhallaRoadClass.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): ValhallaRoadClass? {
        // The tag is read before any payload, and any nonzero byte counts as present, though write
        // only ever emits 1.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeValhallaRoadClass.read(buf)
    }

    override fun write(value: ValhallaRoadClass?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeValhallaRoadClass.write(value, buf)
        }
    }
}
