/*
 * Encodes a list of strings as a 4-byte element count written with putInt, followed by each string
 * in list order through FfiConverterString. Read rebuilds the list in that same order.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        // Each init call reads the next string from buf, so the items come back in index order.
        return List<String>(len) {
            FfiConverterString.read(buf)
        }
    }
}
