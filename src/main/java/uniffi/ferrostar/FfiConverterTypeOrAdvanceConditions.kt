/*
 * Converts OrAdvanceConditions to a Long handle with lower and back to an object with lift;
 * buffered values hold only that handle, taking a fixed eight bytes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeOrAdvanceConditions: FfiConverter<OrAdvanceConditions, Long> {
    override fun lower(value: OrAdvanceConditions): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(handle: Long): OrAdvanceConditions {
        return OrAdvanceConditions(UniffiWithHandle, handle)
    }

    override fun read(buf: ByteBuffer): OrAdvanceConditions {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: OrAdvanceConditions): ULong = 8UL

    override fun write(value: OrAdvanceConditions, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
