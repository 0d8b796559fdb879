/*
 * Encodes SimulationException as a 4-byte Int tag plus payload, and decodes it back. Tag 1 is
 * PolylineException, which carries an error string, and tag 2 is NotEnoughPoints, which carries
 * nothing. read, write and allocationSize must agree on both the tags and the payloads.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeSimulationError : FfiConverterRustBuffer<SimulationException> {
    override fun read(buf: ByteBuffer): SimulationException {
        return when(buf.getInt()) {
            1 -> SimulationException.PolylineException(
                FfiConverterString.read(buf),
                )
            // NotEnoughPoints has no payload, so decoding consumes only the tag; its
            // allocationSize is 4.
            2 -> SimulationException.NotEnoughPoints()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }


    override fun allocationSize(value: SimulationException): ULong {
        return when(value) {
            is SimulationException.PolylineException -> (
                4UL
                + FfiConverterString.allocationSize(value.error)
            )
            is SimulationException.NotEnoughPoints -> 4UL
        }
    }

    override fun write(value: SimulationException, buf: ByteBuffer) {
        when(value) {
            is SimulationException.PolylineException -> {
                buf.putInt(1)
                // The error string follows the tag and is sized and decoded by the string
                // converter.
                FfiConverterString.write(value.error, buf)
                Unit
            }
            is SimulationException.NotEnoughPoints -> {
                buf.putInt(2)
                Unit
            }
        }
    }
}
