/*
 * Serializes a list of BlockedLane values as a 4-byte count, then each element's
 * FfiConverterTypeBlockedLane encoding in order. The size, write and read methods all share this
 * layout.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterSequenceTypeBlockedLane : FfiConverterRustBuffer<List<BlockedLane>> {
    override fun allocationSize(value: List<BlockedLane>): ULong {
        // This matches the 4 bytes that putInt writes for the count, so an empty list needs
        // exactly 4 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeBlockedLane.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<BlockedLane>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeBlockedLane.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<BlockedLane> {
        val len = buf.getInt()
        return List<BlockedLane>(len) {
            FfiConverterTypeBlockedLane.read(buf)
        }
    }
}
