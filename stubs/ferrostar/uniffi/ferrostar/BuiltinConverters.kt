// Stand-in of the ferrostar core: the converters of built-in types (numbers, strings, bytes,
// timestamps, maps) and the optional, sequence and enum layouts the records compose, in the byte
// layout uniffi uses (big-endian; a presence byte for optionals; an Int count for sequences; an
// Int tag from 1 for enums).
package uniffi.ferrostar

import java.nio.ByteBuffer
import java.time.Duration
import java.time.Instant

/** Scalars cross by value, so lift and lower are plain conversions. */
abstract class UniffiScalarConverter<K, F>(private val size: ULong) : FfiConverter<K, F> {
    override fun allocationSize(value: K) = size
}

object FfiConverterBoolean : UniffiScalarConverter<Boolean, Byte>(1UL) {
    override fun lift(value: Byte) = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun write(value: Boolean, buf: ByteBuffer) { buf.put(lower(value)) }
}

object FfiConverterUByte : UniffiScalarConverter<UByte, Byte>(1UL) {
    override fun lift(value: Byte) = value.toUByte()
    override fun lower(value: UByte) = value.toByte()
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun write(value: UByte, buf: ByteBuffer) { buf.put(value.toByte()) }
}

object FfiConverterUShort : UniffiScalarConverter<UShort, Short>(2UL) {
    override fun lift(value: Short) = value.toUShort()
    override fun lower(value: UShort) = value.toShort()
    override fun read(buf: ByteBuffer) = lift(buf.getShort())
    override fun write(value: UShort, buf: ByteBuffer) { buf.putShort(value.toShort()) }
}

object FfiConverterUInt : UniffiScalarConverter<UInt, Int>(4UL) {
    override fun lift(value: Int) = value.toUInt()
    override fun lower(value: UInt) = value.toInt()
    override fun read(buf: ByteBuffer) = lift(buf.getInt())
    override fun write(value: UInt, buf: ByteBuffer) { buf.putInt(value.toInt()) }
}

object FfiConverterULong : UniffiScalarConverter<ULong, Long>(8UL) {
    override fun lift(value: Long) = value.toULong()
    override fun lower(value: ULong) = value.toLong()
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun write(value: ULong, buf: ByteBuffer) { buf.putLong(value.toLong()) }
}

object FfiConverterLong : UniffiScalarConverter<Long, Long>(8UL) {
    override fun lift(value: Long) = value
    override fun lower(value: Long) = value
    override fun read(buf: ByteBuffer) = buf.getLong()
    override fun write(value: Long, buf: ByteBuffer) { buf.putLong(value) }
}

object FfiConverterFloat : UniffiScalarConverter<Float, Float>(4UL) {
    override fun lift(value: Float) = value
    override fun lower(value: Float) = value
    override fun read(buf: ByteBuffer) = buf.getFloat()
    override fun write(value: Float, buf: ByteBuffer) { buf.putFloat(value) }
}

object FfiConverterDouble : UniffiScalarConverter<Double, Double>(8UL) {
    override fun lift(value: Double) = value
    override fun lower(value: Double) = value
    override fun read(buf: ByteBuffer) = buf.getDouble()
    override fun write(value: Double, buf: ByteBuffer) { buf.putDouble(value) }
}

/** UTF-8 bytes after an Int length; on its own a string crosses as a buffer of just the bytes. */
object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun lower(value: String): RustBuffer.ByValue {
        // An unpaired surrogate becomes '?' here, and write below does the same. The uniffi
        // bindings instead encode through a CharsetEncoder set to report malformed input, so they
        // throw on it.
        val bytes = value.toByteArray(Charsets.UTF_8)
        val rbuf = RustBuffer.alloc(bytes.size.toULong())
        rbuf.asByteBuffer()!!.put(bytes)
        return rbuf
    }

    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    // One UTF-16 unit never takes more than 3 UTF-8 bytes, so this bounds the size without encoding.
    override fun allocationSize(value: String): ULong = 4UL + value.length.toULong() * 3UL

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = value.toByteArray(Charsets.UTF_8)
        buf.putInt(bytes.size)
        buf.put(bytes)
    }
}

object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer): ByteArray = ByteArray(buf.getInt()).also { buf.get(it) }
    override fun allocationSize(value: ByteArray): ULong = 4UL + value.size.toULong()
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/** Seconds from the epoch (negative before it) as a Long, then the nanoseconds as an Int. */
object FfiConverterTimestamp : FfiConverterRustBuffer<Instant> {
    override fun read(buf: ByteBuffer): Instant {
        val seconds = buf.getLong()
        val nanos = buf.getInt().toLong()
        // This stub throws IllegalArgumentException for a negative nanosecond field, where the
        // uniffi bindings throw java.time.DateTimeException with the same message.
        if (nanos < 0) throw IllegalArgumentException("Instant nanoseconds exceed minimum or maximum supported by uniffi")
        return if (seconds >= 0) {
            Instant.EPOCH.plus(Duration.ofSeconds(seconds, nanos))
        } else {
            Instant.EPOCH.minus(Duration.ofSeconds(-seconds, nanos))
        }
    }

    override fun allocationSize(value: Instant) = 12UL

    override fun write(value: Instant, buf: ByteBuffer) {
        var offset = Duration.between(Instant.EPOCH, value)
        var sign = 1
        if (offset.isNegative) {
            sign = -1
            offset = offset.negated()
        }
        buf.putLong(sign * offset.seconds)
        buf.putInt(offset.nano)
    }
}

object FfiConverterMapStringString : FfiConverterRustBuffer<Map<String, String>> {
    override fun read(buf: ByteBuffer): Map<String, String> {
        val len = buf.getInt()
        return buildMap(len) {
            repeat(len) { put(FfiConverterString.read(buf), FfiConverterString.read(buf)) }
        }
    }

    override fun allocationSize(value: Map<String, String>): ULong =
        4UL + value.entries.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }

    override fun write(value: Map<String, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}

/** A presence byte (0 null, 1 present), then the value's own layout. */
open class UniffiOptionalConverter<T : Any>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)
    override fun allocationSize(value: T?): ULong = if (value == null) 1UL else 1UL + inner.allocationSize(value)
    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

/** An Int count, then each element in order. */
open class UniffiSequenceConverter<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<List<T>> {
    override fun read(buf: ByteBuffer): List<T> = List(buf.getInt()) { inner.read(buf) }
    override fun allocationSize(value: List<T>): ULong = 4UL + value.sumOf { inner.allocationSize(it) }
    override fun write(value: List<T>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { inner.write(it, buf) }
    }
}

/** A field-less enum: its position from 1 as an Int. */
open class UniffiEnumConverter<E : Enum<E>>(private val values: Array<E>) : FfiConverterRustBuffer<E> {
    override fun read(buf: ByteBuffer): E =
        values.getOrNull(buf.getInt() - 1) ?: throw RuntimeException("invalid enum value, something is very wrong!!")
    override fun allocationSize(value: E) = 4UL
    override fun write(value: E, buf: ByteBuffer) { buf.putInt(value.ordinal + 1) }
}

object FfiConverterOptionalBoolean : UniffiOptionalConverter<Boolean>(FfiConverterBoolean)
object FfiConverterOptionalDouble : UniffiOptionalConverter<Double>(FfiConverterDouble)
object FfiConverterOptionalFloat : UniffiOptionalConverter<Float>(FfiConverterFloat)
object FfiConverterOptionalString : UniffiOptionalConverter<String>(FfiConverterString)
object FfiConverterOptionalSequenceString : UniffiOptionalConverter<List<String>>(FfiConverterSequenceString)
