/*
 * Moves lists of GeographicCoordinate through a Rust buffer: a 4-byte Int count comes first, then
 * every coordinate encoded by FfiConverterTypeGeographicCoordinate in list order. Read takes them
 * back the same way.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

object FfiConverterSequenceTypeGeographicCoordinate : FfiConverterRustBuffer<List<GeographicCoordinate>> {
    override fun allocationSize(value: List<GeographicCoordinate>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeGeographicCoordinate.allocationSize(it) }.sum()
        // For example, three coordinates whose encodings take s1, s2 and s3 bytes need 4 + s1 + s2
        // + s3 bytes in total.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<GeographicCoordinate>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeGeographicCoordinate.write(it, buf)
        }
    }

    override fun read(buf: ByteBuffer): List<GeographicCoordinate> {
        // The count read here sets how many coordinates are read after it.
        val len = buf.getInt()
        return List<GeographicCoordinate>(len) {
            FfiConverterTypeGeographicCoordinate.read(buf)
        }
    }
}
