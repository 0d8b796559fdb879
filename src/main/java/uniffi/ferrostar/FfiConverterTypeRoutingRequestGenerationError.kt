/*
 * Maps RoutingRequestGenerationException variants to a 4-byte Int tag and back: 1 is
 * NotEnoughWaypoints, 2 is JsonException and 3 is UnknownRequestGenerationException. No fields
 * follow the tag, so each variant is encoded as its tag alone.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRoutingRequestGenerationError : FfiConverterRustBuffer<RoutingRequestGenerationException> {
    override fun read(buf: ByteBuffer): RoutingRequestGenerationException {

        // A tag outside 1 to 3 throws RuntimeException instead of producing an exception object; a
        // 2 read here, for example, returns a new JsonException.
        return when(buf.getInt()) {
            1 -> RoutingRequestGenerationException.NotEnoughWaypoints()
            2 -> RoutingRequestGenerationException.JsonException()
            3 -> RoutingRequestGenerationException.UnknownRequestGenerationException()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    /**
     * Every variant needs only the 4 bytes of putInt, because write adds nothing after the tag.
     */
    override fun allocationSize(value: RoutingRequestGenerationException): ULong {
        return when(value) {
            is RoutingRequestGenerationException.NotEnoughWaypoints -> 4UL
            is RoutingRequestGenerationException.JsonException -> 4UL
            is RoutingRequestGenerationException.UnknownRequestGenerationException -> 4UL
        }
    }

    override fun write(value: RoutingRequestGenerationException, buf: ByteBuffer) {
        when(value) {
            is RoutingRequestGenerationException.NotEnoughWaypoints -> {
                buf.putInt(1)
                Unit
            }
            is RoutingRequestGenerationException.JsonException -> {
                buf.putInt(2)
                Unit
            }
            is RoutingRequestGenerationException.UnknownRequestGenerationException -> {
                buf.putInt(3)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }

}
