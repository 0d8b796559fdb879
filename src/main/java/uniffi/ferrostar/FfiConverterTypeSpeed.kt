/*
 * Encodes Speed as a Double value followed by an optional Double accuracy. read, write and
 * allocationSize all handle the fields in this same order, so the bytes stay aligned.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeSpeed: FfiConverterRustBuffer<Speed> {
    override fun read(buf: ByteBuffer): Speed {
        return Speed(
            FfiConverterDouble.read(buf),
            FfiConverterOptionalDouble.read(buf),
        )
    }

    override fun allocationSize(value: Speed) = (
            FfiConverterDouble.allocationSize(value.value)
            + FfiConverterOptionalDouble.allocationSize(value.accuracy)
    )

    override fun write(value: Speed, buf: ByteBuffer) {
        FfiConverterDouble.write(value.value, buf)
        FfiConverterOptionalDouble.write(value.accuracy, buf)
    }
}
