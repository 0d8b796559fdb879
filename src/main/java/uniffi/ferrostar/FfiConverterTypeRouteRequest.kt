package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Serializes RouteRequest as a 4-byte variant tag followed by that variant's fields. read, write
 * and allocationSize must agree on both the tag numbers and the field order.
 */
public object FfiConverterTypeRouteRequest : FfiConverterRustBuffer<RouteRequest> {
    override fun read(buf: ByteBuffer): RouteRequest {
        // Tag 1 is HttpPost (url, headers, body) and 2 is HttpGet (url, headers). Any other tag
        // means the buffer is out of step, so reading stops with an exception.
        return when(buf.getInt()) {
            1 -> RouteRequest.HttpPost(
                FfiConverterString.read(buf),
                FfiConverterMapStringString.read(buf),
                FfiConverterByteArray.read(buf),
            )
            2 -> RouteRequest.HttpGet(
                FfiConverterString.read(buf),
                FfiConverterMapStringString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: RouteRequest): ULong {
        return when(value) {
            is RouteRequest.HttpPost -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.url)
                    + FfiConverterMapStringString.allocationSize(value.headers)
                    + FfiConverterByteArray.allocationSize(value.body)
                )
            }
            is RouteRequest.HttpGet -> {
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                (
                    4UL
                    + FfiConverterString.allocationSize(value.url)
                    + FfiConverterMapStringString.allocationSize(value.headers)
                )
            }
        }
    }

    override fun write(value: RouteRequest, buf: ByteBuffer) {
        when(value) {
            is RouteRequest.HttpPost -> {
                // This number must match the HttpPost case in read, or the value comes back as the
                // wrong variant.
                buf.putInt(1)
                FfiConverterString.write(value.url, buf)
                FfiConverterMapStringString.write(value.headers, buf)
                FfiConverterByteArray.write(value.body, buf)
                Unit
            }
            is RouteRequest.HttpGet -> {
                buf.putInt(2)
                FfiConverterString.write(value.url, buf)
                FfiConverterMapStringString.write(value.headers, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
