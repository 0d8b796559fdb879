/*
 * Bridges java.util.Date to a Long by passing its millisecond time value through FfiConverterLong
 * in every direction.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer
import java.util.Date

/**
 * Maps a millisecond Unix timestamp to a Date.
 */
public object FfiConverterTypeUtcDateTime : FfiConverter<Date, Long> {
    /**
     * Date(Long) takes milliseconds since the epoch, so the lifted value is used without scaling;
     * for example, 0 becomes the epoch instant.
     */
    override fun lift(value: Long): Date = Date(FfiConverterLong.lift(value))

    override fun read(buf: ByteBuffer): Date = Date(FfiConverterLong.read(buf))

    override fun lower(value: Date): Long = FfiConverterLong.lower(value.time)

    override fun allocationSize(value: Date) = FfiConverterLong.allocationSize(value.time)

    override fun write(value: Date, buf: ByteBuffer) = FfiConverterLong.write(value.time, buf)
}
