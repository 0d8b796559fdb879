/*
 * Maps NavigationSessionCache objects to Long handles and back; lift builds a wrapper around a
 * received handle, while write stores the handle from lower as one eight-byte long.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationSessionCache: FfiConverter<NavigationSessionCache, Long> {
    override fun lower(value: NavigationSessionCache): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(handle: Long): NavigationSessionCache {
        return NavigationSessionCache(UniffiWithHandle, handle)
    }

    override fun read(buf: ByteBuffer): NavigationSessionCache {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: NavigationSessionCache): ULong = 8UL

    override fun write(value: NavigationSessionCache, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
