/*
 * Carries a UUID as text: lower, write and allocationSize all work on toString(), while lift and
 * read parse the string back.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer
import java.util.UUID

/**
 * Passes a UUID across the FFI as its string form.
 */
public object FfiConverterTypeUuid : FfiConverter<UUID, RustBuffer.ByValue> {
    /**
     * UUID.fromString throws IllegalArgumentException if the incoming string is not a valid UUID;
     * the same applies in read.
     */
    override fun lift(value: RustBuffer.ByValue): UUID = UUID.fromString(FfiConverterString.lift(value))

    override fun read(buf: ByteBuffer): UUID = UUID.fromString(FfiConverterString.read(buf))

    override fun lower(value: UUID): RustBuffer.ByValue = FfiConverterString.lower(value.toString())

    override fun allocationSize(value: UUID) = FfiConverterString.allocationSize(value.toString())

    override fun write(value: UUID, buf: ByteBuffer) = FfiConverterString.write(value.toString(), buf)
}
