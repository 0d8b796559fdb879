/*
 * Maps a nullable ValhallaWaypointPreferredSide to and from a Rust buffer. A leading flag byte is
 * 0 for null and 1 for present, and the value's own encoding follows the flag when present.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterOptionalTypeValhallaWaypointPreferredSide : FfiConverterRustBuffer<ValhallaWaypointPreferredSide?> {
    override fun allocationSize(value: ValhallaWaypointPreferredSide?): ULong {
        if (value == null) {
            return 1.toULong()
        } else {
            // The extra byte is the flag, so a null value costs exactly that one byte and nothing
            // else.
            return 1UL + FfiConverterTypeValhallaWaypointPreferredSide.allocationSize(value)
        }
    }

    override fun read(buf: ByteBuffer): ValhallaWaypointPreferredSide? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeValhallaWaypointPreferredSide.read(buf)
    }

    override fun write(value: ValhallaWaypointPreferredSide?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeValhallaWaypointPreferredSide.write(value, buf)
        }
    }
}
