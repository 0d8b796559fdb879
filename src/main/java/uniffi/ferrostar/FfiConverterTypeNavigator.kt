/*
 * Carries a Navigator across the foreign-function boundary as a Long handle, read and written as
 * one eight-byte long by way of lift and lower.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigator: FfiConverter<Navigator, Long> {
    override fun lower(value: Navigator): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(handle: Long): Navigator {
        return Navigator(UniffiWithHandle, handle)
    }

    override fun read(buf: ByteBuffer): Navigator {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: Navigator): ULong = 8UL

    override fun write(value: Navigator, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
