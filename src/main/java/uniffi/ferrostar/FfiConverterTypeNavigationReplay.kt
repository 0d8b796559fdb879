/*
 * Represents a NavigationReplay across the foreign-function boundary by a Long handle; buffer
 * reads and writes carry it as a single eight-byte long through lift and lower.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationReplay: FfiConverter<NavigationReplay, Long> {
    override fun lower(value: NavigationReplay): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(handle: Long): NavigationReplay {
        return NavigationReplay(UniffiWithHandle, handle)
    }

    override fun read(buf: ByteBuffer): NavigationReplay {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: NavigationReplay): ULong = 8UL

    override fun write(value: NavigationReplay, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
