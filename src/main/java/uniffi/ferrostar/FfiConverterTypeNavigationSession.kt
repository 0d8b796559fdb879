/*
 * Moves NavigationSession objects over the foreign-function boundary as Long handles, with read
 * and write wrapping lift and lower so a buffered session occupies eight bytes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationSession: FfiConverter<NavigationSession, Long> {
    override fun lower(value: NavigationSession): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(handle: Long): NavigationSession {
        return NavigationSession(UniffiWithHandle, handle)
    }

    override fun read(buf: ByteBuffer): NavigationSession {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: NavigationSession): ULong = 8UL

    override fun write(value: NavigationSession, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
