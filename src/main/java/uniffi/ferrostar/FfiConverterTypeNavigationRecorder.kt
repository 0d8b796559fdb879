/*
 * Passes NavigationRecorder objects across the foreign-function boundary as a Long handle, which
 * read and write move through a ByteBuffer via lift and lower.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationRecorder: FfiConverter<NavigationRecorder, Long> {
    override fun lower(value: NavigationRecorder): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(handle: Long): NavigationRecorder {
        return NavigationRecorder(UniffiWithHandle, handle)
    }

    override fun read(buf: ByteBuffer): NavigationRecorder {
        return lift(buf.getLong())
    }

    /**
     * Always 8, the width of the one long that write puts.
     */
    override fun allocationSize(value: NavigationRecorder): ULong = 8UL

    override fun write(value: NavigationRecorder, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
